// Stand-in for FlycoBanner's BaseIndicatorBanner (com.flyco.banner, not served); not that
// library. A BaseBanner whose indicator is a row of dots, the current page's dot opaque.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {

    private final List<View> dots = new ArrayList<>();

    public BaseIndicatorBanner(Context context) {
        super(context);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The dot size, gap and colours are fixed here and no indicator attributes or setters are
     * read, unlike the library's banner, which lets its attributes and setters set them.
     */
    @Override
    public View onCreateIndicator() {
        LinearLayout row = new LinearLayout(mContext);
        dots.clear();
        int size = (int) (6 * mDisplayMetrics.density);
        for (int i = 0; mDatas != null && i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = i == 0 ? 0 : size;
            row.addView(dot, params);
            dots.add(dot);
        }
        return row;
    }

    @Override
    public void setCurrentIndicator(int position) {
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
            dots.get(i).setBackground(drawable);
        }
    }
}
