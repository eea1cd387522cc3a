/*
 * Builds the bar in code, with three children added in order in the constructor: back text,
 * centred title and action icon. The getters let a screen wire up clicks, set the title and give
 * the icon an image.
 */
package com.zxy.studentapp.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zxy.studentapp.R;

/**
 * A screen's title bar: back on the left, the title in the middle and an action icon on the
 * right, hidden until the screen shows it.
 */
public class TitleView extends RelativeLayout {
    private final TextView backView;
    private final TextView titleTv;
    private final ImageView moreView;

    /**
     * This is the only constructor, the two-argument form used when inflating from XML; attrs is
     * passed up, but no custom attributes are read here.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // 12dp converted to pixels for the screen's density, for example 36 at density 3; it
        // serves as the back text's side padding and the icon's right margin.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        backView = new TextView(context);
        backView.setText(R.string.back);
        backView.setGravity(Gravity.CENTER);
        backView.setPadding(padding, 0, padding, 0);
        // Full height with CENTER gravity centres the back text vertically and makes the whole
        // height of the bar part of that view.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backView, backParams);

        titleTv = new TextView(context);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, not between the back text and the icon, so a long
        // title can run underneath them.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTv, titleParams);

        moreView = new ImageView(context);
        // It starts GONE with no image set, so a screen has to give it an image and make it
        // VISIBLE before it shows.
        moreView.setVisibility(View.GONE);
        LayoutParams moreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreParams.addRule(ALIGN_PARENT_RIGHT);
        moreParams.addRule(CENTER_VERTICAL);
        moreParams.rightMargin = padding;
        addView(moreView, moreParams);
    }

    public View getBackView() {
        return backView;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public ImageView getMoreView() {
        return moreView;
    }
}
