package com.quavonia.www.saas.view.menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HCateEntity;
import com.quavonia.www.saas.view.menu.listener.OnMenuSelectedListener;

import java.util.List;

/**
 * 筛选菜单的单选列表 (DropDownMenuAdapter 用)
 */
public class MenuAdapter {

    /**
     * 单选列表, 第一项(不限)预先选中; 点一项回调 onMenuSelected(menuPosition, 该项, 该项名称)
     */
    static View createSingleListView(Context context, final int menuPosition, List<HCateEntity> datas,
                                     final OnMenuSelectedListener listener) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(ContextCompat.getColor(context, R.color.write));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final TextListAdapter adapter = new TextListAdapter(datas);
        listView.setAdapter(adapter);
        listView.setItemChecked(0, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onMenuSelected(menuPosition, adapter.getItem(position), adapter.getItem(position).name);
            }
        });
        return listView;
    }

    /**
     * 每行显示条件名称, 选中的行高亮
     */
    static class TextListAdapter extends BaseListAdapter<HCateEntity> {

        TextListAdapter(List<HCateEntity> datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView
                    : View.inflate(parent.getContext(), R.layout.item_menu_list, null));
            view.setText(getItem(position).name);
            return view;
        }
    }
}
