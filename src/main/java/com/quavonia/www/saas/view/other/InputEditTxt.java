/*
 * Input field that places an EditText between a left icon and a right icon, plus an image view for
 * a picture code, inside an outlined RoundRelativeLayout. Attributes read in the constructor
 * choose the icons, hint, outline and an integer input mode. In mode 2 the right icon toggles
 * password visibility. Modes 3 and 4 are numeric, capped at 11 and 6 characters, with the right
 * icon used as a clear button. Mode 5 shows the picture-code view. The view is its own text
 * watcher, click and focus listener, and forwards edits and picture-code taps to an InputListener.
 */
package com.quavonia.www.saas.view.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundRelativeLayout;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 输入框
 */

public class InputEditTxt extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private RoundRelativeLayout parentLayout;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private RoundedImageView rightImageCode;
    private EditText editText;
    private InputListener listener;
    private final String logTag = "InputEditTxt";
    private int leftIconRes;
    private int focusedLeftIconRes;
    /**
     * Sentinel matching getResourceId's fallback; the icon setters and focus handling skip it, so
     * an unset attribute leaves the layout's image in place.
     */
    private int invalidResId = -1;
    private String hint; // hint
    private int hintColor; // the text color of hint prompt;
    private float hintSize; // the text size of hint prompt;
    private boolean rightIconHidden;
    private int inputType;
    /**
     * Starts false, matching the masked text of mode 2, and is flipped on each right-icon tap.
     */
    private boolean passwordVisible;
    private int rightIconRes;

    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;

    private boolean strokeEnabled;

    /**
     * onTextEdited gets every edit, while onViewClicked gets only taps on the picture-code view.
     */
    public interface InputListener {
        void onTextEdited(Editable s);

        void onViewClicked(View view);
    }

    public InputEditTxt(Context context) {
        this(context, null);
    }

    public InputEditTxt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputEditTxt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.InputEditTxt);
        // Both left icons default to the sentinel, so with no attributes the left image is never
        // changed.
        leftIconRes = array.getResourceId(R.styleable.InputEditTxt_iet_leftIcon, invalidResId);
        focusedLeftIconRes = array.getResourceId(R.styleable.InputEditTxt_iet_focusedLeftIcon, invalidResId);
        hint = array.getString(R.styleable.InputEditTxt_iet_hint);
        hintColor = array.getColor(R.styleable.InputEditTxt_iet_hintColor, ContextCompat.getColor(context, R.color.color_dddddd));
        hintSize = array.getDimension(R.styleable.InputEditTxt_iet_hintSize, sp2px(16));

        // The right icon starts hidden unless the attribute says otherwise.
        rightIconHidden = array.getBoolean(R.styleable.InputEditTxt_iet_rightIconHidden, true);
        // 0, or any value outside 2 to 5, leaves the layout's own input type untouched, since
        // setInputMode has no case for it.
        inputType = array.getInt(R.styleable.InputEditTxt_iet_inputMode, 0);
        rightIconRes = array.getResourceId(R.styleable.InputEditTxt_iet_rightIcon, invalidResId);

        cornerRadius = array.getDimensionPixelSize(R.styleable.InputEditTxt_iet_cornerRadius, 0);
        // The default stroke width is 1 pixel, not 1 dp.
        strokeWidth = array.getDimensionPixelSize(R.styleable.InputEditTxt_iet_strokeWidth, 1);
        strokeColor = array.getColor(R.styleable.InputEditTxt_iet_strokeColor, ContextCompat.getColor(context, R.color.color_dddddd));
        strokeEnabled = array.getBoolean(R.styleable.InputEditTxt_iet_strokeEnabled, true);

        array.recycle();
        initViews();
    }

    private void initViews() {

        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the layout's children under this view, so the findViewById calls
        // below search that layout.
        mInflater.inflate(R.layout.view_input_et, this, true);

        parentLayout = findViewById(R.id.rl_parent);

        editText = findViewById(R.id.et_middle);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);

        rightIcon = findViewById(R.id.iv_right);
        rightIcon.setOnClickListener(this);

        rightImageCode = findViewById(R.id.iv_right_img_code);
        rightImageCode.setOnClickListener(this);

        leftIcon = findViewById(R.id.iv_left);

        setLeftIcon(leftIconRes);
        setRightIcon(rightIconRes);

        setHint(hint);
        setHintColor(hintColor);

        // The attribute's visibility is applied before setInputMode; in modes 3 and 4 the text
        // watcher and focus listener take over after that.
        setRightIconHidden(rightIconHidden);
        setInputMode(inputType);

        // The outline is drawn by the layout's delegate; these values are the unfocused look, and
        // onFocusChange changes only the stroke colour.
        parentLayout.getDelegate().setStrokeColor(strokeColor);
        parentLayout.getDelegate().setStrokeWidth(strokeWidth);
        parentLayout.getDelegate().setCornerRadius(cornerRadius);
        parentLayout.getDelegate().setIsRadiusHalfHeight(strokeEnabled);

    }


    protected int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel: scaledDensity 2 and 16 sp give 32.5, cast to 32.
        return (int) (spValue * fontScale + 0.5f);
    }

    public void setInputMode(int inputMode) {
        // Stored so onClick, onFocusChange and updateRightIconVisibility can branch on the mode.
        this.inputType = inputMode;

        switch (inputType) {
            case 2: // 密码
                // Text is masked from the start; togglePasswordVisibility switches between this
                // and the visible-password variation.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3: // 数字
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // setMaxEditNum replaces all of the EditText's input filters with a single length
                // filter.
                setMaxEditNum(11);
                break;
            case 4: // 验证码
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                setMaxEditNum(6);
                break;
            case 5: // 图片验证码
                // The picture-code view is shown and the EditText is anchored to its left, so the
                // text does not run under the image.
                rightImageCode.setVisibility(View.VISIBLE);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);

                LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_right_img_code);
                break;
        }

    }


    public void setRightIconHidden(boolean rightIconHidden) {
        rightIcon.setVisibility(rightIconHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * 编辑框
     *
     * @param s Editable
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            // The listener runs before the right-icon update and receives the raw Editable,
            // untrimmed.
            listener.onTextEdited(s);
        }
        String currentText = editText.getText().toString().trim();
        // Trimmed first, so spaces at either end do not count in the visibility check.
        updateRightIconVisibility(currentText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public EditText getEditTxt() {
        return editText;
    }

    public String getInputTxt() {
        // Returns trimmed text; getEditTxt gives the EditText itself for untrimmed access.
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v == rightIcon) {
            if (inputType == 3
                    || inputType == 4) {
                // In the numeric modes the right icon clears the text; setText triggers
                // afterTextChanged, which runs the visibility check again.
                editText.setText("");
            } else if (inputType == 2) {
                // The icon is swapped before the text transformation so both stay in step: the
                // show-password icon appears while the text is readable.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    rightIcon.setImageResource(R.drawable.icon_login_show_pwd);
                } else {
                    rightIcon.setImageResource(R.drawable.icon_login_hide_pwd);
                }
                togglePasswordVisibility();
            }
        } else if (v == rightImageCode) {
            if (listener != null) {
                // Taps on the picture-code view are left entirely to the listener; setRightBitmap
                // and setRightUrl can then update that view.
                listener.onViewClicked(rightImageCode);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Focus sets the stroke to appColor and blur sets color_dddddd, the same colour
            // strokeColor defaults to.
            parentLayout.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(),R.color.appColor));
            if (focusedLeftIconRes != invalidResId) {
                leftIcon.setImageResource(focusedLeftIconRes);
            }
        } else {
            parentLayout.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(),R.color.color_dddddd));
            if (leftIconRes != invalidResId) {
                leftIcon.setImageResource(leftIconRes);
            }
        }

        // 数字、验证码输入时处理右侧图标
        if (inputType == 3
                || inputType == 4) {
            // In modes 3 and 4, losing focus always hides the clear icon, and gaining it shows the
            // icon again only when there is text.
            if (!hasFocus) {
                rightIcon.setVisibility(View.GONE);
            } else {
                String currentText = editText.getText().toString().trim();
                updateRightIconVisibility(currentText);
            }
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setHint(String hint) {
        // Null or empty hints are ignored, which keeps whatever hint the layout already has.
        if (!TextUtils.isEmpty(hint))
            editText.setHint(hint);
    }

    /**
     * 设置Hint 颜色
     *
     * @param hintColor
     */
    public void setHintColor(int hintColor) {
        editText.setHintTextColor(hintColor);
    }

    /**
     * 设置Hint 尺寸
     *
     * @param hintSize
     */
    public void setHintSize(float hintSize) {
        editText.setTextSize(hintSize);
    }

    /**
     * 设置输入框文本
     *
     * @param txt
     */
    public void setInputTxt(String txt) {
        // Null becomes an empty string; setText triggers the text watcher, so the listener is
        // notified.
        if (!TextUtils.isEmpty(txt)) {
            editText.setText(txt);
        } else {
            editText.setText("");
        }
    }

    /**
     * 设置左侧 drawable
     *
     * @param drawable
     */
    public void setLeftDrawable(Drawable drawable) {
        leftIcon.setImageDrawable(drawable);
    }

    /**
     * 设置左侧图标
     *
     * @param iconResId drawable 资源
     */
    public void setLeftIcon(int iconResId) {
        // The sentinel -1 is skipped, so an unset icon leaves the current image.
        if (iconResId != invalidResId) {
            leftIcon.setImageResource(iconResId);
        }
    }

    /**
     * 设置字数限制 ≤0 不设限
     *
     * @param maxLength 最大字数
     */
    public void setMaxEditNum(int maxLength) {
        // Values of 0 or less leave the existing filters in place; a limit of 6, for example,
        // rejects a seventh character.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setOnViewClickListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * 设置bitmap
     *
     * @param bitmap
     */
    public void setRightBitmap(Bitmap bitmap) {
        rightImageCode.setImageBitmap(bitmap);
    }

    public void setRightDrawable(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
    }

    public void setRightIcon(int iconResId) {
        if (iconResId != invalidResId) {
            rightIcon.setImageResource(iconResId);
        }
    }

    /**
     * 设置url
     *
     * @param url
     */
    public void setRightUrl(String url) {
        ImageLoader imageLoader = ImageLoader.getInstance(getContext());
        // Loading is handed to the app's ImageLoader, which puts the result into the picture-code
        // view.
        imageLoader.load(url, rightImageCode);
    }

    /**
     * 根据当前输入内容改变右侧的icon显示与隐藏
     *
     * @param currentText
     */
    private void updateRightIconVisibility(String currentText) {
        // Only modes 3 and 4 use the right icon as a clear button; in other modes its visibility
        // is left to setRightIconHidden.
        if (inputType == 3
                || inputType == 4) {
            if (StringUtils.isEmpty(currentText)) {
                rightIcon.setVisibility(View.GONE);
            } else {
                rightIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * toggles the visibility of password
     */
    private void togglePasswordVisibility() {

        // onClick has already flipped passwordVisible, so true here means the text is to be shown.
        if (passwordVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // This local holds the EditText's input type flags, not the mode field of the same name.
        int inputType = editText.getInputType();
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            // After the type change, the cursor is placed at the end of the text.
            editText.setSelection(editText.getText().length());
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setSelection(editText.getText().length());
        }
    }
}
