// Stand-in for FlycoBanner's BaseBanner (com.flyco.banner, not served), written from this app's
// calls; it is not that library. Pages from onCreateItemView in a ViewPager, a bar at the bottom
// holding a title and the view from onCreateIndicator, auto-scroll on the main looper (first move
// after 5 s, then every 5 s, wrapping to the first page), and item clicks.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    private static final long PERIOD = 5000;

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected ViewPager mViewPager;
    protected List<E> mDatas;

    private final LinearLayout bar;
    private final TextView titleView;
    private View indicatorView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScrollEnable = true;
    private boolean barShowWhenLast = true;
    private OnItemClickL onItemClickL;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % size());
                handler.postDelayed(this, PERIOD);
            }
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * mDisplayMetrics.density);
        bar.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);
    }

    /** The page view for position. */
    public abstract View onCreateItemView(int position);

    /** The indicator view put in the bar, made once the source is set. */
    public abstract View onCreateIndicator();

    /** Marks position as the current page in the indicator. */
    public abstract void setCurrentIndicator(int position);

    /** Shows the title for position in the bar's text view. */
    public void onTitleSlect(TextView tv, int position) {
    }

    public T setSource(List<E> list) {
        mDatas = list;
        return (T) this;
    }

    public T setAutoScrollEnable(boolean autoScrollEnable) {
        this.autoScrollEnable = autoScrollEnable;
        return (T) this;
    }

    /** Whether the bar stays shown on the last page. */
    public T setBarShowWhenLast(boolean barShowWhenLast) {
        this.barShowWhenLast = barShowWhenLast;
        return (T) this;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    /** Builds the pages and the indicator from the source, shows the first page, then auto-scrolls. */
    public void startScroll() {
        pauseScroll();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = onCreateItemView(position);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickL != null) {
                            onItemClickL.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicatorView != null) {
            bar.removeView(indicatorView);
        }
        indicatorView = onCreateIndicator();
        if (indicatorView != null) {
            bar.addView(indicatorView);
        }
        onPageShown(0);
        goOnScroll();
    }

    /** Resumes auto-scroll, when it is enabled and there is more than one page. */
    public void goOnScroll() {
        pauseScroll();
        if (autoScrollEnable && size() > 1) {
            handler.postDelayed(scrollTask, PERIOD);
        }
    }

    public void pauseScroll() {
        handler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseScroll();
    }

    private int size() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private void onPageShown(int position) {
        if (size() == 0) {
            return;
        }
        setCurrentIndicator(position);
        onTitleSlect(titleView, position);
        bar.setVisibility(!barShowWhenLast && position == size() - 1 ? GONE : VISIBLE);
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
