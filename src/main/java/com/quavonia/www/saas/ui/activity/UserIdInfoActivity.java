/*
 * Collects a user's identity details (name, household address, ID number, ethnic group and the ID
 * card's validity period), checks them, and submits them to the server. On success the server
 * returns a verification URL, which is opened in the Alipay app. When the user comes back,
 * onResume sees awaitingAuthResult and asks the server for the result. A positive result ends the
 * screen with RESULT_OK. All input, whether prefilled, picked or typed, is gathered in the shared
 * accountInfo model, which is the payload sent by submitIdentity.
 */
package com.quavonia.www.saas.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.domain.CreditAccountInfo;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.domain.entity.HZMCertificationEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.ClipboardUtils;
import com.quavonia.www.saas.util.DateUtils;
import com.quavonia.www.saas.util.LocationHelper;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.PreferenceUtils;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.permission.PermissionHelper;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;
import com.yanzhenjie.permission.Permission;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * 身份信息
 */

public class UserIdInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_id_info)
    SuperHeaderView mHeader;
    @BindView(R.id.item_id_info_title)
    MyItemView itemIdInfoTitle;
    @BindView(R.id.item_user_name)
    UserEditView itemUserName;
    @BindView(R.id.item_user_address)
    UserEditView itemUserAddress;
    @BindView(R.id.item_user_id)
    UserEditView itemUserId;
    @BindView(R.id.item_user_nation)
    UserEditView itemUserNation;
    @BindView(R.id.item_valid_time_start)
    UserEditView itemValidTimeStart;
    @BindView(R.id.item_valid_time_end)
    UserEditView itemValidTimeEnd;
    @BindView(R.id.tv_next)
    RoundTextView tvNext;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;

    /**
     * Rebuilt on every showDatePicker call, so it only ever holds the most recently shown picker.
     */
    private TimePickerView timePicker;

    /**
     * Filled in pieces: by fillFormFromSource, by the nation pick in onActivityResult, by the date
     * picker callback, and by validateForm for the typed fields.
     */
    private CreditAccountInfo accountInfo;
    /**
     * Read from the "key_common_entity" extra. It is null when the caller passed nothing, and it
     * is only used to prefill the form.
     */
    private CreditAccountInfo sourceAccountInfo;

    //已跳转支付宝认证,返回页面时查询认证结果
    private boolean awaitingAuthResult;

    /**
     * Casts the serializable extra. No other data is read from the bundle.
     */
    @Override
    protected void initData(Bundle bundle) {
        //获取上个页面传递过来的数据
        sourceAccountInfo = (CreditAccountInfo) bundle.getSerializable("key_common_entity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_id_info;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {

        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {
            @Override
            public void onLeftClick(View view) {
                UserIdInfoActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onMiddleClick(View view) {

            }
        });

        // Created before the prefill step because fillFormFromSource writes into it.
        accountInfo = new CreditAccountInfo();

        //填充表单数据
        if (sourceAccountInfo != null) {
            // A source whose name is empty leaves the whole form blank, even if its other fields
            // are set.
            if (!StringUtils.isEmpty(sourceAccountInfo.name)) {
                fillFormFromSource();
            }
        }

        // These limits are passed to UserEditView: 100 characters for name and address, 18 for the
        // ID number.
        itemUserName.setMaxEditNum(100);
        itemUserAddress.setMaxEditNum(100);
        itemUserId.setMaxEditNum(18);

        itemUserNation.setIBtnListener(new SimpleCallback() {
            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                Bundle bundle = new Bundle();
                // Type 9 makes UserInfoSelectActivity load the nation list from the server. The
                // chosen value comes back through onActivityResult under request code 10002.
                bundle.putInt("key_common_type", 9);//民族
                openActivityForResult(UserInfoSelectActivity.class, 10002, bundle);
            }
        });

        itemValidTimeStart.setIBtnListener(new SimpleCallback() {
            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                // The argument 1 selects the start-date branch in showDatePicker, and 2 selects
                // the end-date branch.
                showDatePicker(1);
            }
        });

        itemValidTimeEnd.setIBtnListener(new SimpleCallback() {
            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                showDatePicker(2);
            }
        });

        llProtocol.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        //权限请求
        permissionHelper = new PermissionHelper(this, permissionCallback);
        // Request code 10005 must match the checks in permissionCallback, or the follow-up on
        // grant or denial will not run.
        permissionHelper.requestPermissions(10005, Permission.LOCATION);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * 使用上一个页面传递过来的数据填充表单
     */
    private void fillFormFromSource() {

        // Six fields are shown in the views, and eight go into the model. Longitude and latitude
        // are copied to accountInfo only and never displayed.
        itemUserName.setEditTxt(sourceAccountInfo.name);
        itemUserAddress.setEditTxt(sourceAccountInfo.family_address);
        itemUserId.setEditTxt(sourceAccountInfo.card_number);
        itemUserNation.setEditTxt(sourceAccountInfo.nation);
        itemValidTimeStart.setEditTxt(sourceAccountInfo.card_expire_start);
        itemValidTimeEnd.setEditTxt(sourceAccountInfo.card_expire_end);

        accountInfo.name = sourceAccountInfo.name;
        accountInfo.family_address = sourceAccountInfo.family_address;
        accountInfo.card_number = sourceAccountInfo.card_number;
        accountInfo.nation = sourceAccountInfo.nation;
        accountInfo.card_expire_start = sourceAccountInfo.card_expire_start;
        accountInfo.card_expire_end = sourceAccountInfo.card_expire_end;
        accountInfo.lng = sourceAccountInfo.lng;
        accountInfo.lat = sourceAccountInfo.lat;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection or a missing Intent leaves the previous nation untouched. Only
        // request code 10002 is handled here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10002) {
                if (data != null) {
                    String nation = data.getStringExtra("key_common_string");
                    Logger.debug(currentActivityName, "nation:" + nation);
                    itemUserNation.setEditTxt(nation);
                    accountInfo.nation = nation;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The next button submits only after validation passes. The protocol row opens the
        // WebViewActivity page of type 10009.
        if (view == tvNext) {
            //提交身份信息
            if (validateForm()) {
                submitIdentity();
            }
        } else if (view == llProtocol) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_common_type", 10009);
            openActivity(WebViewActivity.class, bundle);
        }
    }

    /**
     * 提交表单数据前校验表单
     */
    private boolean validateForm() {
        // Checks fields in a fixed order and stops at the first failure, which gets a toast. Each
        // field that passes is written into accountInfo at once, so earlier fields are updated
        // even when a later one fails. For example, a one-character name fails the length test
        // whatever isChineseName returns. The two dates are only checked for being non-empty,
        // because the picker callback has already written them into accountInfo.
        boolean result = false;
        String userName = itemUserName.getEditTxt();
        if (StringUtils.isEmpty(userName)) {
            showToast("请输入您的姓名");
        } else if (!StringUtils.isChineseName(userName) || userName.length() < 2 || userName.length() > 100) {
            showToast("请输入正确的姓名");
        } else {
            accountInfo.name = userName;//用户姓名
            String userAddress = itemUserAddress.getEditTxt();
            if (StringUtils.isEmpty(userAddress)) {
                showToast("请输入您的户籍地址");
            } else {
                accountInfo.family_address = userAddress;//户籍地址
                String userId = itemUserId.getEditTxt();
                if (StringUtils.isEmpty(userId)) {
                    showToast("请输入您的身份证号");
                } else if (!StringUtils.isIdCard(userId)) {
                    showToast("请输入正确的身份证号");
                } else {
                    accountInfo.card_number = userId;//身份证号
                    String userNation = itemUserNation.getEditTxt();
                    if (StringUtils.isEmpty(userNation)) {
                        showToast("请输入您的民族");
                    } else {
                        accountInfo.nation = userNation;//民族
                        if (StringUtils.isEmpty(itemValidTimeStart.getEditTxt())) {
                            showToast("请输入您的身份证有限期限");
                        } else if (StringUtils.isEmpty(itemValidTimeEnd.getEditTxt())) {
                            showToast("请输入您的身份证有限期限");
                        } else {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    //提交身份信息
    private void submitIdentity() {
        // The flag is set before the external app is launched, so that the onResume that fires on
        // return triggers queryAuthStatus. A null response does nothing, and a failed one shows
        // the server message.
        RequestManager.getInstance().submitIdCardInfo(accountInfo, new EngineCallback<HZMCertificationEntity>(new GsonParser()) {

            @Override
            public void onResponse(HZMCertificationEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        awaitingAuthResult = true;
                        openAlipayAuth(response.data.url);
                    } else {
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // A loading dialog is shown in onBefore and dismissed in onAfter, so it brackets
                // the request.
                showLoading("", false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 判断用户是否安装了支付宝客户端
     */
    private boolean isAlipayInstalled() {
        // Asks the PackageManager which activities can handle the "alipays" scheme. One or more
        // matches counts as installed.
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return resolveInfos != null && resolveInfos.size() > 0;
    }

    //查询认证结果
    private void queryAuthStatus() {
        // On success it returns RESULT_OK to the caller and finishes. On a server failure it
        // clears awaitingAuthResult so later resumes stop re-querying. A null response leaves the
        // flag set, so the next onResume asks again.
        RequestManager.getInstance().scanIdCard(new EngineCallback<HRequestSuccessEntity>(new GsonParser()) {

            @Override
            public void onResponse(HRequestSuccessEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        //提交成功
                        UserIdInfoActivity.this.setResult(RESULT_OK);
                        UserIdInfoActivity.this.finish();
                    } else {
                        awaitingAuthResult = false;
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("", false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 打开支付宝授权界面
     */
    private void openAlipayAuth(String url) {
        if (isAlipayInstalled()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The server URL is percent-encoded because it is nested as a query parameter inside
            // another URI. Unencoded, its own "?" and "&" would split the outer query.
            String alipayUrl = "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url);
            intent.setData(Uri.parse(alipayUrl));
            startActivity(intent);
        } else {
            //提示安装支付宝客户端
            showErrorDialog(Integer.MAX_VALUE, getString(R.string.common_tips),
                    "是否下载并安装支付宝完成认证?",
                    new String[]{"算了", "好的"}, null, new ActionListener() {
                        @Override
                        public void onAction() {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            UserIdInfoActivity.this.startActivity(intent);
                        }
                    });
        }
    }


    //时间选择器
    private void showDatePicker(final int type) {
        // The picker opens on today's date. Calendar months are zero-based, so the bounds run from
        // the first month of the lower year to the last month of the upper year.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1927, 0, 23);//时间范围
        Calendar endDate = Calendar.getInstance();
        endDate.set(2127, 11, 28);//时间范围
        // Only the year, month and day columns are enabled (the first three flags of setType).
        // Accepted dates are formatted once into both the model and the view, so the two stay
        // identical.
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {//选中事件回调
                if (type == 1) {
                    Logger.debug(currentActivityName, "selectTime1:" + date.getTime() + ",currentTime1:" + new Date().getTime());
                    // A start date counts as valid if it is not later than now, so any future day
                    // is rejected. An end date must be strictly later than now, so any past day is
                    // rejected.
                    if (date.getTime() > new Date().getTime()) {
                        showToast("开始日期要小于等于当前日期");
                    } else {
                        accountInfo.card_expire_start = DateUtils.format(date);//起始时间
                        itemValidTimeStart.setEditTxt(DateUtils.format(date));
                    }
                } else if (type == 2) {
                    Logger.debug(currentActivityName, "selectTime2:" + date.getTime() + ",currentTime2:" + new Date().getTime());
                    if (date.getTime() <= new Date().getTime()) {
                        showToast("截止日期要大于当前日期");
                    } else {
                        accountInfo.card_expire_end = DateUtils.format(date);//截止时间
                        itemValidTimeEnd.setEditTxt(DateUtils.format(date));
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setCancelColor(ContextCompat.getColor(this, R.color.color_999999))
                .setSubmitColor(ContextCompat.getColor(this, R.color.appColor))
                .setDividerColor(0xFF444444)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
        timePicker.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs only when no longitude or latitude is stored in preferences. getLocation stores
        // the fix there, where submitIdCardInfo reads it; only the log skips a coordinate of 0.
        if (StringUtils.isEmpty(PreferenceUtils.getString("longitude", "")) ||
                StringUtils.isEmpty(PreferenceUtils.getString("latitude", ""))) {
            Location location = LocationHelper.getInstance(this).getLocation();
            if (location != null) {
                if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                    Logger.debug(currentActivityName, "lng:" + location.getLongitude());
                    Logger.debug(currentActivityName, "lat:" + location.getLatitude());
                }
            }
        }

        // The flag is only true after a successful submit has sent the user to the external app.
        // On first display it is false, and no query is made.
        if (awaitingAuthResult) {
            queryAuthStatus();
        }
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    //权限请求回调
    private PermissionHelper permissionHelper;
    /**
     * A field initializer runs during construction, so this callback already exists when initView
     * passes it to PermissionHelper.
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Logger.debug(currentActivityName, "onSuccessful:" + grantPermissions);
            if (requestCode == 10005) {
                // Permission granted alone is not enough. If the device's location service is
                // switched off, the user is prompted to turn it on.
                if (!LocationHelper.isLocationServiceEnabled(UserIdInfoActivity.this)) {
                    showLocationPermissionTip();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            Logger.debug(currentActivityName, "onFailure:" + deniedPermissions);
            if (requestCode == 10005) {
                // A denial only shows a toast. The form stays usable.
                showToast("请开启定位权限");
            }
        }
    };

    /**
     * 开启定位服务提示
     */
    private void showLocationPermissionTip() {
        // The dialog's action opens the location settings with request code 10004.
        showErrorDialog(Integer.MAX_VALUE, getString(R.string.common_tips),
                "请开启定位服务,学途需要知道你的位置才能提供更高的服务~",
                new String[]{"暂不", "立即开启"}, null, new ActionListener() {
                    @Override
                    public void onAction() {
                        ClipboardUtils.openLocationSettings(UserIdInfoActivity.this, 10004);
                    }
                });
    }
}
