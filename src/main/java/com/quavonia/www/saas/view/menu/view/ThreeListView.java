/*
 * Three side-by-side single-choice lists for drilling through a three-level hierarchy. A click on
 * the left list asks LeftChildProvider for the middle rows, a click in the middle asks
 * MiddleChildProvider for the right rows, and a click on the right commits the path and reports
 * the middle and right items to SelectionListener. Clicks are ignored until all three adapters are
 * set. The view keeps two sets of positions, the rows last clicked while browsing and the rows
 * committed by the last right-hand click. It compares them to decide which rows stay checked when
 * the user browses away and back.
 */
package com.quavonia.www.saas.view.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.menu.adapter.BaseListAdapter;

import java.util.List;

/**
 * DATA is the one item type shared by all three levels, so every adapter and provider works on the
 * same type.
 */
public class ThreeListView<DATA> extends LinearLayout implements AdapterView.OnItemClickListener {
    private LeftChildProvider<DATA> leftChildProvider;  //根据一级数据获取关联二级数据
    private MiddleChildProvider<DATA> middleChildProvider; //根据二级数据获取关联三级数据
    private SelectionListener<DATA> selectionListener;  // 最后一级选中回调

    private BaseListAdapter<DATA> leftAdapter;
    private BaseListAdapter<DATA> middleAdapter;
    private BaseListAdapter<DATA> rightAdapter;

    private ListView leftListView;
    private ListView middleListView;
    private ListView rightListView;
    private View dividerView;

    //设置选中标记
    private int leftPosition;
    /**
     * leftPosition and middlePosition hold the rows last clicked while browsing; rightPosition is
     * the right row of the last commit and is reused when the right list is re-checked.
     */
    private int middlePosition;
    private int rightPosition;

    /**
     * Left and middle rows of the last commit; both start at 0, so before any commit row 0 of each
     * level counts as committed, and -1 is stored when a clicked row has no children so no
     * position matches.
     */
    private int checkedLeftPosition;
    private int checkedMiddlePosition;


    public ThreeListView(Context context) {
        this(context, null);
    }

