/*
 * Shows the Weixin and QQ source lists as two tabs. The root view is inflated once and reused. The
 * tab and pager references are looked up again on every onCreateView, and initView builds a new
 * adapter with new child fragments on each onViewCreated. The child fragments go through the child
 * fragment manager, so they are tied to this fragment. Swiping is turned off, so the user switches
 * pages by tapping a tab.
 */
package com.zxy.studentapp.business.media.fileuploader.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zxy.studentapp.R;
import com.zxy.studentapp.business.media.fileuploader.FileViewPager;
import com.zxy.studentapp.business.media.fileuploader.adapter.BaseFileFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * app 微信 qq
 *
 */
public class FileAppSourceFragment extends BaseFileFragment {

    private View root;
    private TabLayout tabLayout;
    private String[] titles;
    private FileViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_app_source, container, false);
        }
        tabLayout = root.findViewById(R.id.fragment_file_tl_tabs);
        //viewPager
        viewPager = root.findViewById(R.id.fragment_file__viewpager);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        List<BaseFileFragment> fragments = new ArrayList<>();
        fragments.add(new FileWeixinSourceFragment());
        fragments.add(new FileQQSourceFragment());
        // The titles follow the same order as the fragments: Weixin first, then QQ.
        titles = new String[] {
                getString(R.string.file_source_weixin),
                getString(R.string.file_source_qq)
        };
        viewPager.setAdapter(new BaseFileFragmentAdapter(getChildFragmentManager(), fragments, titles));
        viewPager.setCanScroll(false);
        // This runs after the adapter is set, so the tabs are built from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
