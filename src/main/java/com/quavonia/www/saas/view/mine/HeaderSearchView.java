/*
 * Header bar with an optional left title, a search box in the middle and an optional right button.
 * The search box shows either an EditText or a TextView, chosen by the useEditText attribute. The
 * content, hint and hint-color setters write to whichever view that flag picks. All attributes are
 * read in the two-argument constructor and applied in initView after binding. Clicks on the left
 * title, the search container or the right button go to one OnHeaderSearchListener.
 */
package com.quavonia.www.saas.view.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundRelativeLayout;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.util.DensityUtils;

public class HeaderSearchView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.rl_search_container)
    RoundRelativeLayout rlSearchContainer;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_right_title)
    TextView tvRightBtn;
    private OnHeaderSearchListener listener;
    private String leftTitle;
    private boolean showLeftTitle;
    private boolean useEditText;
    private int leftTitleIconRes;
    private String hint;
    private int hintColor;
    private String rightText;
    private boolean showRightButton;
    private int rightIconRes;

    public HeaderSearchView(Context context) {
        this(context, null);
    }

    public HeaderSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderSearchView);
        leftTitle = typedArray.getString(R.styleable.HeaderSearchView_hsv_leftTitle);
        showLeftTitle = typedArray.getBoolean(R.styleable.HeaderSearchView_hsv_showLeftTitle, false);
        useEditText = typedArray.getBoolean(R.styleable.HeaderSearchView_hsv_useEditText, false);
        // -1 marks a missing icon, and the setters below then leave the drawable alone.
        leftTitleIconRes = typedArray.getResourceId(R.styleable.HeaderSearchView_hsv_leftTitleIcon, -1);
        hint = typedArray.getString(R.styleable.HeaderSearchView_hsv_hint);
        // The hint color falls back to color_999999 when the attribute is absent.
        hintColor = typedArray.getColor(R.styleable.HeaderSearchView_hsv_hintColor, ContextCompat.getColor(getContext(), R.color.color_999999));
        rightText = typedArray.getString(R.styleable.HeaderSearchView_hsv_rightText);
        showRightButton = typedArray.getBoolean(R.styleable.HeaderSearchView_hsv_showRightButton, false);
        rightIconRes = typedArray.getResourceId(R.styleable.HeaderSearchView_hsv_rightIcon, -1);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_header_search, this);
        ButterKnife.bind(this);
        // setEditMode gets the same flag that the content and hint setters check, so they target
        // the visible view.
        setEditMode(useEditText);
        setLeftTitle(leftTitle, leftTitleIconRes);
        setHintContent(hint);
        setHintColor(hintColor);
        setLeftTitleVisible(showLeftTitle);
        setRightTextAndIcon(rightText, rightIconRes);
        setRightButtonVisible(showRightButton);
        tvLeftTitle.setOnClickListener(this);
        rlSearchContainer.setOnClickListener(this);
        tvRightBtn.setOnClickListener(this);
    }

    private void setRightTextAndIcon(String text, int iconRes) {
        tvRightBtn.setText(text);
        if (iconRes != -1) {
            // The icon is drawn to the left of the button text; with -1 any earlier drawable
            // stays.
            tvRightBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), iconRes),
                    null, null, null);
        }
    }

    private void setRightButtonVisible(boolean visible) {
        tvRightBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftTitleVisible(boolean visible) {
        tvLeftTitle.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            // The cast requires rlSearchContainer's layout params to be LinearLayout.LayoutParams,
            // or a ClassCastException is thrown; hiding the title sets a 14dp left margin on the
            // search box.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlSearchContainer.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 14.0F);
        }
    }

    //设置模式
    public void setEditMode(boolean editOrText) {
        // Exactly one of the two views is visible; useEditText is not changed here, so the content
        // and hint setters keep targeting the view picked by the attribute.
        etContent.setVisibility(editOrText ? VISIBLE : GONE);
        tvContent.setVisibility(!editOrText ? VISIBLE : GONE);
    }

    public EditText getEditText() {
        return etContent;
    }

    //获取输入框内容
    public String getInputTxt() {
        // Reads from the view chosen by the attribute, not the one chosen by the last setEditMode
        // call.
        return (useEditText ? etContent.getText().toString() : tvContent.getText().toString());
    }


    @Override
    public void onClick(View view) {
        if (view == rlSearchContainer) {
            if (listener != null)
                listener.onSearchClick(rlSearchContainer);
        } else if (view == tvLeftTitle) {
            if (listener != null)
                listener.onLeftTitleClick(tvLeftTitle);
        } else if (view == tvRightBtn) {
            if (listener != null)
                listener.onRightButtonClick(tvRightBtn);
        }
    }

    //设置当前输入内容

    public void setContent(CharSequence text) {
        // Routes by useEditText, so text written here lands in the hidden view if setEditMode was
        // later called with the other mode.
        if (useEditText) this.etContent.setText(text);
        else this.tvContent.setText(text);

    }

    //设置提示颜色
    public void setHintColor(int color) {
        if (useEditText) this.etContent.setHintTextColor(color);
        else this.tvContent.setHintTextColor(color);
    }

    //设置提示
    public void setHintContent(String content) {
        if (useEditText) this.etContent.setHint(content);
        else this.tvContent.setHint(content);
    }

    public void setLeftTitle(String title) {
        // Passing -1 keeps any icon already on the title.
        setLeftTitle(title, -1);
    }

    public void setLeftTitle(String title, int iconId) {
        tvLeftTitle.setText(title);
        if (iconId != -1) {
            // The icon is drawn to the right of the title text.
            tvLeftTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getContext(), iconId), null);
        }
    }

    public void setOnHeaderSearchListener(OnHeaderSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Each method receives the clicked view; with no listener set, clicks are ignored.
     */
    public interface OnHeaderSearchListener {
        void onLeftTitleClick(View v);

        void onSearchClick(View v);

        void onRightButtonClick(View v);
    }
}
