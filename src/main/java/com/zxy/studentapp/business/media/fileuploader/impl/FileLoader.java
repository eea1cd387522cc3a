/*
 * Turns a given File into a list of BaseFileInfo entries.
 */
package com.zxy.studentapp.business.media.fileuploader.impl;

import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;

import java.io.File;
import java.util.List;

public interface FileLoader {

    List<BaseFileInfo> load(File file);
}
