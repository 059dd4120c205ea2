/*
 * Collects a new phone number and a code sent to that number, submits both, and on success returns
 * RESULT_OK and closes. initView wires the header and the code button. The button's request
 * handler validates the number before sendNewPhoneCode asks for a code of type "cnew". Tapping
 * next checks that both fields are non-empty and calls submitNewPhone, which shows a loading
 * dialog during the request. A failed send resets the code button, and a failed submit shows the
 * server's msg and leaves the screen open.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.ApiClient;
import com.quavonia.www.saas.http.ResponseCallback;
import com.quavonia.www.saas.http.ResponseParser;
import com.quavonia.www.saas.listener.VerifyCodeInputListener;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.other.InputEditTxt;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.other.VerifyCodeView;

import okhttp3.Request;

public class MyAccountSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.header_modify_account)
    SuperHeaderView mHeader;
    @BindView(R.id.item_new_phone)
    InputEditTxt itemNewPhone;
    @BindView(R.id.item_verify_code)
    InputEditTxt itemVerifyCode;
    @BindView(R.id.bt_verify_code)
    VerifyCodeView btVerifyCode;
    @BindView(R.id.ll_verify_code)
    RoundLinearLayout llVerifyCode;
    @BindView(R.id.tv_next)
    RoundTextView tvNext;

    /**
     * Needs no launch extras, because the new number comes only from user input.
     */
    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account_setting;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // Back closes without a result, so the caller sees no RESULT_OK and stays open.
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

        btVerifyCode.setCanClick(true);
        btVerifyCode.setShape();
        btVerifyCode.setInputListener(new VerifyCodeInputListener() {
            @Override
            public void onVerifyCodeRequest() {
                String tel = itemNewPhone.getInputTxt();
                if (StringUtils.isEmpty(tel)) {
                    showToast(R.string.login_input_phone_hint);
                    btVerifyCode.reset();
                } else if (!StringUtils.isPhoneNumber(itemNewPhone.getInputTxt())) {
                    showToast(getString(R.string.login_input_phone_error));
                    btVerifyCode.reset();
                } else {
                    sendNewPhoneCode();
                }
            }

            @Override
            public void onCountdownFinished() {

            }
        });

        tvNext.setOnClickListener(this);
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only emptiness is checked here, phone first and then code; the phone format check
        // happens only when a code is requested.
        if (view == tvNext) {
            String newPhone = itemNewPhone.getInputTxt();
            if (StringUtils.isEmpty(newPhone)) {
                showToast(R.string.login_input_phone_hint);
                return;
            }

            String code = itemVerifyCode.getInputTxt();
            if (StringUtils.isEmpty(code)) {
                showToast(R.string.login_input_verify_code_hint);
                return;
            }
            submitNewPhone(newPhone, code);
        }
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    private void submitNewPhone(String phone, String verifyCode) {
        // On success the toast, RESULT_OK and finish hand control back to MyAccountModifyActivity,
        // whose onActivityResult closes that screen as well. A null entity is ignored without any
        // message.
        ApiClient.getInstance().changePhone(phone, verifyCode, new ResponseCallback<HRequestSuccessEntity>(new ResponseParser()) {
            @Override
            public void onResponse(HRequestSuccessEntity entity, int id) {
                if (entity != null) {
                    if (entity.isSuccess()) {
                        showToast("修改账号成功,请重新登录!");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(entity.msg);
                    }
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("", false);
            }

            @Override
            public void onAfter(int i) {
                super.onAfter(i);
                dismissLoadingDialog();
            }
        });
    }

    private void sendNewPhoneCode() {
        // Reads the number from the field again when the request is built, so it sends the same
        // text the handler has just validated. Only a failure is reported: a toast with msg plus a
        // reset of the button.
        ApiClient.getInstance().sendCode(itemNewPhone.getInputTxt(), "cnew", new ResponseCallback<HRequestSuccessEntity>(new ResponseParser()) {
            @Override
            public void onResponse(HRequestSuccessEntity entity, int id) {
                if (entity != null && (!entity.isSuccess())) {
                    showToast(entity.msg);
                    btVerifyCode.reset();
                }
            }
        });
    }

}
