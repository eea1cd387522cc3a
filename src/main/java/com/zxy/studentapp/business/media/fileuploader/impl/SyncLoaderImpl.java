package com.zxy.studentapp.business.media.fileuploader.impl;

/**
 * Results are passed to the given callback, not returned.
 */
public interface SyncLoaderImpl {

    /**
     * 同步获取数据
     *
     * @param fileCallback
     *              The callback to expose file info to.
     */
    void loadSync(FileLoaderCallback fileCallback);
}
