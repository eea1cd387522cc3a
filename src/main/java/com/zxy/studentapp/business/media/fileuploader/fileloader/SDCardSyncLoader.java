/*
 * Loads the one directory given to setPath through AllFileLoader. It then reorders the result so
 * that directories come first and files after, each group keeping its listing order.
 */
package com.zxy.studentapp.business.media.fileuploader.fileloader;

import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;
import com.zxy.studentapp.business.media.fileuploader.impl.FileLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SDCardSyncLoader extends SyncLoader {

    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    protected List<BaseFileInfo> dataFilter(List<BaseFileInfo> data) {

        // Files are moved out through the iterator so they can be removed during the walk. For
        // example, [a.pdf, dir1, b.txt, dir2] becomes [dir1, dir2, a.pdf, b.txt].
        Iterator<BaseFileInfo> iterator = data.iterator();

        //将文件移至最后
        List<BaseFileInfo> listFile = new ArrayList<>();

        while (iterator.hasNext()) {
            BaseFileInfo info = iterator.next();
            if (!info.isDirectory()) {
                iterator.remove();
                listFile.add(info);
            }
        }
        data.addAll(listFile);
        return data;
    }

    @Override
    protected List<String> getPathList() {
        // loadSync reads this list when it is called, so setPath must be called before it.
        return Arrays.asList(path);
    }

    @Override
    protected FileLoader getLoader() {
        return new AllFileLoader();
    }
}
