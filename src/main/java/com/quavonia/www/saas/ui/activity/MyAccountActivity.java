/*
 * Shows the user's account screen. When the view is set up, it requests account info and fills the
 * phone row from the reply. It then either prompts the user to set a password or hides the
 * password row. The back arrow in the header closes the screen.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HMyInfoEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.header_my_account)
    SuperHeaderView mHeader;
    @BindView(R.id.item_user_phone)
    UserEditView itemUserPhone;
    @BindView(R.id.item_user_pwd)
    UserEditView itemUserPwd;

    @Override
    protected void initData(Bundle extras) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account;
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
        // The request starts as soon as the view is set up; the rows stay empty until the reply
        // arrives.
        loadUserInfo();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields only after super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    private void loadUserInfo() {
        RequestManager.getInstance().getAccountInfo(new EngineCallback<HMyInfoEntity>(new GsonParser()) {
            @Override
            public void onResponse(HMyInfoEntity hMyInfoEntity, int id) {
                // A null entity is ignored; a failed result, or a success with null data, shows
                // the server's msg.
                if (hMyInfoEntity != null) {
                    if (hMyInfoEntity.isSuccess() && hMyInfoEntity.data != null) {
                        fillUserInfo(hMyInfoEntity.data);
                    } else {
                        showToast(hMyInfoEntity.msg);
                    }
                }
            }
        });
    }

    /**
     * The password row stays visible only when no password is set, and then prompts the user to
     * set one; otherwise it is hidden.
     */
    private void fillUserInfo(HMyInfoEntity.MyInfo info) {
        itemUserPhone.setEditTxt(info.phone);
        if (StringUtils.isEmpty(info.password)) {
            itemUserPwd.setEditHint("设置密码");
        } else {
            itemUserPwd.setVisibility(View.GONE);
        }
    }
}
