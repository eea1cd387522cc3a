/*
 * Shows a full-screen, bottom-anchored popup for choosing pictures or video, taking a picture,
 * recording a short video or uploading an attachment. The constructor sets which entries show from
 * its flags and shows the popup at once with a slide-in animation. A tap forwards a selection code
 * to MediaController.handleDispatch. Any tap, including the exit button, then slides the panel out
 * and dismisses the popup after 500 ms.
 */
package com.zxy.studentapp.business.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhixueyun.commonlib.utils.ToastUtils;
import com.zxy.studentapp.R;

import org.apache.cordova.CordovaInterface;

public class MediaPopwindow implements View.OnClickListener{
    private final PopupWindow popupWindow;
    private final RelativeLayout wrapper;
    private MediaController mediaController;
    private CordovaInterface cordovaInterface;
    private Context context;
    /**
     * True lets the short-video entry dispatch TAKE_VIDEO; false shows the only_one_video toast.
     */
    private boolean mWithShortVideo;

    public MediaPopwindow(Context context, View view,MediaController mediaController,boolean withShortVideo,String videoUrl,boolean byCamera,boolean hasFile){
       View layout = LayoutInflater.from(context).inflate(R.layout.choose_media_layout,null);
        wrapper=layout.findViewById(R.id.wrapper);
        this.mediaController=mediaController;
        this.context=context;
       TextView exitBtn=layout.findViewById(R.id.exit_btn);
       TextView takeShortVideo=layout.findViewById(R.id.take_short_video);
       TextView takePic=layout.findViewById(R.id.take_pic);
       TextView choosePicVideo=layout.findViewById(R.id.choose_pic_video);
       TextView fileUpload=layout.findViewById(R.id.file_upload);
       exitBtn.setOnClickListener(this);
       takeShortVideo.setOnClickListener(this);
       takePic.setOnClickListener(this);
       choosePicVideo.setOnClickListener(this);
       fileUpload.setOnClickListener(this);

       this.mWithShortVideo=withShortVideo;//有短视频了就不让拍了
       fileUpload.setVisibility(hasFile?View.VISIBLE:View.GONE);
       // Example: empty videoUrl with byCamera true hides both the short-video and the choose
       // entries, leaving take-picture, plus file upload when hasFile is set.
       if(TextUtils.isEmpty(videoUrl)){//没视频不显示
           takeShortVideo.setVisibility(View.GONE);
           choosePicVideo.setText(context.getResources().getString(R.string.picture));
           if(byCamera) choosePicVideo.setVisibility(View.GONE);
       }else{
           choosePicVideo.setText(context.getResources().getString(R.string.pic_and_video));
           takeShortVideo.setVisibility(View.VISIBLE);
       }
       // Filling the screen lets the outer area take touches while only the wrapper panel is
       // animated.
       popupWindow=new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
       popupWindow.setOutsideTouchable(true);
       popupWindow.setAnimationStyle(R.style.PopupAnimation);
       popupWindow.setTouchable(true);
       // MediaController anchors it to the activity's decor view.
       popupWindow.showAtLocation(view,Gravity.BOTTOM,0,0);
       Animation translateAnim= AnimationUtils.loadAnimation(context,R.anim.translate_from_bottom);
       wrapper.startAnimation(translateAnim);
    }
    @Override
    public void onClick(View view) {
        // exit_btn has no case, so its tap only runs the dismiss steps below.
        switch (view.getId()){
            case R.id.choose_pic_video:
                mediaController.handleDispatch(Constants.PIC_OR_VIDEO);
                break;
            case R.id.file_upload://选好文件后要重新上传一次附件所以就不用Popwindow了，单独节点处理
                mediaController.handleDispatch(Constants.TAKE_FILE);
                break;
            case R.id.take_pic:
                mediaController.handleDispatch(Constants.TAKE_PIC);
                break;
            case R.id.take_short_video:
                if(this.mWithShortVideo) mediaController.handleDispatch(Constants.TAKE_VIDEO);
                else{
                    ToastUtils.show(context,context.getResources().getString(R.string.only_one_video));
                }
                break;
        }
        // handleDispatch has already run, so the launched activity opens while the panel slides
        // out.
        Animation translateAnim= AnimationUtils.loadAnimation(context,R.anim.translate_to_bottom);
        wrapper.startAnimation(translateAnim);
        // The 500 ms delay lets the slide-out animation play before the window is removed.
        wrapper.postDelayed(()->{
            popupWindow.dismiss();
        },500);
    }
}
