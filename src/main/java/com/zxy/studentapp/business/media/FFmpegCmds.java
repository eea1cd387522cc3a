package com.zxy.studentapp.business.media;

import android.app.Activity;
import android.view.View;

import com.ffmpeg.FFmpeg;
import com.zhixueyun.commonlib.utils.ZXYThreadPools;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.fileuploader.LoadingWindow;

import java.io.File;

/**
 * FFmpeg commands run on recorded videos.
 */
public class FFmpegCmds {

    public interface Callback {
        void onFinish();
    }

    /**
     * Compresses the video in place off the main thread, with the loading popup over the
     * activity meanwhile, then calls back on the main thread. A failed compression leaves the
     * file as it was.
     */
    public static void transOption(Activity activity, View view, String path, Callback callback) {
        LoadingWindow waiting = new LoadingWindow(activity);
        waiting.setLoadingText(activity.getString(R.string.video_compressing));
        ZXYThreadPools.getInstance().submit(() -> {
            File out = new File(path + ".trans.mp4");
            int code = FFmpeg.exec("-y", "-i", path, "-vcodec", "libx264", "-crf", "28", "-preset", "veryfast",
                    "-acodec", "aac", out.getAbsolutePath());
            if (code == 0) {
                out.renameTo(new File(path));
            }
            activity.runOnUiThread(() -> {
                waiting.dismiss();
                callback.onFinish();
            });
        });
    }
}
