/*
 * The field names are the JSON keys that the page sends, as the openShortVideo test shows. There
 * are no setters, so every value comes from parsing, and a missing key stays null, 0 or false.
 */
package com.zxy.studentapp.business.media.Bean;

/**
 * The page's openShortVideo argument, read from JSON.
 */
public class SVBean {
    private String picUrl;
    private String vUrl;
    private int videoNum;
    private boolean isLongVideo;

    public String getPicUrl() {
        return picUrl;
    }

    public String getvUrl() {
        return vUrl;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public boolean isLongVideo() {
        return isLongVideo;
    }
}
