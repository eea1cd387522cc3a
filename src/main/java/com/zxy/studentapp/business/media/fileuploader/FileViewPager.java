/*
 * A ViewPager whose swipe handling can be switched off. After setCanScroll(false), both touch
 * hooks return false without reaching the pager's own logic, so swipes go to other views while
 * page changes made in code still work.
 */
package com.zxy.studentapp.business.media.fileuploader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 文件功能界面ViewPage
 */

public class FileViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public FileViewPager(@NonNull Context context) {
        super(context);
    }

    public FileViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so super is not called while scrolling is disabled.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}
