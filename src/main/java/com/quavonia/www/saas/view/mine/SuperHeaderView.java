/*
 * Builds a title bar with left, middle and right slots, each a clickable container holding an icon
 * and a text view, plus a divider line. The three-argument constructor reads the shv_ attributes
 * into fields. initView then inflates the layout, finds the child views and pushes every field
 * through the setters, so XML values and later code calls take the same path. The visibility flags
 * are shared by the setters and onClick: a slot's click reaches the OnHeaderViewClickListener only
 * while its flag is true. One listener is held at a time; setting another replaces it.
 */
package com.quavonia.www.saas.view.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavonia.www.saas.R;

/**
 * 描述  自定义头部
 */
public class SuperHeaderView extends RelativeLayout implements View.OnClickListener {
    /**
     * Child views assigned in initView, which every constructor runs, so the setters can use them
     * once construction has finished.
     */
    private FrameLayout    leftContainer;
    private FrameLayout    middleContainer;
    private ImageView      leftIcon;
    private ImageView      middleIcon;
    private ImageView      rightIcon;
    private FrameLayout    rightContainer;
    private TextView       leftTextView;
    private TextView       middleTextView;
    private TextView       rightTextView;
    private RelativeLayout parentLayout;
    private View           divider;

    //对外开放的属性
    private int     backgroundColor;
    /**
     * Besides driving the containers' visibility, these flags gate onClick, and they hold whatever
     * the last setter call stored.
     */
    private boolean leftVisible;
    private boolean middleVisible;
    private boolean rightVisible;
    /**
     * Icon resource ids; -1, the default for middle and right, fails the > 0 check in the icon
     * setters, so that ImageView is left unchanged.
     */
    private int     leftIconRes;
    private int     middleIconRes;
    private int     rightIconRes;
    /**
     * Null when the attribute is absent; it is passed to setText as is, and a TextView shows null
     * as empty text.
     */
    private String  leftTextContent;
    private String  middleTextContent;
    private String  rightTextContent;
    private int     leftTextColor;
    private int     middleTextColor;
    private int     rightTextColor;
    private float   leftTextSize;
    private float   middleTextSize;
    private float   rightTextSize;
    /**
     * Applied once in initView; setLineVisible is private, so the divider cannot be changed after
     * construction.
     */
    private boolean lineVisible;

    /**
     * Null until setOnHeaderViewClickListener is called; onClick drops every click while it is
     * null.
     */
    private OnHeaderViewClickListener clickListener;

    /**
     * Both shorter constructors end in the three-argument one, so attribute reading and inflation
     * happen on every path.
     */
    public SuperHeaderView(Context context) {
        this(context, null, 0);
    }

