/*
 * Loads the single fixed Weixin download folder on external storage through WeixinFileLoader. Only
 * supported document files are returned, each tagged weixin.
 */
package com.zxy.studentapp.business.media.fileuploader.fileloader;

import com.zxy.studentapp.business.media.fileuploader.impl.FileLoader;

import java.util.Arrays;
import java.util.List;

public class WXSyncLoader extends SyncLoader{

    @Override
    protected List<String> getPathList() {
        return Arrays.asList("/sdcard/Android/data/com.tencent.mm/MicroMsg/Download/");
    }

    @Override
    protected FileLoader getLoader() {
        return new WeixinFileLoader();
    }
}
