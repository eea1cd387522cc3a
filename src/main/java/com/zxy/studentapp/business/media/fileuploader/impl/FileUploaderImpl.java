/*
 * Contract for queuing paths, uploading them with progress, checking state and aborting.
 */
package com.zxy.studentapp.business.media.fileuploader.impl;

public interface FileUploaderImpl {
    
    void addInfo(String path);
    
    void upload(UploadProgressImpl progress);
    
    boolean isWorking();
    
    void abort();
}
