/*
 * Plain data holder with a getter and setter for each of four fields. The attachmentId getter
 * returns it typed as Object, and attachments and endSliceSuccess are stored as Object, so callers
 * must cast what they read.
 */
package com.zxy.studentapp.business.media.fileuploader.bean;

public class FIleKeyBean {

    private String attachmentId;
    private Object attachments;
    private Object endSliceSuccess;
    private String fileKey;

    public Object getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public Object getAttachments() {
        return attachments;
    }

    public void setAttachments(Object attachments) {
        this.attachments = attachments;
    }

    public Object getEndSliceSuccess() {
        return endSliceSuccess;
    }

    public void setEndSliceSuccess(Object endSliceSuccess) {
        this.endSliceSuccess = endSliceSuccess;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }
}
