/*
 * Shows a form row with a title on the left, a content area, a trailing arrow and a bottom
 * divider. The content area is either an editable EditText or a read-only TextView. The
 * constructor reads the UserEditView attributes, then initView inflates the row, binds the child
 * fields through ButterKnife and applies the values. The editable flag is fixed at construction
 * and decides which content view the hint, text, input type and getEditTxt act on. Taps on the row
 * go to a SimpleCallback, and edits reach a TextChangeListener only after setTxtChangeListener.
 */
package com.quavonia.www.saas.view.other;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.quavonia.www.saas.callback.TextChangeListener;

public class UserEditView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.v_line)
    View vLine;

    /**
     * -1 means unset. Any other value is a View visibility constant that overrides arrowVisible.
     */
    private int arrowVisibility;
    private String leftText;
    private String editHint;
    private String contentText;
    private int editHintColor;
    private int contentColor;
    private int inputType;   //0-text 1-number
    private boolean arrowVisible;
    private boolean lineVisible;
    private boolean editable;

    private SimpleCallback iBtnListener;

    private TextChangeListener txtChangeListener;

    /**
     * This watcher is registered only by setTxtChangeListener. Of its three callbacks, only
     * afterTextChanged forwards anything, and it passes the Editable on.
     */
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(txtChangeListener!=null){
                txtChangeListener.onTextChanged(s);
            }
        }
    };

    public UserEditView(Context context) {
        this(context,null);
    }

    public UserEditView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public UserEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a =context.obtainStyledAttributes(attrs,R.styleable.UserEditView);
        leftText=a.getString(R.styleable.UserEditView_uev_leftText);
        editHint=a.getString(R.styleable.UserEditView_uev_editHint);
        contentText=a.getString(R.styleable.UserEditView_uev_middleText);
        arrowVisible=a.getBoolean(R.styleable.UserEditView_uev_arrowVisible,true);
        arrowVisibility=a.getInt(R.styleable.UserEditView_uev_arrowVisibility,-1);
        lineVisible=a.getBoolean(R.styleable.UserEditView_uev_lineVisible,true);
        editHintColor=a.getResourceId(R.styleable.UserEditView_uev_hintColor, ContextCompat.getColor(context,R.color.common_text_hint));
        contentColor=a.getResourceId(R.styleable.UserEditView_uev_textColor, ContextCompat.getColor(context,R.color.common_text_black));
        editable=a.getBoolean(R.styleable.UserEditView_uev_editable,true);
        // A missing attribute gives 0, which is plain text.
        inputType=a.getInteger(R.styleable.UserEditView_uev_inputType,0);
        a.recycle();

        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_common_item,this);
        // Binding must follow the inflate because the @BindView fields are filled from the
        // children it adds. The binding throws if any of those ids is missing.
        ButterKnife.bind(this);
        // The listener is set on the row itself, so taps on the row reach iBtnListener through
        // onClick.
        setOnClickListener(this);
        setArrowShown(arrowVisible);
        setLineVisible(lineVisible);
        setLeftTextContent(leftText);
        setMiddleTextContent(contentText);
        setEditHint(editHint);
        // Passing editable here makes the matching content view visible and the other one gone.
        setEditFocus(editable);
        setInputType(inputType);
        // This runs after setArrowShown so an explicit visibility wins. For example, arrowVisible
        // true with arrowVisibility 8 leaves the arrow GONE.
        setArrowVisibility(arrowVisibility);
    }

    private void setLineVisible(boolean visible){
        vLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setArrowShown(boolean shown){
        // INVISIBLE, unlike GONE, keeps the arrow's space so the row layout does not shift.
        ivArrow.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置编辑模式
     * @param editMode true 编辑模式 false 单纯显示模式
     */
    private void setEditMode(boolean editMode){
        etContent.setVisibility(editMode ? View.VISIBLE : View.GONE);
        tvContent.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    private void setArrowVisibility(int arrowVisibility) {
        if(arrowVisibility!=-1){
            ivArrow.setVisibility(arrowVisibility);
        }
    }

    private void setInputType(int mInputType) {
        // A read-only row leaves the input type alone, and values other than 0 and 1 keep the
        // layout's own type.
        if(editable){
            if(mInputType==0){
                etContent.setInputType(InputType.TYPE_CLASS_TEXT);
            }else if(mInputType==1){
                etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    private void setMiddleTextContent(int resId) {
        setMiddleTextContent(getResources().getString(resId));
    }

    private void setMiddleTextContent(String text) {
        tvContent.setText(text);
    }

    public String getEditTxt(){
        // The text is trimmed, so "  abc " is returned as "abc".
        return editable ? etContent.getText().toString().trim() : tvContent.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if(iBtnListener!=null){
            iBtnListener.onViewClick(v);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the watcher on detach stops edit callbacks from reaching the listener once the
        // row is off screen.
        etContent.removeTextChangedListener(textWatcher);
    }

    /**
     * This changes focusability and which content view shows, but not editable, so the hint and
     * text setters still follow the constructor's value.
     */
    public void setEditFocus(boolean editFocus){
        etContent.setFocusable(editFocus);
        etContent.setFocusableInTouchMode(editFocus);
        setEditMode(editFocus);
    }

    public void setEditHint(int resId) {
        setEditHint(getResources().getString(resId));
    }

    public void setEditHint(String hint){
        if(editable) {
            etContent.setHint(hint);
        }else{
            tvContent.setHint(hint);
        }
    }

    public void setEditTxt(String txt){
        if(editable){
            etContent.setText(txt);
        }else{
            tvContent.setText(txt);
        }
    }

    public void setIBtnListener(SimpleCallback listener){
        this.iBtnListener=listener;
    }

    public void setLeftTextContent(int resId) {
        setLeftTextContent(getResources().getString(resId));
    }

    public void setLeftTextContent(String text) {
        tvTitle.setText(text);
    }

    public void setMaxEditNum(int max){
        // Replaces any filters already on the field with a single length cap of max characters.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setTxtChangeListener(TextChangeListener listener){
        this.txtChangeListener=listener;
        // Removing the watcher before adding it keeps repeated calls from registering it twice, so
        // each edit produces one callback.
        etContent.removeTextChangedListener(textWatcher);
        etContent.addTextChangedListener(textWatcher);
    }
}
