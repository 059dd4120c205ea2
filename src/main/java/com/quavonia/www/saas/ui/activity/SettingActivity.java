/*
 * Shows the account settings screen from a profile object handed in by the launching screen, and
 * sends each row tap to a sub-screen. initData must run before initView, because initView fills
 * the phone number and the password-row title from that profile. The rows that change credentials
 * are opened for a result. When the account or password screen returns RESULT_OK, logout clears
 * the session, posts a logout event and passes a result back to the caller. The logout button
 * reaches the same logout path after a confirmation dialog.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.listener.BillItemListener;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.domain.entity.HMyInfoEntity;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.EventBusUtil;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

/**
 * Brief description: 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_setting)
    SuperHeaderView mHeader;
    @BindView(R.id.item_account_modify)
    MyItemView itemAccountModify;
    @BindView(R.id.item_edit_pwd)
    MyItemView itemEditPwd;
    @BindView(R.id.item_my_info)
    MyItemView itemMyInfo;

    @BindView(R.id.item_card_manage)


    MyItemView itemCardManage;
    @BindView(R.id.item_service_protocol)
    MyItemView itemServiceProtocol;

    @BindView(R.id.tv_logout)
    RoundTextView tvLogout;

    /**
     * Profile passed in by the caller under key_common_entity; it may be null, so most uses below
     * check it or fall back to a default.
     */
    private HMyInfoEntity.MyInfo myInfo;

    /**
     * One listener serves every row and tells them apart by comparing the clicked view with the
     * bound fields, so a view not matched here does nothing beyond the base call.
     */
    private BillItemListener itemClickListener = new BillItemListener() {
        @Override
        public void onItemClick(View view) {
            super.onItemClick(view);
            if (view == itemAccountModify) {
                // Without a profile there are no phone numbers to pass, so the tap is ignored.
                if (myInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_common_string", myInfo.oldphone);
                    bundle.putString("key_common_string_two", myInfo.phone);
                    // Opened for a result: a RESULT_OK return under code 10001 triggers
                    // logout(true) in onActivityResult.
                    openActivityForResult(MyAccountModifyActivity.class, 10001, bundle);
                }
            } else if (view == itemMyInfo) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_common_entity", myInfo);
                // Under code 10000, a RESULT_OK return just closes this screen without logging
                // out.
                openActivityForResult(MyInfoActivity.class, 10000, bundle);
            } else if (view == itemEditPwd) {
                Bundle bundle = new Bundle();
                // A missing profile gives type 0, which the password screen handles like any value
                // other than 1, so the old password is required.
                bundle.putInt("key_common_type", myInfo != null ? myInfo.pw_type : 0);
                openActivityForResult(SettingPwdActivity.class, 10002, bundle);
            } else if (view == itemCardManage) {
                // Only a profile flagged isBindBank opens the card screen; otherwise a one-button
                // dialog is shown whose action does nothing. initView hides this row.
                if (myInfo != null && myInfo.isBindBank) {
                    openActivity(BankCardManageActivity.class);
                } else {
                    String[] buttons = new String[1];
                    buttons[0] = "我知道了";
                    ActionListener[] callbacks = new ActionListener[1];
                    callbacks[0] = new ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    };
                    showSimpleDialog(R.drawable.icon_dialog_go_active, "请授信", "您还没有通过授信，请先通过授信审核!", buttons, callbacks);
                }
            }else if(view == itemServiceProtocol){
                Bundle bundle = new Bundle();
                bundle.putInt("key_common_type", 10004);
                openActivity(WebViewActivity.class, bundle);
            }
        }
    };

    @Override
    protected void initData(Bundle bundle) {
        // Runs before initView; getSerializable returns null when the key is absent, which leaves
        // myInfo null.
        myInfo = (HMyInfoEntity.MyInfo) bundle.getSerializable("key_common_entity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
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

        itemMyInfo.setIBtnListener(itemClickListener);
        itemAccountModify.setIBtnListener(itemClickListener);
        itemEditPwd.setIBtnListener(itemClickListener);
        itemCardManage.setIBtnListener(itemClickListener);
        // The card row gets the shared listener but is then set to GONE, so it is not shown.
        itemCardManage.setVisibility(View.GONE);
        itemServiceProtocol.setIBtnListener(itemClickListener);

        tvLogout.setOnClickListener(this);

        // With no profile, the account and password rows keep whatever the layout defines.
        if (myInfo != null) {
            itemAccountModify.setContent(myInfo.phone);
            // pw_type 1 picks the setting-password title and any other value picks the modify
            // title, the same split SettingPwdActivity makes on this type.
            if (myInfo.pw_type != 1) {
                itemEditPwd.setTitle(getString(R.string.my_modify_pwd));
            } else {
                itemEditPwd.setTitle(getString(R.string.my_setting_pwd));
            }
        }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns act; any other result code leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000) {
                finish();
            } else if (requestCode == 10001) {
                //变更账号后，退出登陆
                logout(true);
            } else if (requestCode == 10002) {
                //修改密码后，退出登陆
                logout(true);
            }
        }
    }

    /**
     * 退出登陆
     * @param changeTag true-账户或密码变更后退出；false-直接退出
     */
    private void logout(boolean changeTag) {
        //清空用户信息
        UserSession.getInstance().logout();
        // Posts CODE_LOGOUT with a null payload to event bus subscribers after the session is
        // cleared; this screen itself returns false from useEventBus.
        EventBusUtil.post(new EventMessage<>(EventMessage.CODE_LOGOUT, null));

        Intent intent = new Intent();
        // The caller reads key_common_boolean: true after an account or password change, false for
        // a plain logout from the button.
        intent.putExtra("key_common_boolean", changeTag);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == tvLogout){
            // Only the supplied ActionListener calls logout(false); the null argument before it
            // attaches no other callback.
            showConfirmDialog(Integer.MAX_VALUE, getString(R.string.common_tips),"是否退出登录?",new String[]{"再看看", "去意已决"}, 2, null, new ActionListener() {
                @Override
                public void onAction() {
                    logout(false);
                }
            });
        }
    }

}
