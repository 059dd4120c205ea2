/*
 * Builds a header bar with three slots (left, middle and right) and an optional divider line
 * beneath it. Each slot is a clickable frame that holds an icon and a text. The constructor reads
 * the SuperHeaderView style attributes into fields. initView then inflates the layout, finds the
 * child views and pushes every field into them through the public setters, so those same setters
 * also change the bar later. Slot clicks go to onClick, which forwards them to the single
 * HeaderViewClickListener when one is set and the slot's visibility flag is true.
 */
package com.quavonia.www.saas.view.other;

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
 * Acts as its own click listener for all three slot frames and dispatches by comparing the clicked
 * view against them.
 */
public class SuperHeaderView extends RelativeLayout implements View.OnClickListener {
    private HeaderViewClickListener listener;
    private ImageView leftIcon;
    private ImageView middleIcon;
    private ImageView rightIcon;
    private TextView leftText;
    private TextView middleText;
    private TextView rightText;
    private RelativeLayout parentLayout;
    private FrameLayout leftLayout;
    private FrameLayout middleLayout;
    private FrameLayout rightLayout;
    private View lineView;

    private int backgroundColor; //整体背景
    private int leftIconRes;    //左边icon
    private int middleIconRes;  //中间icon
    private int rightIconRes;   //右边icon
    private String leftContent; //左边文字
    private String middleContent;//中间文字
    private String rightContent; //右边文字
    private int leftTextColor; //左边文字颜色
    private int middleTextColor; //中间文字颜色
    private int rightTextColor; //右边文字颜色
    private float leftTextSize; //左边文字尺寸
    private float middleTextSize; //中间文字尺寸
    private float rightTextSize; //右边文字尺寸
    private boolean leftVisible;  //左边是否可见
    private boolean middleVisible; //中间是否可见
    private boolean rightVisible; //右边是否可见
    private boolean lineVisible; //分割线是否可见

    public SuperHeaderView(Context context) {
        this(context,null);
    }

