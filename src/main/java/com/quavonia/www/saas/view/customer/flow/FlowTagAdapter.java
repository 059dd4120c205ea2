/*
 * Supplies tag data and tag views to TagFlowLayout and holds the positions that should start
 * selected. TagFlowLayout registers itself as the single change listener in setAdapter. After
 * that, setSelectedPositions and notifyDataChanged call back into it, and it rebuilds every tag
 * view through getCount, getItem and getView.
 */
package com.quavonia.www.saas.view.customer.flow;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据适配器: getView 为每个数据项创建标签视图; setSelectedPositions 指定预选中的位置.
 */
public abstract class FlowTagAdapter<T> {
    private List<T> datas;
    /**
     * Holds preselection only. Taps in TagFlowLayout change that layout's own set, not this one,
     * so these positions are applied again on every rebuild.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public FlowTagAdapter(List<T> datas) {
        this.datas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    /**
     * Returns the live set, which TagFlowLayout.onChanged reads while rebuilding.
     */
    Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * 设置预选中的位置, 已设置到 TagFlowLayout 上的会立即重新显示
     */
    public void setSelectedPositions(int... positions) {
        // Replaces the set rather than adding to it. Duplicates collapse, so
        // setSelectedPositions(1, 1) keeps just 1, and calling it with no arguments clears every
        // preselection.
        selectedPositions.clear();
        for (int position : positions) {
            selectedPositions.add(position);
        }
        notifyDataChanged();
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        // Before any layout is attached there is no listener, and this does nothing.
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
