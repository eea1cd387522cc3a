package com.zxy.studentapp.business.media;

import android.text.TextUtils;

import java.util.HashMap;

import okhttp3.MediaType;

import org.apache.cordova.CordovaInterface;

/**
 * Uploads pictures to the picture url of the page's call; with no such url it does nothing.
 */
public class ImgUploader extends Uploader {
    public ImgUploader(CordovaInterface cordovaInterface, String url, MediaController controller) {
        super(cordovaInterface, url, controller);
    }

    @Override
    protected boolean judgeAction() {
        return !TextUtils.isEmpty(mediaUrl);
    }

    @Override
    protected void nextAction() {
    }

    @Override
    protected HashMap getParams() {
        return new HashMap<String, Object>();
    }

    @Override
    protected MediaType getType() {
        return MediaType.parse("image/*");
    }
}
