/*
 * Lets the user either change an existing password or set one for the first time, choosing the
 * mode from the integer type passed in the launch bundle. Type 1 hides the old-password field and
 * submits only the new and confirmed values; any other type requires the old one as well. onClick
 * checks the inputs in a fixed order and stops at the first problem with a toast, then sends the
 * matching request through ApiClient. A successful response returns RESULT_OK and closes the
 * screen, and SettingActivity answers that result by logging out.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.http.ApiClient;
import com.quavonia.www.saas.http.DefaultCallback;
import com.quavonia.www.saas.http.EntityCallback;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.other.InputEditTxt;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

import okhttp3.Request;

/**
 * Brief description: 密码设置
 */

public class SettingPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_pwd_setting)
    SuperHeaderView mHeader;
    @BindView(R.id.item_old_pwd)
    InputEditTxt itemOldPwd;
    @BindView(R.id.item_new_pwd)
    InputEditTxt itemNewPwd;
    @BindView(R.id.item_confirm_pwd)
    InputEditTxt itemConfirmPwd;
    @BindView(R.id.tv_next)
    RoundTextView tvNext;

    /**
     * Mode read in initData; initView and onClick both branch on it, with 1 meaning the set flow.
     */
    private static int type;
    @Override
    protected void initData(Bundle bundle) {
        // getInt yields 0 when the key is absent, which selects the modify flow.
        type = bundle.getInt("key_common_type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pwd;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        itemOldPwd.setMaxEditNum(20);
        itemNewPwd.setMaxEditNum(20);
        itemConfirmPwd.setMaxEditNum(20);

        // Only type 1 hides the old-password field; the header text and button text switch along
        // with it.
        if (type != 1) {
            itemOldPwd.setVisibility(View.VISIBLE);
            mHeader.setMiddleTextContent(R.string.my_modify_pwd);
            tvNext.setText(R.string.my_confirm_modify_pwd);
        }else{
            itemOldPwd.setVisibility(View.GONE);
            mHeader.setMiddleTextContent(R.string.my_setting_pwd);
            tvNext.setText(R.string.my_confirm_setting_pwd);
        }

        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.OnHeaderViewClickListener() {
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

        tvNext.setOnClickListener(this);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == tvNext) {
            // The old field is read even when it is hidden, but it is only checked for types other
            // than 1.
            String oldPwd = itemOldPwd.getInputTxt();
            // Checks run old, new, confirm, then equality. For example, new "abc1" with confirm
            // "abc2" passes the empty checks but stops at the mismatch toast, and no request is
            // sent.
            if (type != 1 && StringUtils.isEmpty(oldPwd)) {
                showToast(getString(R.string.my_entry_old_pwd));
                return;
            }
            String newPwd = itemNewPwd.getInputTxt();
            if (StringUtils.isEmpty(newPwd)) {
                showToast(getString(R.string.my_entry_new_pwd));
                return;
            }
            String confirmPwd = itemConfirmPwd.getInputTxt();
            if (StringUtils.isEmpty(confirmPwd)) {
                showToast(getString(R.string.my_entry_confirm_pwd));
                return;
            }
            if (!StringUtils.equals(newPwd, confirmPwd)) {
                showToast(getString(R.string.my_pwd_not_equal));
                return;
            }
            // Both values sent after this point are equal, because the equality check above
            // returned early on any mismatch.
            if(type != 1) {
                submitModifiedPassword(oldPwd,newPwd,confirmPwd);
            }else {
                submitNewPassword(newPwd,confirmPwd);
            }
        }
    }

    /**
     * 修改密码
     */
    private void submitModifiedPassword(final String oldPwd,final String newPwd,final String confirmPwd) {
        // onBefore shows a loading dialog and onAfter dismisses it, bracketing the request
        // whatever its outcome.
        ApiClient.getInstance().modifyPassword(oldPwd,newPwd,confirmPwd, new EntityCallback<HRequestSuccessEntity>(new DefaultCallback()) {
            @Override
            public void onResponse(HRequestSuccessEntity response, int id) {
                // A null response leaves the screen open with no message. A failed one shows the
                // server's msg and lets the user submit again.
                if (response != null) {
                    if (response.isSuccess()) {
                        showToast(getString(R.string.my_modify_pwd_success));
                        // RESULT_OK reaches SettingActivity under request code 10002, which logs
                        // the user out.
                        setResult(RESULT_OK);
                        finish();
                    } else {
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
     * 设置密码
     */
    private void submitNewPassword(final String newPwd,final String confirmPwd) {
        // Same callback shape as the modify request, but without the old password.
        ApiClient.getInstance().setPassword(newPwd,confirmPwd, new EntityCallback<HRequestSuccessEntity>(new DefaultCallback()) {
            @Override
            public void onResponse(HRequestSuccessEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        showToast(getString(R.string.my_setting_pwd_success));
                        // Follows the same result path as the modify flow, so setting a first
                        // password also ends in logout in SettingActivity.
                        setResult(RESULT_OK);
                        finish();
                    } else {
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
}
