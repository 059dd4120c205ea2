/*
 * Row of equal-width text tabs with a trailing triangle, where at most one tab is open at a time.
 * openPosition holds that tab. Clicks, selectTab and resetTabs change it and then call updateTabs,
 * which restyles every tab from it. The click handler toggles first and then tells the listener
 * whether the clicked tab ended up open. setTitles rebuilds all tabs with none open.
 */
package com.quavonia.www.saas.view.menu.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavonia.www.saas.R;

import java.util.List;

/**
 * 筛选菜单的标签行: 每个标签一个标题加三角, 点击标签打开它(再点一次关闭), 打开的标签高亮.
 */
public class FixedTabIndicator extends LinearLayout {
    /**
     * 当前打开的标签, -1 表示没有
     */
    private int openPosition = -1;
    private OnItemClickListener onItemClickListener;

    public FixedTabIndicator(Context context) {
        this(context, null);
    }

    public FixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.write));
    }

    public void setTitles(List<String> titles) {
        removeAllViews();
        // The old openPosition could point past the new tab count, so it is cleared along with the
        // views.
        openPosition = -1;
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Puts 4 dp between the text and the triangle, for example 8 px at density 2.
            tab.setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
            tab.setText(titles.get(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                    if (onItemClickListener != null) {
                        // For example, with tab 2 open, tapping 2 sets openPosition to -1 and
                        // sends open false. Tapping 1 instead sets openPosition to 1 and sends
                        // open true.
                        onItemClickListener.onItemClick(v, position, openPosition == position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Applies the closed styling, since new tabs get no colour or triangle until updateTabs
        // runs.
        updateTabs();
    }

    public void setPositionText(int position, String text) {
        TextView tab = (TextView) getChildAt(position);
        // getChildAt returns null for an index out of range, so unknown positions are ignored.
        if (tab != null) {
            tab.setText(text);
        }
    }

    /**
     * 打开该标签, 它已打开时关闭
     */
    public void selectTab(int position) {
        openPosition = openPosition == position ? -1 : position;
        updateTabs();
    }

    /**
     * 关闭打开的标签
     */
    public void resetTabs() {
        openPosition = -1;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean open = i == openPosition;
            // Every tab is restyled, so the previously open tab returns to the closed look.
            tab.setTextColor(ContextCompat.getColor(getContext(), open ? R.color.appColor : R.color.color_333333));
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    open ? R.drawable.icon_triangle_up : R.drawable.icon_triangle_down, 0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param open 点击后该标签是否为打开状态
         */
        void onItemClick(View v, int position, boolean open);
    }
}
