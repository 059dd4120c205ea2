/*
 * ListDialog in single-choice mode that checks the item equal to the chosen string when the
 * content view is built.
 */
package com.quavonia.www.saas.view.dialog.alert;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

/**
 * 环境选择列表: 与 ListDialog 相同, 当前环境一项显示为选中.
 */
public class DevSelectDialog extends ListDialog {
    private String selected;

    public DevSelectDialog(Context context, String[] items) {
        super(context, items, null);
    }

    /**
     * 标出当前选中的一项, 须在 show() 之前调用
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    public View createContentView() {
        View view = super.createContentView();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The index is looked up by string equality at build time, so a later setSelected does not
        // change an already built list. For example, with items {a, b, c} and selected b, row 1 is
        // checked.
        listView.setItemChecked(Arrays.asList(items).indexOf(selected), true);
        return view;
    }
}