    public SuperHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, as for a view created in code, none of the attributes are present and
        // each read below returns its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperHeaderView);
        backgroundColor = typedArray.getColor(R.styleable.SuperHeaderView_shv_backgroundColor, ContextCompat.getColor(context, R.color.write));
        leftVisible = typedArray.getBoolean(R.styleable.SuperHeaderView_shv_leftVisible, true);
        middleVisible = typedArray.getBoolean(R.styleable.SuperHeaderView_shv_middleVisible, true);
        // The right slot is hidden by default while left and middle are shown.
        rightVisible = typedArray.getBoolean(R.styleable.SuperHeaderView_shv_rightVisible, false);
        leftIconRes = typedArray.getResourceId(R.styleable.SuperHeaderView_shv_leftIcon, R.drawable.icon_arrow_back_grey);
        middleIconRes = typedArray.getResourceId(R.styleable.SuperHeaderView_shv_middleIcon, -1);
        rightIconRes = typedArray.getResourceId(R.styleable.SuperHeaderView_shv_rightIcon, -1);
        leftTextContent = typedArray.getString(R.styleable.SuperHeaderView_shv_leftText);
        middleTextContent = typedArray.getString(R.styleable.SuperHeaderView_shv_middleText);
        rightTextContent = typedArray.getString(R.styleable.SuperHeaderView_shv_rightText);
        leftTextColor = typedArray.getColor(R.styleable.SuperHeaderView_shv_leftTextColor, ContextCompat.getColor(context, R.color.color_333333));
        middleTextColor = typedArray.getColor(R.styleable.SuperHeaderView_shv_middleTextColor, ContextCompat.getColor(context, R.color.color_333333));
        rightTextColor = typedArray.getColor(R.styleable.SuperHeaderView_shv_rightTextColor, ContextCompat.getColor(context, R.color.color_333333));
        // getDimension gives pixels and setTextSize reads a bare float as sp, so the sizes are
        // turned back into sp here; if the attribute is absent, 18 sp reaches setTextSize.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Example: with scaledDensity 2, an attribute of 16sp comes back from getDimension as 32
        // px, and 32 / 2 = 16 is stored.
        leftTextSize = typedArray.getDimension(R.styleable.SuperHeaderView_shv_leftTextSize, 18 * scaledDensity) / scaledDensity;
        middleTextSize = typedArray.getDimension(R.styleable.SuperHeaderView_shv_middleTextSize, 18 * scaledDensity) / scaledDensity;
        rightTextSize = typedArray.getDimension(R.styleable.SuperHeaderView_shv_rightTextSize, 18 * scaledDensity) / scaledDensity;
        lineVisible = typedArray.getBoolean(R.styleable.SuperHeaderView_shv_lineVisible, true);
        // The values are already copied into fields, so the array can be recycled before the views
        // exist.
        typedArray.recycle();
        // Must run after the reads above, because initView applies the fields to the inflated
        // views.
        initView();
    }

    private void initView() {
        // Inflating with this as root adds the layout's views under this RelativeLayout, so the
        // findViewById calls below search them.
        inflate(getContext(), R.layout.view_super_header, this);
        parentLayout = findViewById(R.id.rl_parent);
        leftContainer = findViewById(R.id.fl_left);
        // All three containers share this one handler; onClick tells them apart by object
        // identity.
        leftContainer.setOnClickListener(this);
        middleContainer = findViewById(R.id.fl_middle);
        middleContainer.setOnClickListener(this);
        rightContainer = findViewById(R.id.fl_right);
        rightContainer.setOnClickListener(this);
        leftTextView = findViewById(R.id.tv_left);
        middleTextView = findViewById(R.id.tv_middle);
        rightTextView = findViewById(R.id.tv_right);
        leftIcon = findViewById(R.id.iv_left);
        middleIcon = findViewById(R.id.iv_middle);
        rightIcon = findViewById(R.id.iv_right);
        divider = findViewById(R.id.v_line);

        // Every field goes through its public or private setter. Values that fail the > 0 checks
        // in the icon and size setters leave the inflated views as they are.
        setLeftVisible(leftVisible);
        setMiddleVisible(middleVisible);
        setRightVisible(rightVisible);
        setLeftTextContent(leftTextContent);
        setMiddleTextContent(middleTextContent);
        setRightTextContent(rightTextContent);
        setLeftTvColor(leftTextColor);
        setMiddleTvColor(middleTextColor);
        setRightTvColor(rightTextColor);
        setLeftIvIcon(leftIconRes);
        setMiddleIvIcon(middleIconRes);
        setRightIvIcon(rightIconRes);
        setLeftTvSize(leftTextSize);
        setMiddleTvSize(middleTextSize);
        setRightTvSize(rightTextSize);
        setLineVisible(lineVisible);
        // The background is set on the inflated rl_parent child, not on this view.
        parentLayout.setBackgroundColor(backgroundColor);
    }

    /**
     * 设置左边图标
     *
     * @param res
     */
    public void setLeftIvIcon(int res) {
        // Zero and negative ids are ignored, so this method cannot clear the icon.
        if (res > 0) {
            leftIcon.setImageResource(res);
        }
    }

    /**
     * 设置左边标题(根据id)
     *
     * @param res
     */
    public void setLeftTextContent(int res) {
        // getString throws Resources.NotFoundException for an id that is not a string resource.
        setLeftTextContent(getResources().getString(res));
    }

    /**
     * 设置左边文本内容
     *
     * @param text
     */
    public void setLeftTextContent(String text) {
        leftTextView.setText(text);
    }

    /**
     * 设置左边文本颜色
     *
     * @param color
     */
    public void setLeftTvColor(int color) {
        leftTextView.setTextColor(color);
    }

    /**
     * 设置左边文本大小
     *
     * @param textSize
     */
    public void setLeftTvSize(float textSize) {
        // Zero or negative sizes are ignored; a positive value is read as sp by
        // TextView.setTextSize.
        if (textSize > 0) {
            leftTextView.setTextSize(textSize);
        }
    }

    /**
     * 设置中间图标
     *
     * @param res
     */
    public void setMiddleIvIcon(int res) {
        // Same > 0 rule as the left icon.
        if (res > 0) {
            middleIcon.setImageResource(res);
        }
    }

    /**
     * 设置中间标题
     *
     * @param res
     */
    public void setMiddleTextContent(int res) {
        // Resolves the id, then uses the String overload.
        setMiddleTextContent(getResources().getString(res));
    }

    public void setMiddleTextContent(String text) {
        middleTextView.setText(text);
    }

    public void setMiddleTvColor(int color) {
        middleTextView.setTextColor(color);
    }

    public void setMiddleTvSize(float textSize) {
        // Same > 0 rule as the left size.
        if (textSize > 0) {
            middleTextView.setTextSize(textSize);
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all three slots.
     */
    public void setOnHeaderViewClickListener(OnHeaderViewClickListener listener) {
        this.clickListener = listener;
    }

    public void setRightIvIcon(int res) {
        if (res > 0) {
            rightIcon.setImageResource(res);
        }
    }

    /**
     * 设置右边按钮(根据id)
     *
     * @param res
     */
    public void setRightTextContent(int res) {
        // Resolves the id, then uses the String overload.
        setRightTextContent(getResources().getString(res));
    }

    public void setRightTextContent(String text) {
        rightTextView.setText(text);
    }

    public void setRightTvColor(int color) {
        rightTextView.setTextColor(color);
    }

    /**
     * 设置右边文本大小
     *
     * @param textSize
     */
    public void setRightTvSize(float textSize) {
        // Same > 0 rule as the left size.
        if (textSize > 0) {
            rightTextView.setTextSize(textSize);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks on any slot are dropped.
        if (clickListener == null) {
            return;
        }

        // Matches by identity against the stored containers and also checks the slot's flag, so a
        // slot marked hidden never reports a click.
        if ((v == leftContainer) && leftVisible) {
            clickListener.onLeftClick(v);
        } else if ((v == middleContainer) && middleVisible) {
            clickListener.onMiddleClick(v);
        } else if ((v == rightContainer) && rightVisible) {
            clickListener.onRightClick(v);
        }
    }

    /**
     * 设置左边是否可见
     *
     * @param flag
     */
    public void setLeftVisible(boolean flag) {
        // Stores the flag that onClick reads. GONE is used, so a hidden slot takes no space in the
        // bar.
        this.leftVisible = flag;
        leftContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置中间是否可见
     *
     * @param flag
     */
    private void setMiddleVisible(boolean flag) {
        // Private and called only from initView, so middle visibility is fixed at construction.
        this.middleVisible = flag;
        middleContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置右边边是否可见
     *
     * @param flag
     */
    public void setRightVisible(boolean flag) {
        this.rightVisible = flag;
        rightContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 分割线是否显示
     *
     * @param flag
     */
    private void setLineVisible(boolean flag) {
        // Called only from initView with the shv_lineVisible value.
        divider.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 事件接口
     */
    public interface OnHeaderViewClickListener {
        /**
         * Each callback receives the clicked container, not the icon or text view inside it.
         */
        void onLeftClick(View v);

        void onMiddleClick(View v);

        void onRightClick(View v);
    }

    /**
     * 同一事件接口的另一个名称
     */
    public interface HeaderViewClickListener extends OnHeaderViewClickListener {
    }
}
