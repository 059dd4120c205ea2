/*
 * Lets the user confirm the current phone number with a code before changing it, and closes itself
 * once the next screen reports success. initData reads two forms of the number from the launch
 * bundle: one is sent to the server and one is only shown. initView wires the header, the code
 * button and the two clickable texts, and onClick routes the taps. Tapping next with a code calls
 * checkOldPhone; on success it opens MyAccountSettingActivity with request code 10000, and
 * onActivityResult passes that screen's RESULT_OK back to this screen's caller. onStop clears the
 * typed code and resets the code button whenever the screen leaves view.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.ApiClient;
import com.quavonia.www.saas.http.ResponseCallback;
import com.quavonia.www.saas.http.ResponseParser;
import com.quavonia.www.saas.listener.OnMenuItemClickListener;
import com.quavonia.www.saas.listener.VerifyCodeInputListener;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.PhoneUtils;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.dialog.action.ActionMenuDialog;
import com.quavonia.www.saas.view.other.InputEditTxt;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.other.VerifyCodeView;

import okhttp3.Request;

public class MyAccountModifyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.header_modify_account)
    SuperHeaderView mHeader;
    @BindView(R.id.tv_tel_desc)
    TextView tvTelDesc;
    @BindView(R.id.item_verify_code)
    InputEditTxt itemVerifyCode;
    @BindView(R.id.bt_verify_code)
    VerifyCodeView btVerifyCode;
    @BindView(R.id.ll_verify_code)
    RoundLinearLayout llVerifyCode;
    @BindView(R.id.tv_next)
    RoundTextView tvNext;
    @BindView(R.id.tv_verify_code_failed)
    TextView tvVerifyCodeFailed;

    /**
     * Number passed to both the code request and the old-phone check; it is empty when the bundle
     * lacks the key, and both calls then still receive an empty string.
     */
    private String oldPhone;
    /**
     * Used only to fill the description text, so its form may differ from oldPhone.
     */
    private String displayPhone;

    @Override
    protected void initData(Bundle bundle) {
        oldPhone = bundle.getString("key_common_string", "");
        displayPhone = bundle.getString("key_common_string_two", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account_modify;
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
        // Only the left header action does anything: it closes the screen without setting a
        // result.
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
        // Each code request from the button asks for a code for the stored old number with type
        // "change"; no typed input is read here.
        btVerifyCode.setInputListener(new VerifyCodeInputListener() {
            @Override
            public void onVerifyCodeRequest() {
                sendVerifyCode("change");
            }

            @Override
            public void onCountdownFinished() {

            }
        });

        // Fills the my_change_phone string resource with displayPhone as its format argument.
        tvTelDesc.setText(getString(R.string.my_change_phone, displayPhone));
        tvNext.setOnClickListener(this);
        tvVerifyCodeFailed.setOnClickListener(this);
    }

    /**
     * Shows a loading dialog for the whole request. A null entity is ignored, and a failed one
     * shows its msg. A success opens the next screen for result 10000, which must match the
     * request code checked in onActivityResult.
     */
    private void verifyCurrentPhone(String tel, String code) {
        ApiClient.getInstance().checkOldPhone(tel, code, new ResponseCallback<HRequestSuccessEntity>(new ResponseParser()) {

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

            @Override
            public void onResponse(HRequestSuccessEntity entity, int id) {
                if (entity != null) {
                    if (entity.isSuccess()) {
                        openActivityForResult(MyAccountSettingActivity.class, 10000);
                    } else {
                        showToast(entity.msg);
                    }
                }
            }
        });
    }

    private void sendVerifyCode(String type) {
        // Only failures give feedback, as a toast with the server's msg; a success or a null
        // entity shows nothing.
        ApiClient.getInstance().sendCode(oldPhone, type, new ResponseCallback<HRequestSuccessEntity>(new ResponseParser()) {
            @Override
            public void onResponse(HRequestSuccessEntity entity, int id) {
                if (entity != null && (!entity.isSuccess())) {
                    showToast(entity.msg);
                }
            }
        });
    }

    private void callServicePhone() {
        // The menu holds a single entry, the service number string, so the tapped position is 0
        // and items[position] dials that number.
        final String[] items = {getString(R.string.common_service_phone_number)};
        ActionMenuDialog menuDialog = new ActionMenuDialog(this, items,
                null);
        menuDialog.show();
        // The listener is attached after show, and items is final so the anonymous listener can
        // read it.
        menuDialog.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhoneUtils.call(MyAccountModifyActivity.this, items[position]);
            }
        });
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new phone was saved on the next screen, so close this one too
        if (requestCode == 10000
                && resultCode == RESULT_OK) {

            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    public void onClick(View v) {
        // Next only checks that some code was typed; the server check decides whether it is
        // correct.
        if (v == tvNext) {
            String code = itemVerifyCode.getInputTxt();
            if (StringUtils.isEmpty(code)) {
                showToast(R.string.login_input_verify_code_hint);
                return;
            }

            verifyCurrentPhone(oldPhone, code);
        } else if (v == tvVerifyCodeFailed) {
            // Whichever button triggers the listener, the listener runs callServicePhone, which
            // opens the service number menu instead of verifying the old phone.
            showConfirmDialog(Integer.MAX_VALUE, "提示", "如果您的旧手机号无法接收验证码,请拨打客服电话",
                    new String[]{"以后再说", "立即拨打"}, 2, null, new ActionListener() {
                        @Override
                        public void onAction() {
                            callServicePhone();
                        }
                    });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (itemVerifyCode != null && btVerifyCode != null) {
            itemVerifyCode.setInputTxt("");
            btVerifyCode.reset();
        }
    }
}
