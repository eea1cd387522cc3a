// Stand-in for the picture library's gallery/camera picker screen (device UI, which can't run here):
// only the member the app calls. Its result is what the real screen hands back, the picked paths
// as the "outputList" extra.
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ImageSelectorActivity extends Activity {

    /**
     * @param selectMode 1 several pictures, 2 a single one
     * @param mediaType  1 pictures only, 2 pictures and videos
     * @param byCamera   opens the camera instead of the gallery
     */
    public static Intent getInitIntent(Context context, int maxSelectNum, int selectMode, boolean showCamera,
                                       boolean enablePreview, boolean enableCrop, int mediaType, boolean byCamera) {
        return new Intent(context, ImageSelectorActivity.class)
                .putExtra("MaxSelectNum", maxSelectNum)
                .putExtra("SelectMode", selectMode)
                .putExtra("ShowCamera", showCamera)
                .putExtra("EnablePreview", enablePreview)
                .putExtra("EnableCrop", enableCrop)
                .putExtra("MediaType", mediaType)
                .putExtra("ByCamera", byCamera);
    }
}
