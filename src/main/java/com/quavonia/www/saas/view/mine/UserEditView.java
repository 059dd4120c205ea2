/*
 * Builds a form row with a title on the left, a middle area that is either an EditText or a
 * read-only TextView, an arrow and a divider. ButterKnife binds the views after the layout is
 * inflated. The constructor reads the uev_ attributes into fields, and initView applies them. The
 * editable flag, set through setEditFocus, decides which middle view shows and which one
 * getEditTxt, setEditTxt and setEditHint use. Clicks on the whole row go to up to two listeners,
 * and edits are forwarded through one TextWatcher that is attached only by setTxtChangeListener.
 */
package com.quavonia.www.saas.view.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.listener.BillItemListener;
import com.quavonia.www.saas.callback.TextChangeListener;

/**
 * 描述  通用item
 */
public class UserEditView extends RelativeLayout implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in initView and cleared again by the binding's unbind.
     */
    @BindView(R.id.et_content)
    EditText      etContent;
    @BindView(R.id.tv_title)
    TextView      tvTitle;
    @BindView(R.id.tv_content)
    TextView      tvContent;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.iv_arrow)
    ImageView     ivArrow;
    @BindView(R.id.v_line)
    View          vLine;

    private String  leftText;
    private int     leftIconRes;
    private String  editHint;
    private String  middleText;
    /**
     * Applied in initView, then overridden by arrowVisibility whenever that attribute is set.
     */
    @Deprecated
    private boolean arrowVisible;
    /**
     * A raw visibility value passed straight to setVisibility; -1 means the attribute was absent.
     */
    private int     arrowVisibility;
    /**
     * 0 selects text and 1 number; any other value keeps the EditText's inflated input type.
     */
    private int  inputType;
    private int     hintColor;
    private int     textColor;
    /**
     * Chooses which middle view is live, and which of the two the text and hint methods read or
     * write.
     */
    private boolean editable;
    private boolean lineVisible;

    /**
     * Both listeners can be set at once; onClick calls each one that is non-null.
     */
    private BillItemListener    clickListener;
    private SimpleCallback      viewCallback;
    private TextChangeListener  textChangeListener;

    /**
     * Both shorter constructors end in the three-argument one.
     */
    public UserEditView(Context context) {
        this(context, null, 0);
    }

    public UserEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserEditView);
        leftText = typedArray.getString(R.styleable.UserEditView_uev_leftText);
        // -1 marks no icon, and setLeftIcon returns early on it.
        leftIconRes = typedArray.getResourceId(R.styleable.UserEditView_uev_leftIcon, -1);
        editHint = typedArray.getString(R.styleable.UserEditView_uev_editHint);
        middleText = typedArray.getString(R.styleable.UserEditView_uev_middleText);
        arrowVisible = typedArray.getBoolean(R.styleable.UserEditView_uev_arrowVisible, true);
        arrowVisibility = typedArray.getInt(R.styleable.UserEditView_uev_arrowVisibility, -1);
        lineVisible = typedArray.getBoolean(R.styleable.UserEditView_uev_lineVisible, true);
        hintColor = typedArray.getResourceId(R.styleable.UserEditView_uev_hintColor, ContextCompat.getColor(context, R.color.common_text_hint));
        textColor = typedArray.getResourceId(R.styleable.UserEditView_uev_textColor, ContextCompat.getColor(context, R.color.common_text_black));
        editable = typedArray.getBoolean(R.styleable.UserEditView_uev_editable, true);
        // Defaults to 0, so rows are text input unless the attribute says otherwise.
        inputType = typedArray.getInteger(R.styleable.UserEditView_uev_inputType, 0);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_common_item, this);
        // Must come after inflate so the ids exist under this view; binding throws if a required
        // view is missing.
        ButterKnife.bind(this);

        // The whole row is the click target, not any single child.
        this.setOnClickListener(this);
        // setArrowVisible runs before setArrowVisibility so a set uev_arrowVisibility wins.
        // setEditHint reads editable, which already holds the attribute value. setInputType must
        // follow setEditFocus, since it returns early unless editable is true.
        setArrowVisible(arrowVisible);
        setLineVisible(lineVisible);
        setLeftTextContent(leftText);
        setMiddleTextContent(middleText);
        setLeftIcon(leftIconRes);
        setEditHint(editHint);
        setEditFocus(editable);
        setInputType(inputType);
        setArrowVisibility(arrowVisibility);
    }

    /**
     * Returns early for read-only rows, where the EditText is GONE.
     */
    private void setInputType(int inputType) {
        //输入类型，0-字符，1-数字
        if (!editable) {
            return;
        }
        switch (inputType) {
            case 0:
                etContent.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
    }

    /**
     * 分割线是否显示
     *
     * @param flag
     */
    private void setLineVisible(boolean flag) {
        vLine.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 右边图标是否显示
     *
     * @param flag
     */
    @Deprecated
    private void setArrowVisible(boolean flag) {
        // The hidden state is INVISIBLE, so the arrow keeps its space in the row.
        ivArrow.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置输入框
     *
     * @param flag
     */
    public void setEditFocus(boolean flag) {
        // Turning focus off blocks both keyboard and touch focus. The call also swaps which middle
        // view is shown, and text in one view is not copied to the other.
        this.editable = flag;
        etContent.setFocusable(flag);
        etContent.setFocusableInTouchMode(flag);
        setEditVisible(flag);
    }

    private void setEditVisible(boolean flag) {
        etContent.setVisibility(flag ? View.VISIBLE : View.GONE);
        tvContent.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置左边icon
     *
     * @param resId
     */
    private void setLeftIcon(int resId) {
        // Any id other than -1 must resolve, because ContextCompat.getDrawable throws for an
        // unknown one.
        if (resId == -1) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        // Puts the drawable left of the title text at its intrinsic size and clears the top, right
        // and bottom slots.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }


    /**
     * 设置左边标题(根据id)
     *
     * @param res
     */
    public void setLeftTextContent(int res) {
        setLeftTextContent(getResources().getString(res));
    }

    public void setLeftTextContent(String text) {
        tvTitle.setText(text);
    }

    private void setMiddleTextContent(int res) {
        setMiddleTextContent(getResources().getString(res));
    }

    private void setMiddleTextContent(String text) {
        tvContent.setText(text);
    }

    /**
     * 输入框内容
     */
    public String getEditTxt() {
        // Reads whichever view is live and trims surrounding whitespace, so "  12 " comes back as
        // "12".
        return editable ? etContent.getText().toString().trim() : tvContent.getText().toString().trim();
    }

    /**
     * 输入框内容
     *
     * @param content
     */
    public void setEditTxt(String content) {
        // Writes only the live view; the other one keeps its old text.
        if (editable) {
            etContent.setText(content);
        } else {
            tvContent.setText(content);
        }
    }

    /**
     * 输入框提示
     *
     * @param editHint
     */
    public void setEditHint(String editHint) {
        // Like setEditTxt, only the live view gets the hint.
        if (editable) {
            etContent.setHint(editHint);
        } else {
            tvContent.setHint(editHint);
        }

    }

    public void setEditHint(int resId) {
        setEditHint(getResources().getString(resId));
    }

    public void setIBtnListener(BillItemListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setIBtnListener(SimpleCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public void onClick(View v) {
        // When both are set, BillItemListener runs before SimpleCallback.
        if (clickListener != null) {
            clickListener.onItemClick(v);
        }
        if (viewCallback != null) {
            viewCallback.onViewClick(v);
        }
    }

    /**
     * Kept as a single instance so it can be removed by reference. Only afterTextChanged forwards,
     * once per edit, with the whole Editable.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (textChangeListener != null) {
                textChangeListener.onTextChanged(s);
            }
        }
    };

    public void setTxtChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
        // Removing first keeps repeated calls from registering the watcher twice, which would fire
        // the listener twice per edit.
        etContent.removeTextChangedListener(textWatcher);
        etContent.addTextChangedListener(textWatcher);
    }

    /**
     * 设置最大输入长度
     *
     * @param maxInputValue
     */
    public void setMaxEditNum(int maxInputValue) {
        // Replaces every filter on the EditText with one LengthFilter; with 11, input stops at 11
        // characters.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputValue)});
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Re-attaching does not add the watcher back, so setTxtChangeListener must be called again
        // for events to resume.
        etContent.removeTextChangedListener(textWatcher);
    }

    /**
     * 设置右边箭头状态
     *
     * @param visibility
     */
    public void setArrowVisibility(int visibility) {
        // -1 leaves the arrow as it is. Other values go straight to setVisibility, so callers pass
        // View.VISIBLE, INVISIBLE or GONE.
        if (visibility == -1) {
            return;
        }
        ivArrow.setVisibility(visibility);
    }
}