    public SuperHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SuperHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attrs null, as from the one-argument constructor, every read below falls back to
        // its default value.
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.SuperHeaderView);
        backgroundColor=a.getColor(R.styleable.SuperHeaderView_shv_backgroundColor, ContextCompat.getColor(context,R.color.write));
        leftVisible=a.getBoolean(R.styleable.SuperHeaderView_shv_leftVisible,true);
        middleVisible=a.getBoolean(R.styleable.SuperHeaderView_shv_middleVisible,true);
        // By default the left and middle slots are shown and the right slot is hidden.
        rightVisible=a.getBoolean(R.styleable.SuperHeaderView_shv_rightVisible,false);
        // The left icon defaults to the back arrow. The middle and right icons default to -1,
        // which the icon setters skip, so the layout's own image stays.
        leftIconRes=a.getResourceId(R.styleable.SuperHeaderView_shv_leftIcon, R.drawable.icon_arrow_back_grey);
        middleIconRes=a.getResourceId(R.styleable.SuperHeaderView_shv_middleIcon,-1);
        rightIconRes=a.getResourceId(R.styleable.SuperHeaderView_shv_rightIcon,-1);
        // getString returns null when the attribute is absent, and setText(null) then shows an
        // empty text.
        leftContent=a.getString(R.styleable.SuperHeaderView_shv_leftText);
        middleContent=a.getString(R.styleable.SuperHeaderView_shv_middleText);
        rightContent=a.getString(R.styleable.SuperHeaderView_shv_rightText);
        leftTextColor=a.getColor(R.styleable.SuperHeaderView_shv_leftTextColor,ContextCompat.getColor(context,R.color.color_333333));
        middleTextColor=a.getColor(R.styleable.SuperHeaderView_shv_middleTextColor,ContextCompat.getColor(context,R.color.color_333333));
        rightTextColor=a.getColor(R.styleable.SuperHeaderView_shv_rightTextColor,ContextCompat.getColor(context,R.color.color_333333));
        // Pixels from getDimension go back to sp, which setTextSize reads; absent sizes give 18 sp.
        float scaledDensity=context.getResources().getDisplayMetrics().scaledDensity;
        // Worked number: at a scaledDensity of 3.0, a 16sp attribute comes back as 48px and 48/3
        // gives 16. An absent attribute gives 54/3, which is 18.
        leftTextSize=a.getDimension(R.styleable.SuperHeaderView_shv_leftTextSize,18*scaledDensity)/scaledDensity;
        middleTextSize=a.getDimension(R.styleable.SuperHeaderView_shv_middleTextSize,18*scaledDensity)/scaledDensity;
        rightTextSize=a.getDimension(R.styleable.SuperHeaderView_shv_rightTextSize,18*scaledDensity)/scaledDensity;
        lineVisible=a.getBoolean(R.styleable.SuperHeaderView_shv_lineVisible,true);

        // The fields already hold the values read, so the array can be recycled before initView
        // applies them.
        a.recycle();

        initView();
    }

    private void initView() {
        //加载layout
        View view=inflate(getContext(),R.layout.view_super_header,this);
        parentLayout=view.findViewById(R.id.rl_parent);
        leftLayout=view.findViewById(R.id.fl_left);
        // Listeners sit on the frames rather than on the icons or texts, so the whole slot is the
        // tap target and onClick can compare against these frames.
        leftLayout.setOnClickListener(this);
        middleLayout=view.findViewById(R.id.fl_middle);
        middleLayout.setOnClickListener(this);
        rightLayout=view.findViewById(R.id.fl_right);
        rightLayout.setOnClickListener(this);

        leftText=view.findViewById(R.id.tv_left);
        middleText=view.findViewById(R.id.tv_middle);
        rightText=view.findViewById(R.id.tv_right);

        leftIcon=view.findViewById(R.id.iv_left);
        middleIcon=view.findViewById(R.id.iv_middle);
        rightIcon=view.findViewById(R.id.iv_right);

        lineView=view.findViewById(R.id.v_line);

        //左边按钮是否可见
        setLeftVisible(leftVisible);
        //中间按钮是否可见
        setMiddleVisible(middleVisible);
        //右边按钮是否可见
        setRightVisible(rightVisible);
        //左边文字内容设置
        setLeftTextContent(leftContent);
        //中间文字内容设置
        setMiddleTextContent(middleContent);
        //右边文字内容设置
        setRightTextContent(rightContent);
        //左边文字内容颜色设置
        setLeftTvColor(leftTextColor);
        //中间文字内容颜色设置
        setMiddleTvColor(middleTextColor);
        //右边文字内容颜色设置
        setRightTvColor(rightTextColor);
        //左边按钮icon设置
        setLeftIvIcon(leftIconRes);
        //中间按钮icon设置
        setMiddleIvIcon(middleIconRes);
        //右边按钮icon设置
        setRightIvIcon(rightIconRes);
        //左边文字尺寸设置
        setLeftTvSize(leftTextSize);
        //中间文字尺寸设置
        setMiddleTvSize(middleTextSize);
        //右边文字尺寸设置
        setRightTvSize(rightTextSize);
        //设置分割线是否可见
        setLineVisible(lineVisible);
        // The colour goes on rl_parent inside the inflated layout, not on this view itself.
        parentLayout.setBackgroundColor(backgroundColor);
    }

    //控制换脚线的显示与隐藏
    private void setLineVisible(boolean visible){
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    //控制中间的显示与隐藏
    private void setMiddleVisible(boolean flag){
        // Keeping middleVisible in step lets onClick follow visibility changes made after
        // construction; setRightVisible does the same for the right slot.
        middleVisible=flag;
        middleLayout.setVisibility(flag ? VISIBLE : GONE);
    }

    //控制左边的显示与隐藏
    private void setLeftVisible(boolean flag){
        // Unlike the middle and right setters, this one leaves leftVisible at its attribute value,
        // and onClick checks that field.
        leftLayout.setVisibility(flag ? VISIBLE : GONE);
    }

    //控制右边的显示与隐藏
    public void setRightVisible(boolean flag){
        rightVisible=flag;
        rightLayout.setVisibility(flag ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is dropped.
        if(null==listener)return;
        if(v==leftLayout && leftVisible){
            listener.onLeftClick(v);
        }else if(v==middleLayout && middleVisible){
            listener.onMiddleClick(v);
        }else if(v==rightLayout && rightVisible){
            listener.onRightClick(v);
        }
    }

    public void setLeftIvIcon(int resId){
        // Zero and the -1 default are skipped, so the current image stays; these setters cannot
        // clear an icon.
        if(resId>0) {
            leftIcon.setImageResource(resId);
        }
    }

    public void setLeftTextContent(int resId) {
        // Resources.getString throws NotFoundException when the id is unknown; the right and
        // middle overloads behave the same way.
        setLeftTextContent(getResources().getString(resId));
    }

    public void setLeftTextContent(String text) {
        leftText.setText(text);
    }

    public void setLeftTvColor(int color){
        leftText.setTextColor(color);
    }

    public void setLeftTvSize(float size){
        // TextView.setTextSize(float) reads the value as sp. A size of zero or below is ignored
        // and the current size is kept.
        if(size>0)
            leftText.setTextSize(size);
    }

    public void setMiddleIvIcon(int resId){
        if(resId>0) {
            middleIcon.setImageResource(resId);
        }
    }

    public void setMiddleTextContent(int resId) {
        setMiddleTextContent(getResources().getString(resId));
    }

    public void setMiddleTextContent(String text) {
        middleText.setText(text);
    }

    public void setMiddleTvColor(int color){
        middleText.setTextColor(color);
    }

    public void setMiddleTvSize(float size){
        if(size>0)
            middleText.setTextSize(size);
    }

    /**
     * Only one listener is held, so a later call replaces it. Passing null stops all dispatch.
     */
    public void setOnHeaderViewClickListener(HeaderViewClickListener listener){
        this.listener=listener;
    }

    public void setRightIvIcon(int resId){
        if(resId>0) {
            rightIcon.setImageResource(resId);
        }
    }

    public void setRightTextContent(int resId) {
        setRightTextContent(getResources().getString(resId));
    }

    public void setRightTextContent(String text) {
        rightText.setText(text);
    }

    public void setRightTvColor(int color){
        rightText.setTextColor(color);
    }

    public void setRightTvSize(float size){
        if(size>0)
            rightText.setTextSize(size);
    }

    /**
     * Each callback receives the tapped slot frame, not the icon or the text inside it.
     */
    public interface HeaderViewClickListener {
        void onLeftClick(View view);
        void onMiddleClick(View view);
        void onRightClick(View view);
    }

}
