package com.zhixueyun.commonlib.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class DisplayUtils {
    private static final int EXPAND_DP = 12;

    /**
     * Widens a small view's touch area by 12dp on each side, through a TouchDelegate on its
     * parent, once the parent has laid it out.
     */
    public static void expandTouchArea(Activity activity, View view) {
        int expand = (int) (EXPAND_DP * activity.getResources().getDisplayMetrics().density);
        View parent = (View) view.getParent();
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.inset(-expand, -expand);
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }
}
