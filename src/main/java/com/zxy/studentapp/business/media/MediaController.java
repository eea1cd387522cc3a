/*
 * Runs picture, video and attachment picking for a Cordova plugin and sends the results to JS.
 * initUi reads the JS options, stores the picture count, video URL, long-video flag, screen-switch
 * flag and attachment URL in fields, shows a MediaPopwindow and builds fresh image and video
 * uploaders. openShortVideo builds the uploaders and opens the recorder directly. The popup's
 * choice comes back through handleDispatch, which launches a picker, camera, recorder or file
 * activity. onActivityResult then sends the returned paths to the uploaders, so initUi or
 * openShortVideo must run before any result arrives. Status strings and upload replies reach JS
 * through sendMsgToJs.
 */
package com.zxy.studentapp.business.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cordova.utils.BasePlugin;
import com.kanade.recorder.Recorder;
import com.kanade.recorder.RecorderResult;
import com.kanade.recorder.Utils.DeleteBusiness;
import com.yongchun.library.utils.CropUtil;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zhixueyun.commonlib.utils.GsonInstance;
import com.zhixueyun.commonlib.utils.PhoneUtils;
import com.zhixueyun.commonlib.utils.ToastUtils;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.Bean.SVBean;
import com.zxy.studentapp.business.media.fileuploader.FileActivity;
import com.zxy.studentapp.business.media.fileuploader.bean.UploadResult;

import java.io.File;
import java.util.ArrayList;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.json.JSONObject;

public class MediaController {
    /**
     * Copied from the "photo" entry in initUi; handleDispatch picks multi-select only when it is
     * above 1.
     */
    private int pic_num =1;
    /**
     * Set only by the "isLong" option in initUi and passed to Recorder when TAKE_VIDEO is
     * dispatched.
     */
    private boolean isLongVideo = false;
    private BasePlugin cordovaPlugin;
    private CordovaInterface cordovaInterface;
    private ImgUploader imgUploader;
    private VideoUploader videoUploader;
    /**
     * Empty means no video target; handleDispatch then passes 1 instead of 2 to the image picker.
     */
    private String videoUrl;
    /**
     * When true, each camera, picker or recorder launch in handleDispatch also sends "-2" to JS.
     */
    private boolean screenSwitch=false;
    String fileUrl="";//附件上传地址
    /**
     * Created on each TAKE_FILE dispatch and used by the TAKE_FILE result and abortUpload; null
     * until the first one.
     */
    private com.zxy.studentapp.business.media.fileuploader.uploader.Uploader uploader;

    public MediaController(BasePlugin plugin, CordovaInterface cordovaInterface){
        this.cordovaPlugin=plugin;
        this.cordovaInterface=cordovaInterface;
    }

    /**
     * When the camera permission check fails, nothing happens: no popup, and the uploaders keep
     * their earlier values.
     */
    public void initUi(CordovaArgs args){
        if(!PhoneUtils.checkCameraPermission(cordovaPlugin.cordova.getActivity())){
            //没有相机权限时不弹出选择框
        }else{
            cordovaInterface.getActivity().runOnUiThread(()->{//好几层回调，但是也没办法
                String picUrl = "";
                String videoUrl="";
                // These locals hide the fields. Only pic_num and videoUrl are copied back after
                // the loop. A type with no entry keeps 0 or "".
                int pic_num = 0, video_num = 0;
                boolean byCamera=false,hasFile=false;
                screenSwitch=false;
                // A later entry of the same type overwrites an earlier one. screenSwitch takes the
                // last entry's value whatever its type, e.g.
                // [{type:"photo",screenSwitch:true},{type:"video"}] leaves it false, since
                // optBoolean defaults to false.
                for (int i=0;i<args.getLength();i++){
                    JSONObject jsonObject = args.optJSONObject(i);
                    String type = jsonObject.optString("type");
                    screenSwitch = jsonObject.optBoolean("screenSwitch");
                    if ("photo".equals(type)){
                        pic_num = jsonObject.optInt("num");
                        byCamera=jsonObject.optBoolean("byCamera");
                        picUrl = jsonObject.optString("url");
                    }else if ("video".equals(type)){
                        video_num = jsonObject.optInt("num");
                        videoUrl = jsonObject.optString("url");
                        isLongVideo=jsonObject.optBoolean("isLong");
                    }else if("file".equals(type)){
                        fileUrl =jsonObject.optString("url");
                        hasFile=true;
                    }
                }
                /******* 业务处理，这里写在这里不太好，先写这吧 ***********/
                this.pic_num=pic_num;
                // The popup gets video_num != 0 as its short-video flag, so with no "video" entry
                // a tap on short video only shows a toast.
                new MediaPopwindow(cordovaInterface.getActivity(),
                        cordovaInterface.getActivity().getWindow().getDecorView(),
                        this,video_num!=0,videoUrl,byCamera,hasFile);
                // Uploaders are rebuilt on every call, replacing the ones from any earlier initUi
                // or openShortVideo.
                imgUploader =new ImgUploader(cordovaInterface,picUrl,this);
                this.videoUrl=videoUrl;
                videoUploader =new VideoUploader(cordovaInterface,videoUrl,this,video_num!=0);
                videoUploader.setImgUploader(imgUploader);
            });
        }
    }

