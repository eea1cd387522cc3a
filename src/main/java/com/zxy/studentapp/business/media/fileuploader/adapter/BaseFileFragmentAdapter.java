/*
 * Gives a pager its file source fragments and tab titles, taken from the list and array passed to
 * the constructor and held as given.
 */
package com.zxy.studentapp.business.media.fileuploader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zxy.studentapp.business.media.fileuploader.fragment.BaseFileFragment;

import java.util.List;

/**
 * The pages of a file source pager; titles[i] names fragments.get(i).
 */
public class BaseFileFragmentAdapter extends FragmentPagerAdapter {
    private final List<BaseFileFragment> fragments;
    private final String[] titles;

    public BaseFileFragmentAdapter(FragmentManager fm, List<BaseFileFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from fragments alone, so titles needs an entry for each fragment; a
        // shorter array throws ArrayIndexOutOfBoundsException here.
        return titles[position];
    }
}
