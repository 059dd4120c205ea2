/*
 * Lays out one checkable TagView wrapper per adapter item and keeps the set of checked positions.
 * setAdapter registers the layout as the adapter's change listener and triggers onChanged.
 * onChanged removes all children, clears the selection and rebuilds the wrappers in item order,
 * seeding checks from the adapter's preselected positions. A tap runs doSelect, which applies the
 * tfl_maxSelect rule and reports a copy of the selection, and then notifies OnTagClickListener.
 * Child index always equals item position, and doSelect relies on this when unchecking the
 * previous tag.
 */
package com.quavonia.www.saas.view.customer.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavonia.www.saas.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选中的标签流式布局: 每个标签包在一个 TagView 中, 点击切换选中状态. tfl_maxSelect 限制可选个数
 * (-1 不限, 1 为单选: 点另一个标签时换选).
 */
public class TagFlowLayout extends FlowLayout implements FlowTagAdapter.OnDataChangedListener {
    private FlowTagAdapter adapter;
    private final boolean autoSelectEffect;
    private final int maxSelect;
    private final Set<Integer> selectedPositions = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // The defaults are selection effect on and no limit (-1). doSelect treats any limit of 0
        // or less as unlimited, because it only caps when maxSelect > 0.
        autoSelectEffect = ta.getBoolean(R.styleable.TagFlowLayout_tfl_autoSelectEffect, true);
        maxSelect = ta.getInt(R.styleable.TagFlowLayout_tfl_maxSelect, -1);
        ta.recycle();
    }

    public void setAdapter(FlowTagAdapter adapter) {
        this.adapter = adapter;
        // Registering before the first build means later setSelectedPositions or notifyDataChanged
        // calls rebuild this layout.
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public FlowTagAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onChanged() {
        removeAllViews();
        // Every rebuild drops selections made by tapping; only the adapter's preselected positions
        // survive.
        selectedPositions.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            // 外层 TagView 占用标签的边距, 标签本身随 TagView 的选中状态显示
            ViewGroup.LayoutParams params = tagView.getLayoutParams();
            tagViewContainer.setLayoutParams(params != null ? params : generateDefaultLayoutParams());
            // The tag view takes its drawable state from the wrapper, so checked styling on the
            // tag follows setChecked on the wrapper.
            tagView.setDuplicateParentStateEnabled(true);
            tagViewContainer.addView(tagView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            addView(tagViewContainer);
            if (adapter.getSelectedPositions().contains(i)) {
                tagViewContainer.setChecked(true);
                selectedPositions.add(i);
            }
            // Captures the loop index so each click handler keeps its own position.
            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagViewContainer, position);
                    if (onTagClickListener != null) {
                        // The boolean returned by onTagClick is not read here.
                        onTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        // With the effect off, taps change nothing and OnSelectListener is not called.
        // OnTagClickListener still fires from the click handler.
        if (!autoSelectEffect) {
            return;
        }
        if (child.isChecked()) {
            child.setChecked(false);
            selectedPositions.remove(position);
        } else if (maxSelect == 1 && selectedPositions.size() == 1) {
            int previous = selectedPositions.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selectedPositions.clear();
            child.setChecked(true);
            selectedPositions.add(position);
        } else if (maxSelect > 0 && selectedPositions.size() >= maxSelect) {
            return;
        } else {
            child.setChecked(true);
            selectedPositions.add(position);
        }
        if (onSelectListener != null) {
            // The listener gets a copy, so changing it does not touch this layout's state.
            onSelectListener.onSelected(new HashSet<>(selectedPositions));
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selectedPositions);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectedList);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