    //拍短视频专用方法
    public void openShortVideo(CordovaArgs args){//短视频比较特殊，少了一步选取按钮
        cordovaInterface.getActivity().runOnUiThread(()->{
            // Only the first argument is read, as a JSON string mapped onto SVBean.
            SVBean svBean = GsonInstance.getIntance().fromJson(args.optString(0),SVBean.class);
            imgUploader =new ImgUploader(cordovaInterface,svBean.getPicUrl(),this);
            this.videoUrl=svBean.getvUrl();
            // The flag passed here is true when the bean's video count is 0.
            videoUploader =new VideoUploader(cordovaInterface,videoUrl,this,svBean.getVideoNum()==0);
            videoUploader.setImgUploader(imgUploader);
            Intent intent = Recorder.newIntent(cordovaInterface.getActivity(), "", svBean.isLongVideo());
            cordovaInterface.startActivityForResult(cordovaPlugin,intent, Constants.TAKE_VIDEO_REQUEST);
        });
    }

    //目前集中处理了图片，视频和附件上传，后面如果要把附件上传独立，可以另外写一个附件处理类
    protected void handleDispatch(int selection){
        // Every branch needs this permission check to pass; otherwise the tap launches nothing.
        if(PhoneUtils.checkPermission(cordovaInterface.getActivity(),0)){
            Intent intent;
            switch (selection){
                case Constants.PIC_OR_VIDEO://选择照片
                    // Example: pic_num 3 passes 1 as the third argument (multi-select). pic_num 1,
                    // or 0 when no photo entry was given, passes 2.
                    if(pic_num>1){//可选多张
                        intent = ImageSelectorActivity.getInitIntent(cordovaInterface.getActivity(), pic_num, 1,
                                true, false, true, TextUtils.isEmpty(videoUrl) ? 1 : 2,false);
                        cordovaInterface.startActivityForResult(cordovaPlugin,intent, Constants.TAKE_PIC_REQUEST);
                    }else{//只能选一张
                        intent = ImageSelectorActivity.getInitIntent(cordovaInterface.getActivity(), pic_num, 2,
                                true, false, true, TextUtils.isEmpty(videoUrl) ? 1 : 2,false);
                        cordovaInterface.startActivityForResult(cordovaPlugin,intent, Constants.TAKE_PIC_REQUEST);
                    }
                    if(screenSwitch) sendMsgToJs("-2");
                    break;
                case Constants.TAKE_PIC://拍照
                    intent = ImageSelectorActivity.getInitIntent(cordovaInterface.getActivity(), pic_num, 2,
                            true, false, true, TextUtils.isEmpty(videoUrl) ? 1 : 2,true);
                    cordovaInterface.startActivityForResult(cordovaPlugin,intent, Constants.TAKE_CAMERA_REQUEST);
                    if(screenSwitch) sendMsgToJs("-2");
                    break;
                case Constants.TAKE_VIDEO://拍视频
                    intent = Recorder.newIntent(cordovaInterface.getActivity(), "",isLongVideo);
                    cordovaInterface.startActivityForResult(cordovaPlugin,intent, Constants.TAKE_VIDEO_REQUEST);
                    if(screenSwitch) sendMsgToJs("-2");
                    break;
                case Constants.TAKE_FILE://选取附件
                    // A new attachment uploader is made on each tap using fileUrl from initUi. Its
                    // callback wraps the responses in an UploadResult tagged "2". TAKE_FILE is
                    // used as both the selection code and the request code.
                    uploader=new com.zxy.studentapp.business.media.fileuploader.uploader.Uploader(fileUrl, cordovaInterface.getActivity(), (responses)-> {
                        //上传成功之后返回
                       sendMsgToJs(GsonInstance.getIntance().toJson(new UploadResult("2",responses.toString())));
                    });
                    intent = FileActivity.newIntent(cordovaInterface.getActivity(), "");
                    cordovaInterface.startActivityForResult(cordovaPlugin,intent, Constants.TAKE_FILE);
                    break;
            }
        }
    }


