/*
 * Marks each file kept by the app-origin filter with the origin tag "QQ".
 */
package com.zxy.studentapp.business.media.fileuploader.fileloader;

public class QQFileLoader extends AppOriginFileLoader{
    @Override
    protected String getOriginTag() {
        return "QQ";
    }
}
