/*
 * A two-button alert dialog with a title, a message and a tips image, plus a middle button that
 * only closes it. Chained setters store their settings in fields, and createContentView reads them
 * all when it inflates the layout, so a setter only changes what a later createContentView call
 * builds. That method also switches between two image layouts by style. It wires the buttons so
 * that each one runs its listener, if there is one, and then usually dismisses.
 */
package com.quavonia.www.saas.view.dialog.alert;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundLinearLayout;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.view.dialog.animation.BaseDialog;

public class HAlertDialog extends BaseDialog<HAlertDialog> {
    /**
     * Only the value 2 selects the second image layout; any other value, including the default 0,
     * uses the first.
     */
    private int style;
    /**
     * 中间显示tips的图片
     */
    private ImageView tipsImage;
    /**
     * 中间显示tips的图片2
     */
    private ImageView tipsImageSecond;
    private RoundLinearLayout dialogContentLayout;
    protected String title;
    /**
     * 是否显示标题
     */
    protected boolean titleVisible = true;
    protected String content;
    protected int gravity = Gravity.CENTER_HORIZONTAL;
    /**
     * 按钮数量：1-只显示左边按钮；2-显示左右两个按钮
     */
    protected int btnNum = 2;
    protected String leftText = "取消";
    protected String rightText = "确定";
    protected float titleSize = 14f;
    protected float contentSize = 14f;
    /**
     * 中间竖线的颜色
     */
    protected int dividerColor = Color.parseColor("#E3E3E3");
    protected float cornerRadius = 3;
    /**
     * 背景色
     */
    protected int backgroundColor = Color.parseColor("#ffffff");
    protected ActionListener leftClickListener;
    protected ActionListener rightClickListener;
    private TextView middleButton;
    private boolean middleButtonVisible = true;
    private TextView rightButton;
    private TextView leftButton;
    private TextView contentTextView;
    /**
     * Integer.MAX_VALUE marks that no icon was given. Style 2 then leaves the layout's own image,
     * while other styles fall back to icon_dialog_tips.
     */
    private int iconRes = Integer.MAX_VALUE;
    private TextView titleView;

    public HAlertDialog(Context context) {
        super(context);
        setWidthRatio(0.75f);
    }

