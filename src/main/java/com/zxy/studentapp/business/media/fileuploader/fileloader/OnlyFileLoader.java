/*
 * Drops every directory and passes each remaining file to the filetype hook. Here that hook
 * accepts everything, so subclasses narrow the list by overriding filetype alone.
 */
package com.zxy.studentapp.business.media.fileuploader.fileloader;

import java.io.File;

public class OnlyFileLoader extends BaseFileLoader {

    @Override
    protected String getOriginTag() {
        return "";
    }

    /**
     * default is true : just remove dir
     * @param file
     * @return
     */
    @Override
    protected boolean fileFilter(File file) {
        if (file.isDirectory()) {
            return false;
        }
        return filetype(file);
    }

    protected boolean filetype(File file){
        return true;
    }
}
