package com.zxy.studentapp.business.media;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ffmpeg.FFmpeg;
import com.zhixueyun.commonlib.utils.ZXYThreadPools;
import com.zxy.studentapp.R;

import java.io.File;

/**
 * FFmpeg commands run on recorded videos.
 */
public class FFmpegCmds {

    public interface Callback {
        void onFinish();
    }

    /**
     * Compresses the video in place off the main thread, with a waiting popup over the view
     * meanwhile, then calls back on the main thread. A failed compression leaves the file as it
     * was.
     */
    public static void transOption(Activity activity, View view, String path, Callback callback) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.trans_loading_layout, null);
        ((TextView) layout.findViewById(R.id.content_text)).setText(R.string.video_compressing);
        PopupWindow waiting = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        waiting.showAtLocation(view, Gravity.CENTER, 0, 0);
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
