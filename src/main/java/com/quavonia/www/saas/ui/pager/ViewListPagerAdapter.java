/*
 * Pages a fixed list of views in a ViewPager. Each page object is the view itself: it is added to
 * the container when instantiated and removed when destroyed, so isViewFromObject only needs an
 * identity check.
 */
package com.quavonia.www.saas.ui.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 适配于viewpager装载view的实现类
 */

public class ViewListPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so a position must be destroyed before it is
        // instantiated again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public int getCount() {
        // The list must be non-null, and the count follows its current size.
        return views.size();
    }
}
