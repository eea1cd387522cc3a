/*
 * Lists only files, not directories, whose extension passes Utils.parseContainType. It keeps the
 * inherited empty origin tag unless a subclass overrides getOriginTag.
 */
package com.zxy.studentapp.business.media.fileuploader.fileloader;

import com.zxy.studentapp.business.media.fileuploader.Utils;

import java.io.File;

/**
 * wechat qq.....
 */
public class AppOriginFileLoader extends OnlyFileLoader {

    @Override
    protected boolean filetype(File file) {
        if (Utils.parseContainType(Utils.parseExt(file))) {
            return true;
        }
        return false;
    }
}
