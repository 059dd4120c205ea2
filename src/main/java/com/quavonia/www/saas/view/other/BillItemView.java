/*
 * Row view showing a title, a content text and a description, with an optional divider, set from
 * biv_ XML attributes or from setters. The constructor reads the attributes, then init() inflates
 * the row layout into this view, binds the child views with ButterKnife and applies the values; a
 * setter called before that binding would find null fields. Taps on the row go to a SimpleCallback
 * set through setIBtnListener.
 */
package com.quavonia.www.saas.view.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundRelativeLayout;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.SimpleCallback;

public class BillItemView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.rl_parent)
    RoundRelativeLayout rlParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.v_line)
    View vLine;

    private String title;
    private String content;
    private String desc;
    /**
     * Defaults to false when the attribute is absent, which hides the divider.
     */
    private boolean showLine;

    private SimpleCallback clickListener;

    public BillItemView(Context context) {
        this(context, null);
    }

    public BillItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With null attrs, as from the one-argument constructor, every value falls back to its
        // default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BillItemView);
        this.title = array.getString(R.styleable.BillItemView_biv_title);
        this.content = array.getString(R.styleable.BillItemView_biv_content);
        this.desc = array.getString(R.styleable.BillItemView_biv_desc);

        this.showLine = array.getBoolean(R.styleable.BillItemView_biv_lineVisible,false);
        // Recycled before init(), so only the copied fields are used afterwards.
        array.recycle();

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_bill_item, this);
        // Must follow inflate, because binding looks up children of this view.
        ButterKnife.bind(this);

        // A tap anywhere on the row is passed, with the clicked view, to the callback's
        // onViewClick().
        setOnClickListener(this);

        setLineVisible(showLine);
        // A null string shows as empty text.
        setTitle(title);
        setContent(content);
        setDesc(desc);

    }

    private void setLineVisible(boolean visible) {
        vLine.setVisibility(visible? View.VISIBLE: View.GONE);
    }

    private void setContentColor(int color) {
        tvContent.setTextColor(color);
    }


    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // v is this row view, since the listener is set only on the row itself.
            clickListener.onViewClick(v);
        }
    }

    public void setContent(int resId) {
        // Throws Resources.NotFoundException for an unknown id; the same holds for the other
        // resource overloads.
        setContent(getResources().getString(resId));
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setDesc(int resId) {
        setDesc(getResources().getString(resId));
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }


    public void setIBtnListener(SimpleCallback clickListener) {
        // Replaces any earlier callback; null turns tap forwarding off.
        this.clickListener = clickListener;
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
