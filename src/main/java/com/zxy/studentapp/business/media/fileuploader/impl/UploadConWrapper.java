/*
 * One upload connection: upload returns response text, interrupt asks it to stop.
 */
package com.zxy.studentapp.business.media.fileuploader.impl;

/**
 * 返回上传的响应
 */
public interface UploadConWrapper {

    void interrupt();

    String upload(UploadProgressImpl progress);
}
