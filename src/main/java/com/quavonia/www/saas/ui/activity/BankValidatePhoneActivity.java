/*
 * Verifies a bank-linked phone number by SMS before the user goes on to set a bank password. The
 * code button's listener checks the typed number, then sendSmsCode asks the server to send a code.
 * The next button checks that both fields are filled, then submitVerification sends the number and
 * code. A successful check opens BankSetPwdActivity with request code 10000. When that screen
 * returns RESULT_OK under the same code, this screen also returns RESULT_OK and closes.
 */
package com.quavonia.www.saas.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.StatusListener;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.other.InputEditTxt;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.other.VerifyCodeView;

import okhttp3.Request;

public class BankValidatePhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_validate_phone)
    SuperHeaderView mHeader;
    @BindView(R.id.item_user_phone)
    InputEditTxt itemUserPhone;
    @BindView(R.id.item_verify_code)
    InputEditTxt itemVerifyCode;
    @BindView(R.id.bt_verify_code)
    VerifyCodeView btVerifyCode;
    @BindView(R.id.ll_verify_code)
    RoundLinearLayout llVerifyCode;
    @BindView(R.id.tv_next)
    RoundTextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_validate_phone;
    }

    /**
     * No extras are read; the screen needs no input from its caller.
     */
    @Override
    protected void initData(Bundle extras) {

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
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected void initView() {
        // Only the left header item acts: it closes the screen without setting a result, so the
        // caller gets RESULT_CANCELED.
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {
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
        // onConfirm runs when the code button is pressed; each failed check resets the button
        // before returning, and only a nonempty, well-formed number reaches sendSmsCode.
        btVerifyCode.setInputListener(new StatusListener() {
            @Override
            public void onConfirm() {
                if (StringUtils.isEmpty(itemUserPhone.getInputTxt())) {
                    showToast(R.string.login_input_phone_hint);
                    btVerifyCode.reset();
                } else if (!StringUtils.isPhoneNumber(itemUserPhone.getInputTxt())) {
                    showToast(getString(R.string.login_input_phone_error));
                    btVerifyCode.reset();
                } else {
                    sendSmsCode();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Password was set on the next screen: pass the result back and close this one too
        if (resultCode == Activity.RESULT_OK) {
            // 10000 must match the request code passed with BankSetPwdActivity in
            // submitVerification, or this branch never runs.
            if (requestCode == 10000) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only emptiness is checked here; the number's format is checked only when a code is
        // requested.
        if (v == tvNext) {
            String userPhone = itemUserPhone.getInputTxt();
            if (StringUtils.isEmpty(userPhone)) {
                showToast(R.string.login_input_phone_hint);
                return;
            }
            String verifyCode = itemVerifyCode.getInputTxt();
            if (StringUtils.isEmpty(verifyCode)) {
                showToast(R.string.login_input_verify_code_hint);
                return;
            }
            submitVerification(userPhone, verifyCode);
        }
    }

    /**
     * Sends number and code to verifyBankCode, with a loading dialog shown in onBefore and
     * dismissed in onAfter. Success opens the password screen for a result, failure shows the
     * server's msg, and a null entity shows nothing.
     */
    private void submitVerification(String userPhone, String verifyCode) {
        RequestManager.getInstance().verifyBankCode(userPhone, verifyCode, new EngineCallback<HRequestSuccessEntity>(new GsonParser()) {
            @Override
            public void onResponse(HRequestSuccessEntity response, int id) {
                handleResult(response, id);
            }

            public void handleResult(HRequestSuccessEntity entity, int id) {
                if (entity != null) {
                    if (entity.isSuccess()) {
                        openActivityForResult(BankSetPwdActivity.class, 10000);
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
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Reads the number again from the field and asks verifyBankPhone to send a code, without a
     * loading dialog.
     */
    private void sendSmsCode() {
        final String userPhone = itemUserPhone.getInputTxt();
        RequestManager.getInstance().verifyBankPhone(userPhone, new EngineCallback<HRequestSuccessEntity>(new GsonParser()) {
            @Override
            public void onResponse(HRequestSuccessEntity response, int id) {
                handleResult(response,id);
            }
            public void handleResult(HRequestSuccessEntity entity, int id) {
                if (entity != null) {
                    // Only a failure reply is handled, by resetting the code button and showing
                    // the server's msg; success or a null reply leaves the button as it is.
                    if (!entity.isSuccess()) {
                        btVerifyCode.reset();
                        showToast(entity.msg);
                    }

                }

            }
        });
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {
    }
}
