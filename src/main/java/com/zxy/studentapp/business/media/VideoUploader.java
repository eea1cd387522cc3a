package com.zxy.studentapp.business.media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;

import org.apache.cordova.CordovaInterface;

/**
 * Uploads videos to the video url when the call allows a video, then hands the last video's
 * cover frame to the picture uploader.
 */
public class VideoUploader extends Uploader {
    private final boolean withVideo;
    private ImgUploader imgUploader;
    private HashMap<String, Object> params;

    public VideoUploader(CordovaInterface cordovaInterface, String url, MediaController controller, boolean withVideo) {
        super(cordovaInterface, url, controller);
        this.withVideo = withVideo;
    }

    public void setImgUploader(ImgUploader imgUploader) {
        this.imgUploader = imgUploader;
    }

    @Override
    protected boolean judgeAction() {
        return withVideo;
    }

    @Override
    protected void nextAction() {
        // Uploader puts each video's path in as "file", so this is the last one uploaded.
        imgUploader.upload(saveCover((String) params.get("file")));
    }

    @Override
    protected HashMap getParams() {
        params = new HashMap<>();
        return params;
    }

    @Override
    protected MediaType getType() {
        return MediaType.parse("video/mp4");
    }

    /**
     * Writes the video's first frame beside it as a JPEG; null when no frame can be read.
     */
    private static String saveCover(String videoPath) {
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) {
            return null;
        }
        String cover = videoPath + ".jpg";
        try (FileOutputStream out = new FileOutputStream(cover)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return null;
        }
        return cover;
    }
}
