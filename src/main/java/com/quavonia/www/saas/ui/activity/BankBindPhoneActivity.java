/*
 * Binds a phone number as the step after bank details. The user requests a verification code for
 * the typed phone, enters it and submits both. The verify-code view's onConfirm sends the code
 * request only for a non-empty number that passes StringUtils.isPhoneNumber, and resets the view
 * otherwise. A successful bind posts BANK_PHONE_BOUND on the default EventBus and opens
 * BankSetPwdActivity under request 10000. Whatever that activity returns becomes this one's result
 * before it finishes, and BankBindActivity passes it further up.
 */
package com.quavonia.www.saas.ui.activity;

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

import de.greenrobot.event.EventBus;

import okhttp3.Request;

public class BankBindPhoneActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.header_bind_phone)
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

    /**
     * Both values are sent as given; the verification code gets no local check.
     */
    private void submitBindPhone(String phoneTxt,String verifyCodeTxt){
        RequestManager.getInstance().bindPhone(phoneTxt, verifyCodeTxt, new EngineCallback<HRequestSuccessEntity>(new GsonParser()) {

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

            @Override
            public void onResponse(HRequestSuccessEntity hRequestSuccessEntity, int id) {
                if (hRequestSuccessEntity != null) {
                    if (hRequestSuccessEntity.isSuccess()) {
                        // Posted before the password step opens, so subscribers learn of the
                        // binding even if that step is later left.
                        EventBus.getDefault().post(new EventMessage<>(EventMessage.BANK_PHONE_BOUND));
                        openActivityForResult(BankSetPwdActivity.class, 10000);
                    } else {
                        showToast(hRequestSuccessEntity.msg);
                    }
                }
            }
        });
    }

    private void requestVerifyCode() {
        // Reads the phone field again at send time. Only a failed reply is reported; a successful
        // send shows nothing here.
        RequestManager.getInstance().sendCode(itemUserPhone.getInputTxt(), new EngineCallback<HRequestSuccessEntity>(new GsonParser()) {

            @Override
            public void onResponse(HRequestSuccessEntity hRequestSuccessEntity, int id) {
                if (hRequestSuccessEntity != null) {
                    if (!hRequestSuccessEntity.isSuccess()) {
                        showToast(hRequestSuccessEntity.msg);
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_bank_bind_phone;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onMiddleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        btVerifyCode.setCanClick(true);
        btVerifyCode.setShape();
        btVerifyCode.setInputListener(new StatusListener() {
            @Override
            public void onConfirm() {
                if (StringUtils.isEmpty(itemUserPhone.getInputTxt())) {
                    showToast(R.string.login_input_phone_hint);
                    // Both rejection branches call reset, which runs whenever no code request is
                    // sent.
                    btVerifyCode.reset();
                } else if (!StringUtils.isPhoneNumber(itemUserPhone.getInputTxt())) {
                    showToast(getString(R.string.login_input_phone_error));
                    btVerifyCode.reset();
                } else {
                    requestVerifyCode();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        tvNext.setOnClickListener(this);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields of this activity from its layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the password step, cancel included, is forwarded, and this screen
        // finishes.
        if (requestCode==10000){
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Here the phone is checked only for emptiness, not format, and the verification code may
        // be empty.
        if (v==tvNext){
            String phone= itemUserPhone.getInputTxt();
            if (StringUtils.isEmpty(phone)){
                showToast(R.string.login_input_phone_hint);
            }else {
                submitBindPhone(phone,itemVerifyCode.getInputTxt());
            }
        }
    }
}
