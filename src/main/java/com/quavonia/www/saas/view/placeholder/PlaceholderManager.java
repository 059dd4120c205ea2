/*
 * Swaps a target view for a loading or empty-state placeholder and back again. One placeholder is
 * inflated lazily and reused: show puts it in the target's slot and hides the target, and restore
 * takes it out and shows the target. Either may be called repeatedly, in any order.
 */
package com.quavonia.www.saas.view.placeholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavonia.www.saas.R;

/**
 * 在目标视图的位置显示加载中或空数据的占位布局, restore() 恢复目标视图. 占位布局与目标视图同父,
 * 用目标视图的布局参数, 目标视图在此期间隐藏.
 */
public class PlaceholderManager {
    private final View target;
    /**
     * Inflated on the first show and kept after restore, so later shows reuse the same view.
     */
    private View placeholder;

    public PlaceholderManager(View target) {
        this.target = target;
    }

    public void showLoading(String message) {
        show(message, true, null);
    }

    public void showEmpty(String message, View.OnClickListener listener) {
        show(message, false, listener);
    }

    /**
     * Changes no layout when nothing is shown, but always makes the target visible.
     */
    public void restore() {
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        target.setVisibility(View.VISIBLE);
    }

    private void show(String message, boolean loading, View.OnClickListener listener) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (placeholder == null) {
            placeholder = View.inflate(target.getContext(), R.layout.view_placeholder, null);
        }
        if (placeholder.getParent() == null) {
            // Added right after the target with the target's own layout params, so it takes the
            // same slot. The parent check prevents a second add, which would throw while the view
            // is still attached.
            parent.addView(placeholder, parent.indexOfChild(target) + 1, target.getLayoutParams());
        }
        placeholder.findViewById(R.id.pb_placeholder).setVisibility(loading ? View.VISIBLE : View.GONE);
        ((TextView) placeholder.findViewById(R.id.tv_placeholder)).setText(message);
        placeholder.setOnClickListener(listener);
        // setOnClickListener(null) does not clear the clickability an earlier listener set.
        // Without this line, a loading placeholder shown after an empty one would still catch
        // taps.
        placeholder.setClickable(listener != null);
        target.setVisibility(View.GONE);
    }
}
