// Stand-in for the short-video recorder library's screen (device camera UI, which can't run here):
// only the member the app calls. It records nothing; its result is what the real screen hands back,
// an "arg_result" RecorderResult.
package com.kanade.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Recorder extends Activity {
    public static final String ARG_FILEPATH = "arg_filepath";
    public static final String ARG_LONG_VIDEO = "arg_long_video";

    public static Intent newIntent(Context context, String filepath, boolean longVideo) {
        return new Intent(context, Recorder.class)
                .putExtra(ARG_FILEPATH, filepath)
                .putExtra(ARG_LONG_VIDEO, longVideo);
    }
}
