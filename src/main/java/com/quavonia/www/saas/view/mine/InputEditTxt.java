/*
 * Builds a rounded input box with a left icon, an EditText and right-side controls, set up from
 * XML attributes and then driven by an integer input mode. The constructor copies the attributes
 * into fields. initView then inflates the layout and pushes those fields through the public
 * setters, so the child views exist before any setter touches them. The mode sets the keyboard
 * type and length limit, and it decides what the right side does: toggle password visibility in
 * mode 2, clear the text in modes 3 and 4, or show a tappable image in mode 5. Text and focus
 * events update both icons and notify an optional OnInputListener.
 */
package com.quavonia.www.saas.view.mine;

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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundRelativeLayout;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class InputEditTxt extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    private final String tag = "InputEditTxt";
    private RoundRelativeLayout rootLayout;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private EditText editText;

    /**
     * -1 marks that no resource was given; the icon setters and the focus handler skip it, so the
     * layout's own image stays in place.
     */
    private int noResId = -1;//没有图片资源
    private int unfocusIconRes;//未聚焦时左侧icon
    private int focusIconRes;  //聚焦时左侧icon
    private String hint;
    private int hintColor;
    private float hintSize;
    private boolean rightIconHidden;
    private int inputMode;  //输入模式
    private int rightIconRes;
    private RoundedImageView rightImage;

    /**
     * Starts false to match mode 2's masked input type; each right-icon click in that mode flips
     * it.
     */
    private boolean passwordVisible;    //是否显示密码的标识
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean strokeEnabled;

    public InputEditTxt(Context context) {
        this(context, null, 0);
    }

    public InputEditTxt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputEditTxt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputEditTxt);
        // Defaults when an attribute is absent: icons fall back to the -1 sentinel, hint and
        // stroke colors to color_dddddd, and the right icon is hidden. Input mode 0 matches no
        // case in setInputMode, so the layout's input type is kept.
        unfocusIconRes = a.getResourceId(R.styleable.InputEditTxt_iet_leftIcon, noResId);
        focusIconRes = a.getResourceId(R.styleable.InputEditTxt_iet_focusedLeftIcon, noResId);
        hint = a.getString(R.styleable.InputEditTxt_iet_hint);
        hintColor = a.getColor(R.styleable.InputEditTxt_iet_hintColor, ContextCompat.getColor(context, R.color.color_dddddd));
        hintSize = a.getDimension(R.styleable.InputEditTxt_iet_hintSize, spToPx(16));
        rightIconHidden = a.getBoolean(R.styleable.InputEditTxt_iet_rightIconHidden, true);
        inputMode = a.getInt(R.styleable.InputEditTxt_iet_inputMode, 0);
        rightIconRes = a.getResourceId(R.styleable.InputEditTxt_iet_rightIcon, noResId);

        cornerRadius = a.getDimensionPixelSize(R.styleable.InputEditTxt_iet_cornerRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.InputEditTxt_iet_strokeWidth, 1);
        strokeColor = a.getColor(R.styleable.InputEditTxt_iet_strokeColor, ContextCompat.getColor(context, R.color.color_dddddd));
        strokeEnabled = a.getBoolean(R.styleable.InputEditTxt_iet_strokeEnabled, true);

        // Every attribute is copied into a field before recycling, because initView reads only the
        // fields.
        a.recycle();

        initView();
    }

    private void initView() {
        // Inflating into this layout must come first, since every following findViewById and
        // setter needs the inflated children.
        inflate(getContext(), R.layout.view_input_et, this);
        rootLayout = findViewById(R.id.rl_parent);
        editText = findViewById(R.id.et_middle);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        rightIcon = findViewById(R.id.iv_right);
        rightIcon.setOnClickListener(this);
        rightImage = findViewById(R.id.iv_right_img_code);
        rightImage.setOnClickListener(this);
        leftIcon = findViewById(R.id.iv_left);
        setLeftIcon(unfocusIconRes);
        setRightIcon(rightIconRes);
        setHint(hint);
        setHintColor(hintColor);
        setRightIconHidden(rightIconHidden);
        setInputMode(inputMode);

        // Stroke and corner settings go to the RoundRelativeLayout's delegate, which draws the
        // border; the focus handler later changes only the stroke color.
        rootLayout.getDelegate().setStrokeColor(strokeColor);
        rootLayout.getDelegate().setStrokeWidth(strokeWidth);
        rootLayout.getDelegate().setCornerRadius(cornerRadius);
        rootLayout.getDelegate().setIsRadiusHalfHeight(strokeEnabled);
    }

    /**
     * Optional single listener; while it is null, right-image clicks and text changes are not
     * reported.
     */
    private OnInputListener listener;

    public interface OnInputListener {
        void onViewClick(View view);

        void onEditableChanged(Editable editable);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The listener sees the Editable first, then the right icon is updated from the trimmed
        // text, so in modes 3 and 4 the clear icon follows the content.
        if (listener != null) {
            listener.onEditableChanged(editable);
        }
        updateRightIcon(editText.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public EditText getEditTxt() {
        return editText;
    }

    /**
     * Leading and trailing spaces are dropped, e.g. " 138 " comes back as "138".
     */
    public String getInputTxt() {
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        if (view == rightIcon) {
            // What a right-icon click means depends on the mode; in any other mode, including 0
            // and 5, the click does nothing.
            switch (inputMode) {
                case 2:
                    passwordVisible = !passwordVisible; // 切换可见性状态
                    // 根据可见性状态更新图标
                    if (passwordVisible) {
                        rightIcon.setImageResource(R.drawable.icon_login_show_pwd); // 显示密码的图标
                    } else {
                        rightIcon.setImageResource(R.drawable.icon_login_hide_pwd); // 隐藏密码的图标
                    }
                    // 设置密码可见性
                    togglePasswordVisibility();
                    break;
                case 3:
                case 4:
                    // Clearing the text fires afterTextChanged with empty text, which in these
                    // modes hides the icon that was just clicked.
                    editText.setText("");
                    break;
            }
        } else if (view == rightImage) {
            // Only the mode-5 image forwards its clicks, and the caller decides what a tap on it
            // means.
            if (listener != null) {
                listener.onViewClick(view);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus swaps the border between appColor and color_dddddd, and swaps the left icon
        // between the focused and unfocused resources when each was supplied.
        if (hasFocus) {
            rootLayout.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.appColor));
            if (focusIconRes != noResId) {
                //聚焦的时候显示聚焦图标
                leftIcon.setImageResource(focusIconRes);
            }

        } else {
            rootLayout.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_dddddd));
            if (unfocusIconRes != noResId) {
                //失去焦点的时候显示未聚焦图标
                leftIcon.setImageResource(unfocusIconRes);
            }
        }
        // In modes 3 and 4 the clear icon shows only while the field has focus and non-empty text;
        // losing focus hides it even when text remains.
        if (inputMode == 3 || inputMode == 4) {
            if (!hasFocus) {
                rightIcon.setVisibility(GONE);
            } else {
                updateRightIcon(editText.getText().toString().trim());
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public void setHint(String hint) {
        // A null or empty hint is ignored, leaving any hint set earlier or in the layout.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }


    public void setHintColor(int hintColor) {
        editText.setHintTextColor(hintColor);
    }


    public void setHintSize(float hintSize) {
        editText.setTextSize(hintSize);
    }

    public void setInputTxt(String inputTxt) {
        // Null and empty input both become "", so the old text is always replaced.
        if (!TextUtils.isEmpty(inputTxt)) {
            editText.setText(inputTxt);
        } else {
            editText.setText("");
        }
    }

    public void setLeftDrawable(Drawable drawable) {
        leftIcon.setImageDrawable(drawable);
    }

    public void setLeftIcon(int icon) {
        if (icon != noResId) {
            leftIcon.setImageResource(icon);
        }
    }

    public void setMaxEditNum(int size) {
        // A size of zero or less is ignored; otherwise this array replaces all existing filters
        // with a single length limit.
        if (size > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(size)});
        }
    }

    public void setOnViewClickListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void setRightBitmap(Bitmap bitmap) {
        rightImage.setImageBitmap(bitmap);
    }

    public void setRightDrawable(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
    }

    public void setRightIcon(int icon) {
        if (icon != noResId) {
            rightIcon.setImageResource(icon);
        }
    }

    public void setRightIconHidden(boolean hidden) {
        // GONE rather than INVISIBLE, so a hidden icon also gives up its space in the layout.
        rightIcon.setVisibility(hidden ? GONE : VISIBLE);
    }

    public void setRightUrl(String url) {
        // ImageLoader fills the right image, which is shown only in mode 5.
        ImageLoader.getInstance(getContext()).load(url, rightImage);
    }

    /**
     * 更新右侧icon的显隐行为
     */
    private void updateRightIcon(String text) {
        // Only modes 3 and 4 manage visibility here; the mode-2 password icon is left as it was
        // set.
        if (inputMode == 3 || inputMode == 4) {
            if (StringUtils.isEmpty(text)) {
                rightIcon.setVisibility(View.GONE);
            } else {
                rightIcon.setVisibility(View.VISIBLE);
            }
        }
    }


    private void togglePasswordVisibility() {
        // The transformation decides masking: HideReturnsTransformationMethod shows the
        // characters, while PasswordTransformationMethod shows dots.
        if (passwordVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 显示密码
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
        }
        // The input type is flipped from its current value, not from passwordVisible. Starting
        // from mode 2's TEXT|PASSWORD, the first click switches it to VISIBLE_PASSWORD and the
        // second switches it back, so the type and the flag stay in step as long as nothing else
        // changes the type.
        if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  // 切换到可见模式
            // Puts the cursor after the last character, e.g. at index 8 for an 8-character
            // password, so typing continues at the end.
            editText.setSelection(editText.getText().length());  // 设置光标位置到文本末尾
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  // 切换到不可见模式
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 输入模式：2.登录密码；3.手机号；4.验证码；5.图形验证码
     */
    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
        switch (this.inputMode) {
            case 2:
                // Starts masked with passwordVisible false, so the first right-icon click reveals
                // the text.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                //默认输入不可见
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // A number keyboard with an 11-character limit; setMaxEditNum replaces any earlier
                // filters.
                setMaxEditNum(11);
                break;
            case 4:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Same as mode 3 but limited to 6 characters.
                setMaxEditNum(6);
                break;
            case 5:
                //显示验证码图片
                rightImage.setVisibility(VISIBLE);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                // The edit box is anchored to the left of the image, so typed text does not run
                // under it; the rule is added to the existing params object.
                LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_right_img_code);
                break;
        }
    }

    protected int spToPx(float value) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 16sp at a scaledDensity of 1.3
        // gives 20.8 + 0.5 = 21.3, stored as 21 instead of 20.
        return (int) (value * scale + 0.5f);
    }
}
