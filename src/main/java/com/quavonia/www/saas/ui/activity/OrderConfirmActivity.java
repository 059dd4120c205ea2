/*
 * Shows a course order loaded from the server, collects the child's name, gender and birthday, and
 * starts payment through WXPay. initView wires the listeners, requests the order and sets the
 * first state of the pay button. loadOrderData fills courseOrder and, through bindOrderInfo, the
 * screen and userInfo. refreshPayButton runs after every input change and enables payment only
 * when all inputs are set. Tapping pay submits the order in pay mode and sets waitingPayResult.
 * Each later onResume submits again in status mode, which finishes the screen with a result once
 * the server reports the order paid.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.listener.BillItemListener;
import com.quavonia.www.saas.callback.TextChangeListener;
import com.quavonia.www.saas.domain.customer.SexEntity;
import com.quavonia.www.saas.domain.entity.HCartEntity;
import com.quavonia.www.saas.domain.entity.HCourseOrderEntity;
import com.quavonia.www.saas.domain.entity.HStarCardEntity;
import com.quavonia.www.saas.pay.WXPay;
import com.quavonia.www.saas.http.ApiClient;
import com.quavonia.www.saas.http.DefaultCallback;
import com.quavonia.www.saas.http.EntityCallback;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.DateUtils;
import com.quavonia.www.saas.util.DensityUtils;
import com.quavonia.www.saas.util.KeyboardUtil;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.NetworkUtils;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.view.mine.SexRadioView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * 课程订单确认页面
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.header_confirm_order) SuperHeaderView mHeader;
	@BindView(R.id.iv_agency_img) ImageView ivAgencyImg;
	@BindView(R.id.tv_card_name) TextView tvCardName;
	@BindView(R.id.tv_agency_number) TextView tvAgencyNumber;
	@BindView(R.id.tv_price) TextView tvPrice;
	@BindView(R.id.ll_agency_parent) LinearLayout llAgencyParent;

	@BindView(R.id.item_child_name) UserEditView itemChildName;
	@BindView(R.id.item_child_sex) SexRadioView itemChildSex;
	@BindView(R.id.item_child_birthday) UserEditView itemChildBirthday;
	@BindView(R.id.cb_agree_protocol) CheckBox cbAgreeProtocol;
	@BindView(R.id.tv_agree_protocol) TextView tvAgreeProtocol;
	@BindView(R.id.tv_protocol) TextView tvProtocol;
	@BindView(R.id.ll_protocol) LinearLayout llProtocol;
	@BindView(R.id.tv_total_money) TextView tvTotalMoney;
	@BindView(R.id.tv_go_pay) RoundTextView tvGoPay;
	@BindView(R.id.tv_tips) TextView tvTips;

	/**
	 * Holds the gender and birthday chosen here or filled from the server; the child name sent on
	 * submit is read from itemChildName instead.
	 */
	private HCourseOrderEntity.UserInfoEntity userInfo;
	/**
	 * Stays null until an order loads successfully; while it is null, the pay tap and the resume
	 * check do nothing.
	 */
	private HCourseOrderEntity.CourseOrderEntity courseOrder;
	/**
	 * Set on the first pay tap and never cleared, so every later resume queries the payment status
	 * again.
	 */
	private boolean waitingPayResult;

	@Override
	protected void initData(Bundle bundle) {

	}

	@Override
	protected boolean useEventBus() {
		return true;
	}

	@Override
	protected int getStatusBarColor() {
		return ContextCompat.getColor(this, R.color.appColor);
	}

	@Override
	protected View getPlaceholderTarget() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_confirm;
	}

	@Override
	protected void initView() {
		tvGoPay.setOnClickListener(this);
		tvProtocol.setOnClickListener(this);
		tvAgreeProtocol.setOnClickListener(this);
		userInfo = new HCourseOrderEntity.UserInfoEntity();
		setListeners();
		loadOrderData();
		// Runs before the order has loaded, so the button starts disabled because userInfo's
		// gender and birthday are still empty.
		refreshPayButton();
	}

	@Override
	protected boolean hasTransitionAnim() {
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v == tvGoPay) {
			if (courseOrder != null) {
				// Set before the request is sent, so that returning from the payment app triggers
				// the status check in onResume even if this call stops at the network check.
				waitingPayResult = true;
				submitOrderPayment(courseOrder.orderid, itemChildName.getEditTxt(), userInfo.child_gender, userInfo.child_birthday, false);
			}
		} else if (v == tvAgreeProtocol || v == tvProtocol) {
			openActivity(InstructionActivity.class);
		}
	}

	/**
	 * 加载订单信息
	 */
	private void loadOrderData() {
		ApiClient.getInstance().getCourseOrderInfo(new EntityCallback<HCourseOrderEntity>(new DefaultCallback()) {
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				showLoadingDialog("", false, false);
			}

			@Override
			public void onResponse(HCourseOrderEntity response, int id) {
				// A null response skips binding, but onAfter still closes the loading dialog.
				if (response == null) return;
				if (!response.isSuccess() || response.data == null) {
					showToast(response.msg);
					return;
				}
				courseOrder = response.data;
				bindOrderInfo(response.data);
			}

			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				dismissLoadingDialog();
			}

		});
	}

	private void bindOrderInfo(HCourseOrderEntity.CourseOrderEntity entity) {
		if (entity.card_info != null) {
			ImageLoader.getInstance(context).load(entity.card_info.logo, ivAgencyImg);
			tvCardName.setText(entity.card_info.name);
		}
		tvAgencyNumber.setText(entity.count + "x 机构");
		tvPrice.setText(getString(R.string.order_price, entity.price));
		showAgencies(entity.schools);

		// When the server already knows the child, the name field loses focus, the birthday row is
		// disabled with its arrow hidden, and the hint is hidden.
		if (entity.userinfo != null && !StringUtils.isEmpty(entity.userinfo.child_name)) {
			itemChildName.setEditFocus(false);
			itemChildBirthday.setEnabled(false);
			tvTips.setVisibility(View.GONE);
			userInfo.child_name = entity.userinfo.child_name;
			userInfo.child_gender = entity.userinfo.child_gender;
			userInfo.child_birthday = entity.userinfo.child_birthday;
			itemChildName.setEditTxt(entity.userinfo.child_name);
			try {
				// Gender arrives as a numeric string; a non-numeric or null value throws
				// NumberFormatException, which is only logged, so the sex view stays unset while
				// userInfo keeps the raw string.
				itemChildSex.setRightTextContent(SexEntity.getSex(Integer.valueOf(entity.userinfo.child_gender)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			itemChildBirthday.setEditTxt(entity.userinfo.child_birthday);
			itemChildBirthday.setArrowVisibility(View.GONE);
		} else {
			tvTips.setVisibility(View.VISIBLE);
		}
		// The total shows the same order price as the price line above.
		tvTotalMoney.setText(getString(R.string.order_price, entity.price));
	}

	private void showAgencies(List<HCartEntity> schools) {
		if (schools == null || schools.isEmpty()) {
			llAgencyParent.setVisibility(View.GONE);
			return;
		}
		llAgencyParent.setVisibility(View.VISIBLE);
		// Adds one row per school, in list order, after any rows already in the container.
		for (int i = 0; i < schools.size(); i++) {
			llAgencyParent.addView(createAgencyItemView(schools.get(i)));
		}
	}

	private View createAgencyItemView(HCartEntity school) {
		// With a null parent, the layout params of the XML root are not applied, so explicit
		// params are set below.
		View view = getLayoutInflater().inflate(R.layout.item_course_order_info, null);
		TextView tvAgencyName = view.findViewById(R.id.tv_agency_name);
		TextView tvCourseCount = view.findViewById(R.id.tv_course_count);
		tvAgencyName.setText(school.sb_short_name);
		tvCourseCount.setText(getString(R.string.course_count, school.try_nums));
		// Fixes each row at 50dp, converted to pixels for this screen's density.
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 50.0F)));
		return view;
	}

	private void setListeners() {
		mHeader.setOnHeaderViewClickListener(new SuperHeaderView.OnHeaderViewClickListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onMiddleClick(View view) {

			}

			@Override
			public void onRightClick(View view) {

			}
		});
		itemChildName.setTxtChangeListener(new TextChangeListener() {
			@Override
			public void onTextChanged(Editable editable) {
				refreshPayButton();
			}
		});
		itemChildSex.setRadioCheckedListener(new SexRadioView.RadioCheckedListener() {
			@Override
			public void onRadioChecked(int gender) {
				// Stores the gender as a decimal string, e.g. 1 becomes "1", the same form the
				// server's child_gender is parsed from.
				userInfo.child_gender = String.valueOf(gender);
				refreshPayButton();
			}
		});
		itemChildBirthday.setIBtnListener(new BillItemListener() {
			@Override
			public void onBtnClick(View view) {
				super.onBtnClick(view);
				KeyboardUtil.hideKeyboard(OrderConfirmActivity.this, itemChildBirthday);
				showBirthdayPicker();
			}
		});
		cbAgreeProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				refreshPayButton();
			}
		});
	}

	private void refreshPayButton() {
		// Every one of the four conditions must hold. For example, with the protocol ticked and a
		// name typed but no birthday picked, the button stays grey and disabled.
		if (cbAgreeProtocol.isChecked()
				&& !StringUtils.isEmpty(itemChildName.getEditTxt())
				&& !StringUtils.isEmpty(userInfo.child_birthday)
				&& !StringUtils.isEmpty(userInfo.child_gender)) {
			tvGoPay.setEnabled(true);
			tvGoPay.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.appColor));
			tvGoPay.setTextColor(ContextCompat.getColor(context, R.color.write));
		} else {
			tvGoPay.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_eeeeee));
			tvGoPay.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
			tvGoPay.setEnabled(false);
		}
	}

	private void showBirthdayPicker() {
		// The picker opens on today's date.
		Calendar selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		startDate.set(1927, 0, 23);
		Calendar endDate = Calendar.getInstance();
		endDate.set(2127, 11, 28);
		TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				Logger.debug(currentActivityName, "selectTime1:" + date.getTime() + ",currentTime1:" + new Date().getTime());
				// The allowed range reaches past today, so any later pick is rejected here with a
				// toast and the previous birthday is kept.
				if (date.getTime() > new Date().getTime()) {
					showToast("只可以选择当前日期之前的日期");
					return;
				}
				// The same formatted string is stored for submission and shown in the row.
				userInfo.child_birthday = DateUtils.format(date);
				itemChildBirthday.setEditTxt(DateUtils.format(date));
				refreshPayButton();
			}
		}).setType(new boolean[] { true, true, true, false, false, false })//只显示年月日
				.setLabel("", "", "", "", "", "")
				.isCenterLabel(false)
				.setCancelColor(ContextCompat.getColor(this, R.color.color_999999))
				.setSubmitColor(ContextCompat.getColor(this, R.color.appColor))
				.setDividerColor(Color.DKGRAY)
				.setContentSize(21)
				.setDate(selectedDate)
				.setRangDate(startDate, endDate)
				.setBackgroundId(0x00FFFFFF)
				.setDecorView(null)
				.build();
		pvTime.show();
	}

	/**
	 * 支付动作处理
	 */
	private void submitOrderPayment(String orderId, String childName, String gender, String birthday, final boolean checkPayStatus) {
		// Without a network only a toast is shown; no request or loading dialog follows.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast("请先连接网络");
			return;
		}
		ApiClient.getInstance().submitCourseOrder(orderId, childName, gender, birthday, new EntityCallback<HStarCardEntity>(new DefaultCallback()) {
			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				showLoading("", false);
			}

			@Override
			public void onResponse(HStarCardEntity response, int id) {
				if (response == null) return;
				if (!response.isSuccess() || response.data == null) {
					showToast(response.msg);
					return;
				}
				// In status mode, only pay_status "2" acts: it opens the result screen and returns
				// RESULT_OK to the caller. Any other status leaves the user on this screen without
				// a message.
				if (checkPayStatus) {
					if ("2".equals(response.data.pay_status)) { // 支付成功
						Bundle bundle = new Bundle();
						// The result screen receives type 1 and the order price; the caller gets a
						// boolean extra set to true.
						bundle.putInt("key_common_type", 1);
						bundle.putString("key_common_string", response.data.order_price);
						openActivity(CoursePayResultActivity.class, bundle);
						Intent intent = new Intent();
						intent.putExtra("key_common_boolean", true);
						setResult(RESULT_OK, intent);
						finish();
					}
				} else {
					// In pay mode, the title, order_price_point and orderid from the response are
					// handed to WXPay to start the payment.
					new WXPay(OrderConfirmActivity.this).pay("" + response.data.body_title, "", response.data.order_price_point, response.data.orderid);
				}
			}

			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				dismissLoadingDialog();
			}

		});
	}

	@Override
	protected void onEventComing(EventMessage event) {
		// Pay-success events are ignored here, since success is detected by the status query in
		// onResume; only failure and cancel produce a toast.
		if (event != null && event.getType() != EventMessage.TYPE_PAY_SUCCESS) {
			if (event.getType() == EventMessage.TYPE_PAY_FAILED) {
				showToast("支付失败,请重新支付");
			} else if (event.getType() == EventMessage.TYPE_PAY_CANCELED) {
				showToast("支付取消");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For example, after a pay tap, returning from the payment app with a loaded order and a
		// non-empty name calls the server with checkPayStatus true.
		if (waitingPayResult && courseOrder != null && !TextUtils.isEmpty(itemChildName.getEditTxt())) {
			submitOrderPayment(courseOrder.orderid, itemChildName.getEditTxt(), userInfo.child_gender, userInfo.child_birthday, true);
		}
	}
}
