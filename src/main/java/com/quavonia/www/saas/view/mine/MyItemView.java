/*
 * Builds a clickable settings-style row with an icon, title, content text, arrow and bottom
 * divider. The constructor reads the styled attributes into fields. init inflates the layout,
 * binds the children and applies each field through its setter. Clicks on the row go to this
 * view's own onClick, which notifies the BillItemListener and the SimpleCallback when each is set.
 */
package com.quavonia.www.saas.view.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundRelativeLayout;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.listener.BillItemListener;
import com.quavonia.www.saas.util.DensityUtils;

public class MyItemView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.rl_parent)
    RoundRelativeLayout rlParent;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.v_line)
    View vLine;
    /**
     * Integer.MAX_VALUE marks that no icon attribute was given, since it is the default passed to
     * getResourceId below.
     */
    private int iconRes;
    private String title;
    private int titleColor;
    private String content;
    private int contentColor;
    private int arrowVisibility;
    private boolean lineVisible;
    private BillItemListener clickListener;
    private SimpleCallback viewCallback;
    private boolean pressEnabled;
    private int pressColor;

    public MyItemView(Context context) {
        this(context, null, 0);
    }

    public MyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);
        iconRes = a.getResourceId(R.styleable.MyItemView_miv_icon, Integer.MAX_VALUE);
        title = a.getString(R.styleable.MyItemView_miv_title);
        titleColor = a.getColor(R.styleable.MyItemView_miv_titleColor, ContextCompat.getColor(context, R.color.color_333333));
        content = a.getString(R.styleable.MyItemView_miv_content);
        contentColor = a.getColor(R.styleable.MyItemView_miv_contentColor, ContextCompat.getColor(context, R.color.color_999999));
        // Read as a plain int, so the attribute carries View visibility values; with no attribute
        // the arrow stays VISIBLE.
        arrowVisibility = a.getInt(R.styleable.MyItemView_miv_arrowVisibility, View.VISIBLE);
        lineVisible = a.getBoolean(R.styleable.MyItemView_miv_lineVisible, true);
        pressEnabled = a.getBoolean(R.styleable.MyItemView_miv_pressEnabled, true);
        pressColor = a.getColor(R.styleable.MyItemView_miv_pressColor, ContextCompat.getColor(context, R.color.common_press_color));
        a.recycle();

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_my_item, this);
        ButterKnife.bind(this);
        // The whole row is the click target, so taps on children that do not handle touches
        // themselves reach onClick.
        setOnClickListener(this);
        setLineVisible(lineVisible);
        setIcon(iconRes);
        setTitle(title);
        setTitleColor(titleColor);
        setContent(content);
        setContentColor(contentColor);
        setArrowVisibility(arrowVisibility);
        setPressBackgroundColor(pressColor);
    }

    private void setLineVisible(boolean lineVisible) {
        vLine.setVisibility(lineVisible ? VISIBLE : GONE);
    }

    private void setArrowVisibility(int arrowVisibility) {
        // MAX_VALUE leaves the layout's visibility as it is; any other value, e.g. GONE (8), is
        // applied directly.
        if (arrowVisibility != Integer.MAX_VALUE) {
            ivArrow.setVisibility(arrowVisibility);
        }
        // When the arrow is gone, the content text gets a 14dp right margin in its place; other
        // values leave the margin as the layout set it.
        if (arrowVisibility==GONE){
            ((LayoutParams) tvContent.getLayoutParams()).rightMargin = DensityUtils.dp2px(getContext(),14);
        }
    }

    private void setIcon(int iconRes) {
        // Without an icon attribute the icon view is set to GONE instead of showing an empty
        // image.
        if (iconRes != Integer.MAX_VALUE) {
            ivIcon.setImageResource(iconRes);
        }else {
            ivIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置按压时的背景色
     */
    private void setPressBackgroundColor(int pressColor) {
        // With press disabled, no press color is set on the delegate.
        if (pressEnabled) {
            rlParent.getDelegate().setBackgroundPressColor(pressColor);
        }
    }

    private void setTitleColor(int titleColor) {
        tvTitle.setTextColor(titleColor);
    }

    @Override
    public void onClick(View v) {
        // Both listeners fire independently, with the BillItemListener first.
        if (clickListener != null) {
            clickListener.onItemClick(v);
        }
        if (viewCallback != null) {
            viewCallback.onViewClick(v);
        }
    }

    public void setContent(int contentResId) {
        // Resolves the resource id to a string and reuses the String overload; the same pattern is
        // used by setTitle(int).
        setContent(getResources().getString(contentResId));
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setContentColor(int contentColor) {
        tvContent.setTextColor(contentColor);
    }

    /**
     * The two overloads fill separate fields, so setting one does not replace the other.
     */
    public void setIBtnListener(BillItemListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setIBtnListener(SimpleCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void setTitle(int titleResId) {
        setTitle(getResources().getString(titleResId));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
