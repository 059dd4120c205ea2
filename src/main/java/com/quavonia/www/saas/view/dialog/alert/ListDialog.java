/*
 * Bottom dialog whose content is a ListView of the given strings plus a cancel view.
 * createContentView inflates the layout, binds one row per string and routes item taps to
 * onItemClick. onItemClick reports to the ItemSelectedListener and then dismisses. Subclasses
 * extend either step by calling super.
 */
package com.quavonia.www.saas.view.dialog.alert;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ItemSelectedListener;
import com.quavonia.www.saas.view.dialog.animation.BottomDialog;

/**
 * 底部弹出的选项列表, 下方一个取消按钮; 点一项回调 ItemSelectedListener 后关闭.
 */
public class ListDialog extends BottomDialog<ListDialog> implements AdapterView.OnItemClickListener {
    protected final String[] items;
    /**
     * Assigned only in createContentView; subclasses may use it there after calling super.
     */
    protected ListView listView;
    private ItemSelectedListener itemSelectedListener;

    /**
     * @param animateView 弹出时随之缩放的视图, 可为 null
     */
    public ListDialog(Context context, String[] items, View animateView) {
        super(context, animateView);
        this.items = items;
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.dialog_list, null);
        listView = view.findViewById(R.id.lv_items);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_dialog_list, items));
        listView.setOnItemClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemSelectedListener != null) {
            // Called before dismiss, so the listener runs while the dialog is still showing.
            itemSelectedListener.onItemSelected(parent, view, position, id);
        }
        dismiss();
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * Writes the same field as setOnItemSelectedListener, so whichever is called last wins.
     */
    public void setItemSelectedListener(ItemSelectedListener listener) {
        setOnItemSelectedListener(listener);
    }
}
