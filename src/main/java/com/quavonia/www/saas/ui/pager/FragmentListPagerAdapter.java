/*
 * Supplies a fixed list of fragments to a ViewPager. A position indexes the list, and the page
 * count is the list size, or zero when the list is null.
 */
package com.quavonia.www.saas.ui.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavonia.www.saas.util.Logger;

import java.util.List;

/**
 * 适配于viewpager装载fragment的实现类
 */

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    protected static final String TAG = FragmentListPagerAdapter.class.getSimpleName();

    private List<Fragment> fragments;


    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list reference, so getCount reads its current size on every call.
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {

        Logger.info(TAG, "fragments==" + fragments.get(position));

        return fragments == null ? null : fragments.get(position);

    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager shows nothing.
        return fragments == null ? 0 : fragments.size();
    }
}
