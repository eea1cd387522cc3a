/*
 * A full-screen popup with a text label that is shown as soon as it is constructed and hidden by
 * dismiss. The label starts as the upload message, and setLoadingText can change it while the
 * popup is up.
 */
package com.zxy.studentapp.business.media.fileuploader;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxy.studentapp.R;

public class LoadingWindow {
    private final PopupWindow loading;
    private final TextView textView;

    public LoadingWindow(Activity context){
        View view = LayoutInflater.from(context).inflate(R.layout.trans_loading_layout, null);
        textView = view.findViewById(R.id.content_text);
        textView.setText(R.string.file_upload);
        loading = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loading.setOutsideTouchable(true);
        loading.setTouchable(true);
        // The popup is anchored to the activity's decor view and needs that view's window token,
        // so the activity window must already be attached when this is constructed.
        loading.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setLoadingText(String text){
        textView.setText(text);
    }

    public void dismiss(){
        loading.dismiss();
    }
}
