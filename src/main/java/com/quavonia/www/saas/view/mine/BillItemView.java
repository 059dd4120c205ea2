/*
 * Clickable row with a title, content and description, and an optional divider line. The texts and
 * the divider visibility come from XML attributes read in the constructor and applied in initView
 * once the views are bound. Later they can be changed through setters that take either strings or
 * string resource ids. A click anywhere on the row goes to the OnViewClickListener.
 */
package com.quavonia.www.saas.view.mine;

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
import com.quavonia.www.saas.listener.OnViewClickListener;

/**
 * Description:带标题、内容和描述的条目视图
 */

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

    private OnViewClickListener clickListener;
    private String title;
    private String content;
    private String desc;
    private boolean lineVisible;

    public BillItemView(Context context) {
        this(context, null, 0);
    }

    public BillItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by fixed index into the styleable array; a missing text attribute
        // gives null, and a missing line flag hides the divider.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BillItemView);
        title = typedArray.getString(3);
        content = typedArray.getString(0);
        desc = typedArray.getString(1);
        lineVisible = typedArray.getBoolean(6, false);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_bill_item, this);
        ButterKnife.bind(this);

        // The whole row is the click target, so onClick receives this view.
        setOnClickListener(this);
        setLineVisible(lineVisible);
        setTitle(title);
        setContent(content);
        setDesc(desc);
    }

    private void setLineVisible(boolean visible) {
        vLine.setVisibility(visible ? VISIBLE : GONE);
    }

    //设置内容
    public void setContent(int content) {
        // Resolves the resource id and delegates to the String overload; an unknown id throws
        // Resources.NotFoundException.
        setContent(getResources().getString(content));
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // With no listener set, the click is ignored.
            clickListener.onViewClick(view);
        }

    }

    private void setContentColor(int color) {
        tvContent.setTextColor(color);
    }

    public void setDesc(int desc) {
        setDesc(getResources().getString(desc));
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }


    //点击事件
    public void setIBtnListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //设置标题
    public void setTitle(int title) {
        setTitle(getResources().getString(title));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

}
