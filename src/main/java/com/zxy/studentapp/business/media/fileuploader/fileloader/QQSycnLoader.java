/*
 * Loads the single fixed QQ receive folder on external storage through QQFileLoader. Only
 * supported document files are returned, each tagged QQ.
 */
package com.zxy.studentapp.business.media.fileuploader.fileloader;

import com.zxy.studentapp.business.media.fileuploader.impl.FileLoader;

import java.util.Arrays;
import java.util.List;

public class QQSycnLoader extends SyncLoader{

    @Override
    protected List<String> getPathList() {
        return Arrays.asList("/sdcard/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/");
    }

    @Override
    protected FileLoader getLoader() {
        return new QQFileLoader();
    }
}
