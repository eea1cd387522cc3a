package com.zxy.studentapp.business.media.fileuploader.bean;

/**
 * What the page gets for a document upload: the kind of result ("2" for a document) and the
 * server's replies.
 */
public class UploadResult {
    private String type;
    private String data;

    public UploadResult(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
