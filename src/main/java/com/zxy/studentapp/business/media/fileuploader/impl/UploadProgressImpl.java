/*
 * Reports bytes sent so far against the total size of the file.
 */
package com.zxy.studentapp.business.media.fileuploader.impl;

/**
 * 进度回调
 */
public interface UploadProgressImpl {

    void progressCallback(long uploadSize, long totalSize);
}
