/*
 * Passes a single response string to its receiver through callback.
 */
package com.zxy.studentapp.business.media.fileuploader.impl;

public interface UploadConCallback {
    
    void callback(String resp);
}
