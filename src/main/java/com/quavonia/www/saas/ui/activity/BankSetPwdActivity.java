/*
 * First step of setting a payment password. Once the entry is complete, it opens
 * BankConfirmPwdActivity with the typed password under request 10000. An OK from the confirm
 * screen is passed on as this screen's result, and the screen finishes. Leaving by back or the
 * header's left tap shows a warning dialog, and confirming it finishes with result code 100. The
 * caller can therefore tell a finished setup apart from one that was given up.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.view.other.PasswordView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

/**
 * 银行设置密码
 */
public class BankSetPwdActivity extends BaseActivity {

    @BindView(R.id.header_set_pwd)
    SuperHeaderView mHeader;
    @BindView(R.id.pv_pwd)
    PasswordView pvPwd;

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_set_pwd;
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
                // Goes through onBackPressed so that both ways out show the same warning dialog.
                onBackPressed();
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
            }

            @Override
            public void onPasswordComplete() {
                Logger.debug(currentActivityName, "passwordComplete");
                Bundle bundle = new Bundle();
                // The password is read from the view when the completion callback fires and passed
                // on as the first entry to compare against.
                bundle.putString("key_common_string", pvPwd.getPassword());
                openActivityForResult(BankConfirmPwdActivity.class, 10000, bundle);
            }
        });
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
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request 10000 is handled; a non-OK return leaves this screen open so the user
            // can enter a password again.
            switch (requestCode) {
                case 10000:
                    setResult(resultCode);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Never calls super, so back alone cannot close the screen; only the dialog's listener
        // finishes it.
        showExitDialog();
    }

    private void showExitDialog() {
        showErrorDialog(Integer.MAX_VALUE, getString(R.string.common_tips), "未设置密码，确定将影响扫码支付!",
                new String[]{"取消", "确定"}, null, new ActionListener() {
                    @Override
                    public void onAction() {
                        // Result 100 differs from both RESULT_OK (-1) and RESULT_CANCELED (0), so
                        // the caller sees an explicit decline rather than a plain cancel.
                        setResult(100);
                        finish();
                    }
                });
    }

}
