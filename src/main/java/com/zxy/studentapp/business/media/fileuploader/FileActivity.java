/*
 * Hosts a three-tab file picker whose fragments sit in a swipeable pager: an SD-card tab and two
 * app-source tabs. Above it is a title bar. Its upload icon ends the screen through
 * finishWithIntent, and its back icon just finishes without setting a result. The activity owns a
 * map from string keys to file records, exposed through getHashMap. finishWithIntent returns one
 * key from that map under URL_RESULT. Callers build the launch intent with newIntent, which stores
 * the upload URL under a private extra key.
 */
package com.zxy.studentapp.business.media.fileuploader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.zhixueyun.commonlib.utils.DisplayUtils;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.fileuploader.adapter.BaseFileFragmentAdapter;
import com.zxy.studentapp.business.media.fileuploader.bean.BaseFileInfo;
import com.zxy.studentapp.business.media.fileuploader.fragment.BaseFileFragment;
import com.zxy.studentapp.business.media.fileuploader.fragment.FileQQSourceFragment;
import com.zxy.studentapp.business.media.fileuploader.fragment.FileSDCardSourceFragment;
import com.zxy.studentapp.business.media.fileuploader.fragment.FileWeixinSourceFragment;
import com.zxy.studentapp.common.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileActivity extends AppCompatActivity {
    public static final String URL_RESULT = "resulturl";
    private static final String URL_TAG = "uploadurl";

    private String[] titles = null;
    private TabLayout tabLayout = null;
    private FileViewPager viewPager = null;
    private HashMap<String, BaseFileInfo> hashMap = new HashMap<>();

    public static Intent newIntent(Context context, String uploadUrl){
        Intent intent = new Intent(context, FileActivity.class);
        intent.putExtra(URL_TAG, uploadUrl);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_file_layout);
        initContent();
    }

    protected void initContent(){
        // The titles are in the same order as the fragments added below, so index 0 labels the
        // SD-card page and indices 1 and 2 the two app sources.
        titles = new String[3] ;
        titles[0] = getString(R.string.file_source_sd);
        titles[1] = getString(R.string.file_source_weixin);
        titles[2] = getString(R.string.file_source_qq);

        viewPager = findViewById(R.id.file_viewpager);
        viewPager.setCanScroll(true);
        tabLayout = findViewById(R.id.tl_tabs);
        List<BaseFileFragment> list = new ArrayList<>();

        //fragment
        list.add(new FileSDCardSourceFragment());
        list.add(new FileWeixinSourceFragment());
        list.add(new FileQQSourceFragment());
        viewPager.setAdapter(new BaseFileFragmentAdapter(getSupportFragmentManager(), list, titles));
        tabLayout.setupWithViewPager(viewPager);
        // With three pages, a limit of 2 keeps every fragment alive whichever page is showing, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);

        //title
        TitleView titleView = findViewById(R.id.title_view);
        titleView.getMoreView().setVisibility(View.VISIBLE);
        DisplayUtils.expandTouchArea(this, titleView.getMoreView());
        titleView.getMoreView().setImageResource(R.drawable.shangchuan);
        titleView.getMoreView().setOnClickListener(v -> finishWithIntent());
        titleView.getBackView().setOnClickListener(v -> finishActivity());
        titleView.getTitleTv().setText(R.string.activity_file_name);
    }

    public HashMap<String, BaseFileInfo> getHashMap() {
        return hashMap;
    }

    public void finishWithIntent(){
        // only the first selected file is returned
        for(String key : hashMap.keySet()) {
            Intent intent = new Intent();
            intent.putExtra(URL_RESULT, key);
            setResult(RESULT_OK, intent);
            break;
        }
        finishActivity();
    }

    private void finishActivity(){
        finish();
    }
}
