/*
 * Second step of setting a payment password. It receives the first entry under
 * "key_common_string", makes the user type it again, and sends it to the server when both match.
 * On success it returns RESULT_OK and finishes, which BankSetPwdActivity passes on. A mismatch
 * clears the input for another try, and the reset button clears it on demand.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.KeyboardUtil;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.other.PasswordView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

import okhttp3.Request;

/**
 * 银行确认支付密码
 */
public class BankConfirmPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_set_pwd)
    SuperHeaderView mHeader;
    @BindView(R.id.pv_pwd)
    PasswordView pvPwd;
    @BindView(R.id.tv_next)
    RoundTextView tvNext;
    @BindView(R.id.tv_reset)
    TextView tvReset;

    /**
     * Value entered on the previous screen; it, not the retyped one, is what gets submitted, and
     * the two are equal by the time submitPwd runs.
     */
    private String firstPwd;

    @Override
    protected void initData(Bundle extras) {
        firstPwd = extras.getString("key_common_string");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_confirm_pwd;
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
        pvPwd.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void onPasswordChanged(String password) {
                Logger.debug(currentActivityName, "passwordChange");
            }

            @Override
            public void onPasswordInput(String password, boolean isComplete) {
                Logger.debug(currentActivityName, "isComplete:" + isComplete);
               // Each input callback clicks Next programmatically, so validation and submission
               // run without the user tapping the button.
               tvNext.performClick();
            }

            @Override
            public void onPasswordComplete() {
                Logger.debug(currentActivityName, "passwordComplete:");

            }
        });
        tvNext.setOnClickListener(this);
        tvReset.setOnClickListener(this);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == tvNext) {
            if (validatePwd()) {
                // The keyboard is hidden only after validation passes, just before the request
                // starts.
                KeyboardUtil.hideKeyboard(this, tvNext);
                submitPwd();
            }
        } else if (v == tvReset) {
            // Clears the entry only; firstPwd stays, so the user retypes against the same first
            // value.
            pvPwd.clear();
        }
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    /**
     * Returns true only when the view reports a complete entry equal to firstPwd. An incomplete
     * entry shows a toast asking for six digits and keeps what was typed; a mismatch shows a toast
     * and clears the view so the user starts over.
     */
    private boolean validatePwd() {
        if (pvPwd.isComplete()) {
            if (!StringUtils.equals(firstPwd, pvPwd.getPassword())) {
                showToast("两次密码不一致");
                pvPwd.clear();
                return false;
            }
            return true;
        } else {
            showToast("请输入六位密码");
        }
        return false;
    }

    /**
     * Wraps the request in the loading dialog. On success it shows a toast, sets RESULT_OK and
     * finishes. A failure shows the server's msg and keeps the screen open, and a null response
     * does nothing.
     */
    private void submitPwd(){
        RequestManager.getInstance().setPayPassword(firstPwd, new EngineCallback<HRequestSuccessEntity>(
                new GsonParser()){

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("",false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(HRequestSuccessEntity response, int id) {
                if(response != null){
                    if(response.isSuccess()){
                        showToast("支付密码设置成功");
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        showToast(response.msg);
                    }
                }
            }
        });
    }
}
