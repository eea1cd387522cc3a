/*
 * Marks each file kept by the app-origin filter with the origin tag "weixin".
 */
package com.zxy.studentapp.business.media.fileuploader.fileloader;

public class WeixinFileLoader extends AppOriginFileLoader {

    @Override
    protected String getOriginTag() {
        return "weixin";
    }


}
