/*
 * Shows the user page. The header switches between a logged-out prompt and the user's name, avatar
 * and logout button, and the user's info is fetched through RequestManager while a session exists.
 * The menu items share one click callback: it sends a logged-out user to LoginActivity with
 * request code 10000 and otherwise opens the matching screen, and a successful return from
 * MyInfoActivity under code 10001 reloads the info. Logout goes through a warning dialog and posts
 * a LOGOUT event, while a LOGIN_CHANGED event refreshes the views and reloads. A long press on the
 * header enables logging and opens a selector that switches the HTTP dev type and forces a new
 * login.
 */
package com.quavonia.www.saas.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.callback.ItemSelectedListener;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.domain.customer.DialogListEntity;
import com.quavonia.www.saas.domain.entity.HMyInfoEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.HttpEngine;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.activity.AboutUsActivity;
import com.quavonia.www.saas.ui.activity.BankCardManageActivity;
import com.quavonia.www.saas.ui.activity.LoginActivity;
import com.quavonia.www.saas.ui.activity.MyAccountActivity;
import com.quavonia.www.saas.ui.activity.MyInfoActivity;
import com.quavonia.www.saas.ui.activity.WebViewActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.util.ClipboardUtils;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.PreferenceUtils;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;
import com.quavonia.www.saas.view.dialog.alert.DevSelectDialog;
import com.quavonia.www.saas.view.dialog.alert.ListDialog;
import com.quavonia.www.saas.view.other.LongPressView;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class UserFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = UserFragment.class.getSimpleName();

    /**
     * These fields are filled by UserFragment_ViewBinding in onViewCreated and nulled in
     * onDestroyView.
     */
    @BindView(R.id.header_user)
    SuperHeaderView mHeader;
    @BindView(R.id.iv_go_login)
    ImageView ivGoLogin;
    @BindView(R.id.item_my_info)
    MyItemView itemMyInfo;
    @BindView(R.id.item_account_security)
    MyItemView itemAccountSecurity;
    @BindView(R.id.item_card_manage)
    MyItemView itemCardManage;
    @BindView(R.id.item_service_protocol)
    MyItemView itemServiceProtocol;
    @BindView(R.id.ll_my_info)
    LinearLayout llMyInfo;
    @BindView(R.id.item_service_phone)
    MyItemView itemServicePhone;
    @BindView(R.id.item_about_us)
    MyItemView itemAboutUs;
    @BindView(R.id.tv_logout)
    RoundTextView tvLogout;
    @BindView(R.id.iv_user_img)
    CircleImageView ivUserImg;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rl_my_header)
    LongPressView rlMyHeader;
    @BindView(R.id.srl_container)
    SmartRefreshLayout mContainer;


    /**
     * Info from the last successful loadUserInfo; null until then, and passed to MyInfoActivity as
     * it is.
     */
    private HMyInfoEntity.MyInfo myInfo;

    /**
     * Matches the clicked view by identity against the bound items; a view that matches none of
     * them does nothing.
     */
    private SimpleCallback itemClickListener = new SimpleCallback() {
        @Override
        public void onViewClick(View view) {
            super.onViewClick(view);
            if (view == itemMyInfo) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    navigateForResult(LoginActivity.class, 10000);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_common_entity", myInfo);
                    navigateForResult(MyInfoActivity.class, 10001, bundle);
                }
            } else if (view == itemAccountSecurity) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    navigateForResult(LoginActivity.class, 10000);
                } else {
                    navigateTo(MyAccountActivity.class);
                }
            } else if (view == itemCardManage) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    navigateForResult(LoginActivity.class, 10000);
                } else {
                    // Needs the host to be a MainActivity, and its isLoggedIn must also pass.
                    // Otherwise an info dialog with an empty action is shown instead of card
                    // management.
                    if (((MainActivity) getActivity()).isLoggedIn()) {
                        navigateTo(BankCardManageActivity.class);
                    } else {
                        showInfoDialog(R.drawable.icon_dialog_go_active, "请授信", "您还没有通过授信，请先通过授信审核!", new String[]{"我知道了"}, new ActionListener() {
                            @Override
                            public void onAction() {

                            }
                        });
                    }
                }
            } else if (view == itemServiceProtocol) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    navigateForResult(LoginActivity.class, 10000);
                } else {
                    Bundle bundle = new Bundle();
                    // WebViewActivity receives type 10009 under key_common_type.
                    bundle.putInt("key_common_type", 10009);
                    navigateTo(WebViewActivity.class, bundle);
                }
            } else if (view == itemServicePhone) {
                // The service phone and about-us items work without a login.
                showServicePhoneDialog();
            } else if (view == itemAboutUs) {
                navigateTo(AboutUsActivity.class);
            }
        }
    };

    private void updateUserInfo(HMyInfoEntity.MyInfo entity) {
        // The avatar loads with no placeholder drawable.
        ImageLoader.getInstance(getActivity())
                .load(entity.headimgurl, ivUserImg, (Drawable) null);
        tvUserName.setText(entity.name);
    }

    /**
     * 按登录状态显示或隐藏用户信息
     */
    private void refreshLoginViews() {
        // Two sets of views are toggled as exclusive groups: the welcome text and login arrow when
        // logged out; the name, avatar and logout button when logged in.
        if (!UserSession.getInstance().isLoggedIn()) {
            tvWelcome.setVisibility(View.VISIBLE);
            ivGoLogin.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.GONE);
            ivUserImg.setVisibility(View.GONE);
            tvLogout.setVisibility(View.GONE);
        } else {
            tvWelcome.setVisibility(View.GONE);
            ivGoLogin.setVisibility(View.GONE);
            tvUserName.setVisibility(View.VISIBLE);
            ivUserImg.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The BaseFragment visibility and reload hooks are empty here, so lazyLoad and visibility
     * changes have no effect on this page.
     */
    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onReload() {

    }

    /**
     * mContainer.finishRefresh() is called on every outcome: success, an unsuccessful or null entity, and a
     * network error. myInfo and the views change only when the response succeeded and carries
     * data. Otherwise the previous values stay.
     */
    private void loadUserInfo() {
        RequestManager.getInstance().getPersonInfo(new EngineCallback<HMyInfoEntity>(new GsonParser()) {
            @Override
            public void onResponse(HMyInfoEntity entity, int id) {
                mContainer.finishRefresh();
                if (entity != null && entity.isSuccess()) {
                    if (entity.data != null) {
                        myInfo = entity.data;
                        updateUserInfo(entity.data);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mContainer.finishRefresh();
            }
        });
    }

    @Override
    protected View createLoadingTarget() {
        // With null there is no PlaceholderManager, so the BaseFragment showLoading and
        // hideLoading methods must not be called from this class.
        return null;
    }

    @Override
    protected void initView() {
        // The views match the current session before any request starts, so a logged-out user sees
        // the prompt at once.
        refreshLoginViews();
        if (UserSession.getInstance().isLoggedIn()) {
            loadUserInfo();
        }
        ivGoLogin.setOnClickListener(this);
        itemMyInfo.setIBtnListener(itemClickListener);
        itemAccountSecurity.setIBtnListener(itemClickListener);
        itemServiceProtocol.setIBtnListener(itemClickListener);
        itemCardManage.setIBtnListener(itemClickListener);
        itemServicePhone.setIBtnListener(itemClickListener);
        // Shows the same string resource that showServicePhoneDialog offers to copy.
        itemServicePhone.setContent(R.string.common_service_phone_number);
        itemAboutUs.setIBtnListener(itemClickListener);

        tvLogout.setOnClickListener(this);
        // The about-us long press is wired only if logging was already on when initView ran. A
        // later header long press turns logging on but does not add this listener.
        if (Logger.isEnabled()) {
            itemAboutUs.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDevSelectDialog();
                    return true;
                }
            });
        }
        rlMyHeader.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Logging is turned on before the selector opens, whatever its previous state.
                Logger.setEnabled(true);
                showDevSelectDialog();
                return true;
            }
        });
        // A pull to refresh reloads only for a logged-in user. Otherwise it calls
        // mContainer.finishRefresh(200) without a request.
        mContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (UserSession.getInstance().isLoggedIn()) {
                    loadUserInfo();
                } else {
                    mContainer.finishRefresh(200);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 10001 reloads the info; results for 10000 are ignored here.
        if (resultCode == Activity.RESULT_OK) {
            Logger.debug(TAG, "onActivityResult:");
            if (requestCode == 10001) {
                loadUserInfo();
            }
        }
    }


    private void showServicePhoneDialog() {
        // A one-item list. The selected position indexes this array, and the number is copied to
        // the clipboard.
        final String[] phones = {
                getString(R.string.common_service_phone_number)
        };
        ListDialog dialog = new ListDialog(getActivity(), phones, null);
        dialog.show();
        dialog.setItemSelectedListener(new ItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClipboardUtils.copy(getActivity(), phones[position]);
            }
        });
    }

    private void showDevSelectDialog() {
        final DevSelectDialog devDialog = new DevSelectDialog(getActivity(), DialogListEntity.buildDevArray());
        // Preselects the entry that matches the stored dev_type preference, which defaults to 0.
        devDialog.setSelected(DialogListEntity.getDevString(PreferenceUtils.getInt("dev_type", 0)));
        devDialog.show();
        devDialog.setItemSelectedListener(new ItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list position becomes the dev type. The session is logged out before
                // refreshLoginViews so the views show the logged-out state, and LoginActivity then
                // opens with code 10000.
                HttpEngine.getInstance().setDevType(position);
                UserSession.getInstance().logout();
                refreshLoginViews();
                navigateForResult(LoginActivity.class, 10000);
                devDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == ivGoLogin) {
            // Tapping the login arrow while logged in does nothing.
            if (!UserSession.getInstance().isLoggedIn()) {
                navigateForResult(LoginActivity.class, 10000);
            }
        } else if (v == tvLogout) {
            // Integer.MAX_VALUE goes in as the icon resource. The two button texts come with the
            // listeners null and the logout action, in that order.
            showWarningDialog(Integer.MAX_VALUE, getString(R.string.common_tips), "是否退出登录?",
                    new String[]{"再看看", "去意已决"}, null, new ActionListener() {
                        @Override
                        public void onAction() {
                            // The session is cleared, the views switch, and then LOGOUT is posted.
                            // This fragment receives its own event, but onEventComing acts only on
                            // LOGIN_CHANGED.
                            UserSession.getInstance().logout();
                            refreshLoginViews();
                            EventBus.getDefault().post(new EventMessage<>(EventMessage.LOGOUT, null));
                        }
                    });

        }
    }

    @Override
    protected void onEventComing(EventMessage event) {
        if (event == null) {
            return;
        }
        // Other event types are ignored. On LOGIN_CHANGED the views follow the new state, and
        // loadUserInfo is called whatever that state is.
        if (event.getType() == EventMessage.LOGIN_CHANGED) {
            Logger.debug(TAG, "onEventComing:" + event.getType());
            refreshLoginViews();
            loadUserInfo();
        }
    }
}
