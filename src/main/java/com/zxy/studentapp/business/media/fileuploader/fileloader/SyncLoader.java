/*
 * Runs a FileLoader over each path from getPathList on a pool thread and delivers the results
 * through a Handler bound to the main Looper, so the callback may touch views. The path list is
 * read on the caller's thread when loadSync runs, and a new loader is created for each path.
 * Results from all paths so far build up in one list, which goes through dataFilter before each
 * callback.
 */
package com.zxy.studentapp.business.media.fileuploader.fileloader;

import android.os.Handler;
import android.os.Looper;

import com.zhixueyun.commonlib.utils.ZXYThreadPools;
import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;
import com.zxy.studentapp.business.media.fileuploader.impl.FileLoader;
import com.zxy.studentapp.business.media.fileuploader.impl.FileLoaderCallback;
import com.zxy.studentapp.business.media.fileuploader.impl.SyncLoaderImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class SyncLoader implements SyncLoaderImpl{

    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void loadSync(FileLoaderCallback callback) {

        final List<String> pathList = getPathList();

        ZXYThreadPools.getInstance().submit(() -> {
            List<BaseFileInfo> listDataBean = new ArrayList<>();
            for (String path : pathList) {
                listDataBean.addAll(getLoader().load(new File(path)));
                final List<BaseFileInfo> filterData = dataFilter(listDataBean);

                // The callback runs once per path, each time with the list built up so far after
                // filtering.
                handler.post(() -> callback.onLoaded(filterData));
            }
        });
    }

    /**
     * Hook for subclasses to filter or reorder the loaded data.
     * @param data
     * @return
     */
    protected List<BaseFileInfo> dataFilter(List<BaseFileInfo> data) {
        return data;
    }

    protected abstract List<String> getPathList();

    protected abstract FileLoader getLoader();
}
