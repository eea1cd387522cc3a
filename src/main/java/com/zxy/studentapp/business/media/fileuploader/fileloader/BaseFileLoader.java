/*
 * Turns the direct children of one directory into BaseFileInfo records, without going into
 * subdirectories. Subclasses decide which children are kept through fileFilter, and which origin
 * tag each record carries through getOriginTag. A missing path, a plain file or an unreadable
 * directory gives an empty list, never null. The records follow the order that File.listFiles
 * returns, which is not sorted.
 */
package com.zxy.studentapp.business.media.fileuploader.fileloader;

import com.zxy.studentapp.business.media.fileuploader.Utils;
import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;
import com.zxy.studentapp.business.media.fileuploader.impl.FileLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFileLoader implements FileLoader {

    @Override
    public List<BaseFileInfo> load(File file) {

        List<BaseFileInfo> baseFileInfoList = new ArrayList<>();

        if (file.exists() && file.isDirectory()) {

            File[] children = file.listFiles();
            // null when the directory cannot be read
            if (children == null) {
                return baseFileInfoList;
            }

            for (File fileChild : children) {

                //filter directory
                if (!fileFilter(fileChild)) {
                    continue;
                }

                BaseFileInfo info = new BaseFileInfo();
                info.setBelongto(getOriginTag());
                info.setDocFileType(Utils.parseType(fileChild));
                info.setExt(Utils.parseExt(fileChild));
                info.setName(fileChild.getName());
                info.setTime(Utils.parseTime(fileChild));

                // Directories get no size; their record is marked as a directory instead.
                if (!fileChild.isDirectory()) {
                    info.setSize(Utils.transSize(fileChild));
                } else {
                    info.setDirectory(true);
                }

                // The large-file flag and the absolute path are set for files and directories
                // alike.
                info.setLargeFile(Utils.isLargeFile(fileChild.getAbsolutePath()));

                info.setPath(fileChild.getAbsolutePath());

                baseFileInfoList.add(info);

            }

        }

        return baseFileInfoList;
    }



    abstract protected String getOriginTag();
    abstract protected boolean fileFilter(File file);
}
