/*
 * Lists every directory and every file whose extension Utils.parseContainType accepts. Each entry
 * it produces gets an empty origin tag.
 */
package com.zxy.studentapp.business.media.fileuploader.fileloader;

import com.zxy.studentapp.business.media.fileuploader.Utils;

import java.io.File;

public class AllFileLoader extends BaseFileLoader {

    @Override
    protected boolean fileFilter(File file) {

        if (!file.isDirectory() && Utils.parseContainType(Utils.parseExt(file))) {
            return true;
        }
        if (file.isDirectory()) {
            return true;
        }
        return false;

    }

    @Override
    protected String getOriginTag() {
        return "";
    }
}
