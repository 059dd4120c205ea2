/*
 * Base ListView adapter over a replaceable list, where a null list counts as empty and each row's
 * id is its position.
 */
package com.quavonia.www.saas.view.menu.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 筛选菜单中 ListView 的适配器基类, 子类只需实现 getView
 */
public abstract class BaseListAdapter<DATA> extends BaseAdapter {
    protected List<DATA> datas;

    public BaseListAdapter(List<DATA> datas) {
        this.datas = datas;
    }

    public void setData(List<DATA> datas) {
        // Keeps the given list by reference and tells attached views the data changed.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public DATA getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
