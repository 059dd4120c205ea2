/*
 * Builds a settings-style row: the constructor reads XML attributes into fields, then init()
 * inflates view_my_item into this layout, binds its child views and applies each field to them.
 * Attributes that are left out fall back to defaults: grey title and content colours, a visible
 * arrow and line, and the press effect on. A missing icon is marked with Integer.MAX_VALUE, which
 * hides the icon view. A click anywhere on the row goes to onClick, which passes it to the
 * SimpleCallback set through setIBtnListener, if there is one. The public title and content
 * setters can change the text after construction.
 */
package com.quavonia.www.saas.view.other;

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
   * 左侧图标
   */
  private int iconResId;
  /**
   * 标题
   */
  private String title;
  /**
   * 标题颜色
   */
  private int titleColor;
  /**
   * 内容
   */
  private String content;
  /**
   * 内容颜色
   */
  private int contentColor;
  /**
   * 右侧小箭头
   */
  private int arrowVisibility;
  /**
   * 下横线
   */
  private boolean lineVisible;
  /**
   * 点击效果
   */
  private boolean pressEffect;
  /**
   * 点击颜色
   */
  private int pressBackgroundColor;

  private SimpleCallback iBtnListener;

  public MyItemView(Context context) {
    this(context, null);
  }

  public MyItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // 获取 MyItemView 的样式属性的值(TypedArray)
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);
    // Integer.MAX_VALUE is the "no icon" sentinel that setIcon checks; for example, a row declared
    // without miv_icon ends up with its icon view set to GONE.
    iconResId = typedArray.getResourceId(R.styleable.MyItemView_miv_icon, Integer.MAX_VALUE);
    title = typedArray.getString(R.styleable.MyItemView_miv_title);
    titleColor = typedArray.getColor(R.styleable.MyItemView_miv_titleColor,
        ContextCompat.getColor(context, R.color.color_333333));
    content = typedArray.getString(R.styleable.MyItemView_miv_content);
    contentColor = typedArray.getColor(R.styleable.MyItemView_miv_contentColor,
        ContextCompat.getColor(context, R.color.color_999999));
    // Read as a plain int, so the attribute value goes straight to View.setVisibility; VISIBLE is
    // used when the attribute is absent.
    arrowVisibility = typedArray.getInt(R.styleable.MyItemView_miv_arrowVisibility, View.VISIBLE);
    lineVisible = typedArray.getBoolean(R.styleable.MyItemView_miv_lineVisible, true);
    pressEffect = typedArray.getBoolean(R.styleable.MyItemView_miv_pressEnabled, true);
    pressBackgroundColor = typedArray.getColor(R.styleable.MyItemView_miv_pressColor,
        ContextCompat.getColor(context, R.color.common_press_color));
    // 回收获取到的TypedArray的值
    typedArray.recycle();
    // Must run after every attribute has been read, because init copies these fields onto the
    // child views.
    init();
  }

  /**
   * 初始化
   */
  private void init() {
    inflate(getContext(), R.layout.view_my_item, this);
    // Binding must come before the setters below, since each one dereferences a bound child field
    // and would throw NullPointerException if that field were still unset.
    ButterKnife.bind(this);
    // The whole row is the click target, so the view handed to the callback is this MyItemView,
    // not one of its children.
    setOnClickListener(this);
    setLineVisibility(lineVisible);
    setIcon(iconResId);
    setTitle(title);
    setTitleColor(titleColor);
    setContent(content);
    setContentColor(contentColor);
    setArrowVisibility(arrowVisibility);
    setPressBackgroundColor(pressBackgroundColor);
  }

  /**
   * 设置线显示隐藏
   */
  private void setLineVisibility(boolean lineVisible) {
    vLine.setVisibility(lineVisible ? VISIBLE : GONE);
  }

  /**
   * 设置右侧箭头显示隐藏
   */
  private void setArrowVisibility(int arrowVisibility) {
    // Uses the same sentinel as the icon, so MAX_VALUE leaves the arrow's visibility as the layout
    // defines it.
    if (arrowVisibility != Integer.MAX_VALUE) {
      ivArrow.setVisibility(arrowVisibility);
    }
    // 设置右侧箭头影藏,则右侧边距为14dp
    if (arrowVisibility == View.GONE) {
      // Changes the content text's existing layout params in place; with the arrow gone, this
      // keeps the text 14dp in from the right edge.
      RelativeLayout.LayoutParams layoutParams = (LayoutParams) tvContent.getLayoutParams();
      layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 14.0F);
    }
  }

  /**
   * 设置图标
   */
  private void setIcon(int iconResId) {
    if (iconResId != Integer.MAX_VALUE) {
      ivIcon.setImageResource(iconResId);
    } else {
      ivIcon.setVisibility(View.GONE);
    }
  }

  /**
   * 设置点击背景颜色
   */
  private void setPressBackgroundColor(int pressBackgroundColor) {
    // When miv_pressEnabled is false the press colour is never applied, so this row gets no
    // pressed-state colour here.
    if (pressEffect) {
      rlParent.getDelegate().setBackgroundPressColor(pressBackgroundColor);
    }
  }

  /**
   * 设置标题字体颜色
   */
  private void setTitleColor(int titleColor) {
    tvTitle.setTextColor(titleColor);
  }

  /**
   * 自定义item点击后的事件
   */
  @Override
  public void onClick(View v) {
    // With no listener set, a click does nothing instead of failing.
    if (iBtnListener != null) {
      iBtnListener.onViewClick(v);
    }
  }

  /**
   * Looks up a string resource id; an unknown id makes getString throw
   * Resources.NotFoundException.
   */
  public void setContent(int id){
    setContent(getResources().getString(id));
  }
  /**
   * 设置内容
   */
  public void setContent(String content) {
    tvContent.setText(content);
  }
  /**
   * 设置内容字体颜色
   */
  public void setContentColor(int contentColor) {
    tvContent.setTextColor(contentColor);
  }

  public void setIBtnListener(SimpleCallback iBtnListener) {
    this.iBtnListener = iBtnListener;
  }

  /**
   * 设置标题内容
   */
  public void setTitle(int id) {
    setTitle(getResources().getString(id));
  }

  /**
   * 设置标题内容
   */
  public void setTitle(String title) {
    tvTitle.setText(title);
  }
}