    public ThreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThreeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.merge_filter_three_list, this);
        leftListView = findViewById(R.id.lv_left);
        middleListView = findViewById(R.id.lv_middle);
        rightListView = findViewById(R.id.lv_right);
        dividerView = findViewById(R.id.v_line);
        // In single-choice mode a clicked row is checked before onItemClick runs; onItemClick then
        // adjusts the check state of the list below it.
        leftListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        middleListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        rightListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // One listener serves all three lists, and onItemClick tells them apart by comparing the
        // AdapterView with each list field.
        leftListView.setOnItemClickListener(this);
        middleListView.setOnItemClickListener(this);
        rightListView.setOnItemClickListener(this);
    }

    /**
     * The setters return this so they can be chained; all three adapters must be set before any
     * click does anything.
     */
    public ThreeListView<DATA> setLeftAdapter(BaseListAdapter<DATA> adapter) {
        this.leftAdapter = adapter;
        leftListView.setAdapter(adapter);
        return this;
    }

    public ThreeListView<DATA> setLeftChildProvider(LeftChildProvider<DATA> leftProvider) {
        this.leftChildProvider = leftProvider;
        return this;
    }

    public ThreeListView<DATA> setMiddleChildProvider(MiddleChildProvider<DATA> middleProvider) {
        this.middleChildProvider = middleProvider;
        return this;
    }

    public ThreeListView<DATA> setSelectionListener(SelectionListener<DATA> selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    public ThreeListView<DATA> setMiddleAdapter(BaseListAdapter<DATA> adapter) {
        this.middleAdapter = adapter;
        middleListView.setAdapter(adapter);
        return this;
    }

    public ThreeListView<DATA> setRightAdapter(BaseListAdapter<DATA> adapter) {
        this.rightAdapter = adapter;
        rightListView.setAdapter(adapter);
        return this;
    }

    public ListView getLeftListView() {
        return leftListView;
    }

    public ListView getMiddleListView() {
        return middleListView;
    }

    public ListView getRightListView() {
        return rightListView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A missing adapter drops the click entirely, including a commit on the right list.
        if (leftAdapter == null || rightAdapter == null || middleAdapter == null)
            return;
        if (adapterView == leftListView) {       //如果该点击是一级列表，则显示相应二级列表
            leftPosition = position;
            // Without a left provider the middle and right rows stay as they were and only the
            // check state below changes.
            if (leftChildProvider != null) {
                DATA data = leftAdapter.getItem(position);
                List<DATA> datas = leftChildProvider.provideChildren(data, position);
                middleAdapter.setData(datas);
                if (datas == null || datas.isEmpty()) {
                    // With no children there is nothing to drill into, so the committed left row
                    // is forgotten and the divider is hidden while keeping its space.
                    checkedLeftPosition = -1;
                    dividerView.setVisibility(View.INVISIBLE);
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                }
                // Right rows are cleared because they belonged to the previously clicked middle
                // row.
                rightAdapter.setData(null);
            }
            // The committed middle row is re-checked only when the user comes back to the committed
            // left row, and the checked row is unchecked otherwise. Example: commit left 2 / middle
            // 5, then click left 1 and row 5 is unchecked; click left 2 again and it is checked.
            middleListView.setItemChecked(checkedLeftPosition == position ? checkedMiddlePosition
                    : middleListView.getCheckedItemPosition(), checkedLeftPosition == position);
        } else if (adapterView == middleListView) {     //如果该点击是二级列表，则显示相应的三级列表
            middlePosition = position;
            if (middleChildProvider != null) {
                DATA data = middleAdapter.getItem(position);
                List<DATA> datas = middleChildProvider.provideChildren(data, position);
                // The right rows become the clicked middle row's children; null reaches setData
                // unchanged.
                rightAdapter.setData(datas);
                if (datas == null || datas.isEmpty()) {
                    // Example: commit left 0 / middle 2, then click a middle row with no children;
                    // checkedMiddlePosition becomes -1, so the right check below is removed.
                    checkedMiddlePosition = -1;
                }
            }
            // This is the same rule one level down: the right row stays checked only under the
            // committed left and middle rows.
            rightListView.setItemChecked(rightPosition, checkedLeftPosition == leftPosition
                    && checkedMiddlePosition == position);
        } else {  //如果该点击是三级列表，则直接返回数据
            // A right-hand click commits the browsed left and middle rows together with the
            // clicked right row; the re-check rules above compare against these.
            checkedLeftPosition = leftPosition;
            checkedMiddlePosition = middlePosition;
            rightPosition = position;
            if (selectionListener != null) {
                // Only the middle and right items are reported; the left item is not passed.
                selectionListener.onSelected(middleAdapter.getItem(middlePosition), rightAdapter.getItem(rightPosition));
            }
        }
    }

    //设置一级列表数据
    public void setLeftList(List<DATA> datas, int position) {
        // Loads rows without calling the providers or touching the browse or commit positions;
        // leftAdapter must already be set. Example: setLeftList(list, 2) checks row 2, but
        // leftPosition keeps its old value until the user clicks.
        leftAdapter.setData(datas);
        if (position != -1) {
            leftListView.setItemChecked(position, true);
        }
    }

    //设置二级列表数据
    public void setMiddleList(List<DATA> datas, int position) {
        // Same as setLeftList for the middle list; -1 leaves the current check state alone.
        middleAdapter.setData(datas);
        if (position != -1) {
            middleListView.setItemChecked(position, true);
        }
    }

    //设置三级列表数据
    public void setRightList(List<DATA> datas, int position) {
        // Same for the right list; rightPosition is not updated, so a later middle click re-checks
        // the committed row, not this one.
        rightAdapter.setData(datas);
        if (position != -1) {
            rightListView.setItemChecked(position, true);
        }
    }


    /**
     * Given a left item and its row, returns the middle rows; null is handled like an empty list.
     */
    public interface LeftChildProvider<DATA> {
        List<DATA> provideChildren(DATA data, int position);
    }

    /**
     * Same contract one level down, feeding the right list.
     */
    public interface MiddleChildProvider<DATA> {
        List<DATA> provideChildren(DATA data, int position);
    }

    /**
     * Called on each right-hand click with the middle item and the clicked right item.
     */
    public interface SelectionListener<DATA> {
        void onSelected(DATA middle, DATA last);
    }
}
