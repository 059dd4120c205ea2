/*
 * Builds the four filter menus of the course list for DropDownMenu, and holds the single-choice
 * list factory that DropDownMenuAdapter also uses. Position 0 is a ThreeListView fed with the
 * category tree from setFilterData. Positions 1 and 2 are fixed lists of lesson types and sort
 * orders, and later positions show ages. Each menu reports a pick as onMenuSelected(menu index,
 * chosen entity, its name), and the name can serve as new tab text.
 */
package com.quavonia.www.saas.view.menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HCateEntity;
import com.quavonia.www.saas.view.menu.DropDownMenu;
import com.quavonia.www.saas.view.menu.entity.FilterData;
import com.quavonia.www.saas.view.menu.listener.MenuSelectListener;
import com.quavonia.www.saas.view.menu.listener.OnMenuSelectedListener;
import com.quavonia.www.saas.view.menu.view.ThreeListView;

import java.util.List;

/**
 * 兴趣课程的筛选菜单: 0 三级分类(接口数据), 1 课程类型, 2 排序, 3 年龄
 */
public class MenuAdapter implements DropDownMenu.Adapter {
    private final Context context;
    private final String[] titles;
    private final MenuSelectListener listener;
    /**
     * The category tree for menu 0. It is read only when createCateView runs, so set it before the
     * menus are built or rebuilt.
     */
    private List<HCateEntity> filterData;

    public MenuAdapter(Context context, String[] titles, MenuSelectListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    public void setFilterData(List<HCateEntity> filterData) {
        this.filterData = filterData;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public View getView(int position, FrameLayout parent) {
        switch (position) {
            case 0:
                return createCateView();
            case 1:
                return createSingleListView(context, 1, FilterData.buildLessonData(), listener);
            case 2:
                return createSingleListView(context, 2, FilterData.buildSortData(), listener);
            default:
                return createSingleListView(context, position, FilterData.buildAgeData(), listener);
        }
    }

    private View createCateView() {
        ThreeListView<HCateEntity> view = new ThreeListView<>(context);
        // All three column adapters start with no data; setLeftList below fills the first column.
        view.setLeftAdapter(new TextListAdapter(null))
                .setMiddleAdapter(new TextListAdapter(null))
                .setRightAdapter(new TextListAdapter(null))
                .setLeftChildProvider(new ThreeListView.LeftChildProvider<HCateEntity>() {
                    @Override
                    public List<HCateEntity> provideChildren(HCateEntity data, int position) {
                        // The middle column shows the cates of the chosen left item, and the right
                        // column shows the cates of the chosen middle item.
                        return data.cates;
                    }
                })
                .setMiddleChildProvider(new ThreeListView.MiddleChildProvider<HCateEntity>() {
                    @Override
                    public List<HCateEntity> provideChildren(HCateEntity data, int position) {
                        return data.cates;
                    }
                })
                .setSelectionListener(new ThreeListView.SelectionListener<HCateEntity>() {
                    @Override
                    public void onSelected(HCateEntity middle, HCateEntity last) {
                        // Only the last-column entity is reported, under menu index 0; the middle
                        // choice is not passed on.
                        listener.onMenuSelected(0, last, last.name);
                    }
                });
        view.setLeftList(filterData, -1);
        return view;
    }

    /**
     * 单选列表, 第一项(不限)预先选中; 点一项回调 onMenuSelected(menuPosition, 该项, 该项名称)
     */
    static View createSingleListView(Context context, final int menuPosition, List<HCateEntity> datas,
                                     final OnMenuSelectedListener listener) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(ContextCompat.getColor(context, R.color.write));
        // Single-choice mode lets the list keep one checked row for the highlight.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final TextListAdapter adapter = new TextListAdapter(datas);
        listView.setAdapter(adapter);
        // In every FilterData list, row 0 is the entry with an empty filterType, so the
        // unrestricted option starts checked.
        listView.setItemChecked(0, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // menuPosition is fixed when the list is built, so each list always reports its
                // own tab.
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
            // Reuses the recycled row when the ListView passes one, otherwise inflates the row
            // layout. Either way, the root of item_menu_list must be a TextView for the cast.
            TextView view = (TextView) (convertView != null ? convertView
                    : View.inflate(parent.getContext(), R.layout.item_menu_list, null));
            view.setText(getItem(position).name);
            return view;
        }
    }
}
