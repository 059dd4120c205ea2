/*
 * A ViewPager that ignores touch entirely: it neither intercepts nor consumes touch events, so
 * swipes go to its children and pages change only through setCurrentItem.
 */
package com.quavonia.www.saas.view.customer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动切换的 ViewPager: 页面只随底部标签切换(setCurrentItem), 滑动不会绕过标签栏的登录判断.
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