    /**
     * Every branch requires Activity.RESULT_OK, so cancelled or failed activities are ignored
     * here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //进行处理和压缩,此处异步了要处理一般这里是异步一般是要处理两种情况，压缩和截图
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.TAKE_PIC_REQUEST) {//多选
            // "-1" is sent before the list is checked, so JS gets it even when nothing was chosen.
            sendMsgToJs("-1");
            ArrayList<String> outputList = (ArrayList<String>) intent.getSerializableExtra("outputList");
            if(outputList.size()==0) return;//没选择或者选择视频需要压缩
            ArrayList<String> imgList=new ArrayList<>();
            ArrayList<String> videoList=new ArrayList<>();
            for(String str:outputList){
                 // A path ending in ".mp4" counts as video; "/a/mp4dir/b.jpg" stays a picture.
                 if(str.endsWith(".mp4")){
                     videoList.add(str);
                     //控制删除增加压缩一起放在DeleteBuiness里处理
                     DeleteBusiness.getIntance().add(str);
                 }
                 else{
                     imgList.add(str);
                 }
            }
            // Both uploaders are called even if one list is empty.
            imgUploader.upload(imgList);
            videoUploader.upload(videoList);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.TAKE_VIDEO_REQUEST) {
            // 当拍摄界面发来result_ok的信号后调用
            Bundle bundle=intent.getExtras();
            // The recorder returns its RecorderResult under the "arg_result" extra.
            RecorderResult result=(RecorderResult)bundle.get("arg_result");
            ArrayList<String> outputList = new ArrayList<String>();
            outputList.add(result.getFilepath());
            // The upload runs only when transOption calls back, with a one-element list holding
            // the recorded path.
            FFmpegCmds.transOption(cordovaInterface.getActivity(),
                    cordovaInterface.getActivity().getWindow().getDecorView(),
                    result.getFilepath(),
                    ()->{
                    videoUploader.upload(outputList);
            });
        }
        //当拍照回来后调用
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.TAKE_CAMERA_REQUEST) {
            //本来想拍照和选择图片统一用一个返回处理，结果 崩了，只好加一个回调，到时用一个回调处理
            // 不知道有没有办法可以统一，这样每次都展开一个权限管理太丑了，可以统一一下选择和拍照，压缩是result_ok
            //调上传
            ArrayList<String> outputList = (ArrayList<String>) intent.getSerializableExtra("outputList");
            // Only the first returned path is compressed and uploaded.
            String imgPath=outputList.get(0);
            sendMsgToJs("-1");
            // Compression and rotation run off the UI thread. The upload is posted back to the UI
            // thread after the try block, so it runs whether the file existed or the processing
            // threw.
            new Thread(()->{
                try {
                    if(new File(imgPath).exists()){
                        CropUtil.compressPic(imgPath);
                        CropUtil.rotateFileImgOrientation(imgPath);
                    }else{
                        ToastUtils.showInMainThread(cordovaInterface.getActivity().getString(R.string.img_not_exist),cordovaInterface.getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cordovaInterface.getActivity().runOnUiThread(()->{
                    imgUploader.upload(outputList);
                });
            }).start();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.TAKE_FILE) {
            // The URL_RESULT extra is handed to the uploader made in handleDispatch. Progress is
            // ignored.
            String filePath=intent.getStringExtra(FileActivity.URL_RESULT);
            uploader.addInfo(filePath);
            uploader.upload((pos,total)->{});
        }
    }

    /**
     * Strings seen here include "-1", "-2", "1" from the uploaders, and JSON or list text of
     * server replies.
     */
    public void sendMsgToJs(String msg){
        cordovaPlugin.sendMessageToJS(msg);
    }

    /**
     * The arguments are not read. Only the attachment upload is aborted, and nothing happens
     * before the first TAKE_FILE tap.
     */
    public void abortUpload(CordovaArgs args){
        if(uploader!=null) uploader.abort();
    }
}
