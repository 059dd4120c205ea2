/*
 * Shows a settings row: a title with an optional left icon, a two-option radio group, a divider
 * line, and a text that can take the group's place. The constructor reads the XML attributes, then
 * initView inflates the layout, binds the child views with ButterKnife, applies the stored values
 * and installs the group's change listener. A selection is reported to the registered
 * RadioCheckedListener as 1 for the left button or 2 for the right one.
 */
package com.quavonia.www.saas.view.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavonia.www.saas.R;

public class SexRadioView extends RelativeLayout {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.rb_left)
	RadioButton rbLeft;
	@BindView(R.id.rb_right)
	RadioButton rbRight;
	@BindView(R.id.rg_container)
	RadioGroup rgContainer;
	@BindView(R.id.v_line)
	View vLine;
	@BindView(R.id.tv_content)
	TextView tvContent;

	private String leftText;
	private int leftIconResId;
	private boolean lineVisible;
	private String leftRadioTitle;
	private String rightRadioTitle;

	private RadioCheckedListener listener;

	public interface RadioCheckedListener {
		void onRadioChecked(int checkedId);
	}

	public SexRadioView(Context context) {
		// Both shorter constructors end in the three-argument one, so attributes are always read.
		this(context , null);
	}

	public SexRadioView(Context context , AttributeSet attrs) {
		this(context , attrs , 0);
	}

	public SexRadioView(Context context , AttributeSet attrs, int defStyleAttr){
		super(context , attrs, defStyleAttr);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SexRadioView);
		leftText = array.getString(R.styleable.SexRadioView_srv_leftText);
		// -1 marks "no icon", and setLeftIcon then leaves the title without a drawable.
		leftIconResId = array.getResourceId(R.styleable.SexRadioView_srv_leftIcon, -1);
		// The divider is shown unless the attribute turns it off.
		lineVisible = array.getBoolean(R.styleable.SexRadioView_srv_lineVisible, true);
		leftRadioTitle = array.getString(R.styleable.SexRadioView_srv_leftRadioTitle);
		rightRadioTitle = array.getString(R.styleable.SexRadioView_srv_rightRadioTitle);
		array.recycle();

		// Runs after the attributes are read, because it applies them to the views.
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.view_sex_radio, this);
		// Must come before the setters below, since the bound fields are null until then.
		ButterKnife.bind(this);

		setLineVisible(lineVisible);
		setLeftTextContent(leftText);
		setLeftIcon(leftIconResId);
		setLeftRadioTitle(leftRadioTitle);
		setRightRadioTitle(rightRadioTitle);
		// The checkedListener field is initialised before the constructor body runs, so it is
		// non-null here.
		rgContainer.setOnCheckedChangeListener(checkedListener);
	}

	private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any other id, such as -1 when the group is cleared, is not reported.
			if (checkedId == R.id.rb_left) {
				if (listener != null) {
					listener.onRadioChecked(1);
				}
			} else if (checkedId == R.id.rb_right) {
				if (listener != null) {
					listener.onRadioChecked(2);
				}
			}
		}
	};



	private void setLineVisible(boolean lineVisible) {
		vLine.setVisibility(lineVisible ? VISIBLE : GONE);
	}

	/**
	 * 当不需要显示 RadioButton，而显示下面的文字
	 */
	private void setRadioVisible(boolean isShow) {
		rgContainer.setVisibility(isShow ? VISIBLE : GONE);
		tvContent.setVisibility(isShow ? GONE : VISIBLE);
	}

	private void setLeftIcon(int resId) {
		if (resId != -1) {
			Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
			// Only the start drawable is set; any top, right or bottom drawables are cleared.
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
		}
	}

	private void setLeftRadioTitle(String title) {
		rbLeft.setText(title);
	}

	private void setRightRadioTitle(String title) {
		rbRight.setText(title);
	}

	public void setLeftTextContent(int resId) {
		// Throws Resources.NotFoundException if the id is not a string resource.
		setLeftTextContent(getResources().getString(resId));
	}

	public void setLeftTextContent(String s) {
		tvTitle.setText(s);
	}

	public void setRadioCheckedListener(RadioCheckedListener listener) {
		// Passing null stops reporting; changes are ignored while no listener is set.
		this.listener = listener;
	}

	public void setRightTextContent(String content) {
		// Nothing in this class shows the radio group again after this call.
		setRadioVisible(false);
		tvContent.setText(content);
	}
}
