/*
 * Hands a list of BaseFileInfo entries to its receiver through onLoaded.
 */
package com.zxy.studentapp.business.media.fileuploader.impl;

import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;

import java.util.List;

public interface FileLoaderCallback {
    
    void onLoaded(List<BaseFileInfo> files);
    
}