    /**
     * 设置样式，为2时使用第二种提示图片布局，且左边按钮点击后不自动关闭
     */
    public HAlertDialog setStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * 标题文字
     */
    public HAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public HAlertDialog setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        return this;
    }

    /**
     * 按钮的文字
     *
     * @param btnTexts 长度取值区间[1-2]
     */
    public HAlertDialog setBtnTexts(String ... btnTexts) {
        // A single text replaces only the left label, so the right label keeps its earlier or
        // default value.
        if(btnTexts.length<1 || btnTexts.length>2 ) {
            throw new IllegalStateException(" range of param btnTexts length is [1,2]!");
        } else if(btnTexts.length == 1) {
            leftText = btnTexts[0];
        } else if(btnTexts.length == 2) {
            leftText = btnTexts[0];
            rightText = btnTexts[1];
        }
        return this;
    }

    /**
     * 监听取消或确定
     * @param onBtnClickLs length is (1-2)
     */
    public void setBtnClickListeners(ActionListener ... onBtnClickLs) {
        // Returns void, unlike the other setters, so it cannot sit inside a setter chain. One
        // listener sets only the left one and leaves any earlier right listener in place.
        if(onBtnClickLs.length<1 || onBtnClickLs.length>2 ) {
            throw new IllegalStateException(" range of param onBtnClickLs length is [1,3]!");
        } else if(onBtnClickLs.length == 1) {
            leftClickListener  = onBtnClickLs[0];
        } else if(onBtnClickLs.length == 2) {
            leftClickListener = onBtnClickLs[0];
            rightClickListener = onBtnClickLs[1];
        }
    }

    public HAlertDialog setIconRes(int iconRes){
        this.iconRes = iconRes;
        return this;
    }

    @Override
    public View createContentView() {
        View inflate = View.inflate(context, R.layout.dialog_h_alert, null);
        titleView = inflate.findViewById(R.id.tv_title_dialog);
        contentTextView = inflate.findViewById(R.id.tv_content_dialog);
        leftButton = inflate.findViewById(R.id.tv_left_btn);
        middleButton = inflate.findViewById(R.id.tv_middle_btn);
        rightButton = inflate.findViewById(R.id.tv_right_btn);
        tipsImage = inflate.findViewById(R.id.iv_tips_img);
        tipsImageSecond = inflate.findViewById(R.id.iv_tips_img2);
        dialogContentLayout = inflate.findViewById(R.id.ll_dialog_content);
        titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        contentTextView.setGravity(gravity);
        contentTextView.setText(content);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        middleButton.setVisibility(middleButtonVisible? View.VISIBLE : View.GONE);
        // These casts depend on the layout file putting the content box in a RelativeLayout and
        // the message in a LinearLayout. Any other parent throws ClassCastException.
        RelativeLayout.LayoutParams  dialogContentParams = (RelativeLayout.LayoutParams)dialogContentLayout.getLayoutParams();
        LinearLayout.LayoutParams contentTextParams = (LinearLayout.LayoutParams)contentTextView.getLayoutParams();
        // With no title the message gets a larger gap, 20dp instead of 12dp, so it does not sit
        // right at the top of the box.
        if(titleVisible) {
            contentTextParams.topMargin = dp2px(12f);
        } else {
            contentTextParams.topMargin = dp2px(20f);
        }
        Logger.debug("ttsy", "topMargin:" + dialogContentParams.topMargin);
        if(style == 2) {
            // A negative top margin moves the content box upward. Style 2 uses a smaller shift
            // (-18dp) than the other style (-43dp).
            dialogContentParams.topMargin = dp2px(-18f);
            Logger.debug("ttsy", "topMargin2:" + dialogContentParams.topMargin);
            // The box is the dialog width less 12dp on each side. For example, on a 1080px-wide
            // screen with widthRatio 0.75 and 3px per dp, this gives 1080*0.75 - 36*2 = 738px.
            dialogContentParams.width = (int)(displayMetrics.widthPixels*widthRatio-dp2px(12f)*2);
            tipsImage.setVisibility(View.GONE);
            tipsImageSecond.setVisibility(View.VISIBLE);
            if(iconRes!=Integer.MAX_VALUE) {
                tipsImageSecond.setImageResource(iconRes);
            }
        } else {
            dialogContentParams.topMargin = dp2px(-43f);
            dialogContentParams.width = (int)(displayMetrics.widthPixels*widthRatio);
            tipsImage.setVisibility(View.VISIBLE);
            tipsImageSecond.setVisibility(View.GONE);
            if(iconRes!=Integer.MAX_VALUE) {
                tipsImage.setImageResource(iconRes);
            } else {
                tipsImage.setImageResource(R.drawable.icon_dialog_tips);
            }
        }
        // setBtnNum accepts only 1 or 2, and the field starts at 2, so one of these branches
        // always applies.
        if(btnNum == 1) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else if(btnNum == 2) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftClickListener!=null) {
                    leftClickListener.onAction();
                    // In style 2 a left listener runs but the dialog stays open, so the caller
                    // must dismiss it. Without a listener the left button always closes the
                    // dialog.
                    if(style!=2) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        });
        // The right button closes the dialog after its listener in every style.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightClickListener!=null) {
                    rightClickListener.onAction();
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });
        // The middle button has no listener of its own and only closes the dialog.
        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return inflate;
    }

    public HAlertDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public HAlertDialog setMiddleButtonVisible(boolean visible){
        this.middleButtonVisible = visible;
        return this;
    }

    /**
     * No preparation step runs before showing; all setup happens in createContentView.
     */
    @Override
    public void onPrepare() {

    }

    public HAlertDialog setGravity(int gravity){
        this.gravity = gravity;
        return this;
    }

    public HAlertDialog setBtnNum(int btnNum){
        // Rejects counts outside 1 to 2, so createContentView never sees a value its
        // button-visibility branches do not handle.
        if(btnNum<1 || btnNum>2 ) {
            throw new IllegalStateException("btnNum is [1,3]!");
        }
        this.btnNum = btnNum;
        return this;
    }
}
