/*
 * Shows two login forms in a ViewPager, with SMS-code login on page 0 and password login on page
 * 1, linked to a tab strip, and sends the chosen form through RequestManager. currentTab decides
 * which page's inputs onClick and the input listener read, and which rule enables the login
 * button. Sending an SMS code starts in the confirm callback of VerifyCodeView, which checks the
 * phone number and, when LoginState requires it, the image code. LoginState's send count then
 * decides when the image-code row appears. A successful login stores the session, posts
 * LOGIN_SUCCESS on EventBus, returns RESULT_OK and closes the screen.
 */
package com.quavonia.www.saas.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.StatusListener;
import com.quavonia.www.saas.domain.customer.LoginTabEntity;
import com.quavonia.www.saas.domain.entity.HImgCodeEntity;
import com.quavonia.www.saas.domain.entity.HLoginEntity;
import com.quavonia.www.saas.domain.entity.HVerifyCodeEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.manager.LoginState;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.pager.ViewListPagerAdapter;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.other.InputEditTxt;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.other.VerifyCodeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 登录页面：快捷登录、账号密码登录切换
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by id through LoginActivity_ViewBinding, which throws if a view is missing or has
     * another type.
     */
    @BindView(R.id.tab_login)
    CommonTabLayout tabLogin;
    @BindView(R.id.vp_login)
    ViewPager vpLogin;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;
    @BindView(R.id.header_login)
    SuperHeaderView mHeader;

    //快捷登录输入手机号
    private InputEditTxt phoneInput;
    //快捷登录输入图形验证码
    private InputEditTxt imgCodeInput;
    //快捷登录输入短信验证码
    private InputEditTxt verifyCodeInput;
    //快捷登录空格间隔
    private InputEditTxt spaceInput;
    //验证码按钮
    private VerifyCodeView verifyCodeButton;
    //密码登录输入用户名
    private InputEditTxt pwdUserNameInput;
    //密码登录输入密码
    private InputEditTxt pwdInput;

    //Viewpager上的两个view
    private List<View> pageViews = new ArrayList<>();
    //tab列表
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    //当前页码
    private int currentTab = 0;

    @Override
    protected void initData(Bundle extras) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.appColor);
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    /**
     * Each pager page is inflated from its own layout, and both layouts use the id item_user_name.
     * Every lookup must therefore run on its own inflated page and not on the activity.
     */
    @Override
    protected void initView() {
        mHeader.setOnHeaderViewClickListener(headerListener);
        mHeader.setRightTextContent("");
        btLogin.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        llProtocol.setOnClickListener(this);

        //快捷登录
        View quickLogin = View.inflate(this, R.layout.view_login_quickly, null);
        phoneInput = (InputEditTxt) quickLogin.findViewById(R.id.item_user_name);
        phoneInput.setOnViewClickListener(inputListener);
        imgCodeInput = (InputEditTxt) quickLogin.findViewById(R.id.item_img_verify_code);
        imgCodeInput.setOnViewClickListener(inputListener);
        verifyCodeInput = (InputEditTxt) quickLogin.findViewById(R.id.item_verify_code);
        verifyCodeInput.setOnViewClickListener(inputListener);
        spaceInput = (InputEditTxt) quickLogin.findViewById(R.id.item_space);
        verifyCodeButton = (VerifyCodeView) quickLogin.findViewById(R.id.bt_verify_code);
        // Stays disabled until the phone input holds a valid number; inputListener and onCancel
        // are what enable it again.
        verifyCodeButton.setCanClick(false);
        verifyCodeButton.setInputListener(verifyCodeListener);
        // Page order matters: index 0 must be the quick-login page, because currentTab 0 is read
        // as quick login everywhere.
        pageViews.add(quickLogin);

        //使用密码登录
        View pwdLogin = View.inflate(this, R.layout.view_login_by_pwd, null);
        pwdUserNameInput = (InputEditTxt) pwdLogin.findViewById(R.id.item_user_name);
        pwdUserNameInput.setOnViewClickListener(inputListener);
        pwdInput = (InputEditTxt) pwdLogin.findViewById(R.id.item_user_pwd);
        pwdInput.setOnViewClickListener(inputListener);
        pageViews.add(pwdLogin);

        //Viewpager
        ViewListPagerAdapter vpAdapter = new ViewListPagerAdapter(pageViews);
        vpLogin.setAdapter(vpAdapter);

        // Replaces the empty list built at the field, before initTabs hands the list to the tab
        // strip.
        tabEntities = LoginTabEntity.buildList();
        initTabs();

        // With false, an image code is fetched only if LoginState already requires one; otherwise
        // the image row is hidden and the spacer keeps the gap.
        updateImgCodeVisibility(false);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Fetches the image code as Base64 text, decodes it into a Bitmap and shows it at the right of
     * the image-code input. A null entity, null data or an empty image leaves the current picture
     * unchanged.
     */
    private void loadImgCode() {
        RequestManager.getInstance().getImageCode(new EngineCallback<HImgCodeEntity>(new GsonParser()) {
            @Override
            public void onResponse(HImgCodeEntity imgCodeEntity, int id) {
                if (imgCodeEntity != null && imgCodeEntity.data != null && !StringUtils.isEmpty(imgCodeEntity.data.image)) {
                    byte[] bytes = Base64.decode(imgCodeEntity.data.image, Base64.DEFAULT);
                    if (bytes != null) {
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        Logger.debug(currentActivityName, "bitmap:" + decodedByte);
                        imgCodeInput.setRightBitmap(decodedByte);
                    }
                }
            }
        });
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNum 手机号
     * @param imgCode  图形验证码
     */
    private void sendVerifyCode(String phoneNum, String imgCode) {
        // The send count grows only if the response arrives while the quick tab is still selected;
        // the response content is not examined.
        RequestManager.getInstance().getDynamicCode(phoneNum, imgCode, new EngineCallback<HVerifyCodeEntity>(new GsonParser()) {
            @Override
            public void onResponse(HVerifyCodeEntity hVerifyCodeEntity, int id) {
                if (currentTab == 0) {
                    LoginState.getInstance().increaseSendCount();
                }
            }
        });
    }

    /**
     * 使用验证码登录
     *
     * @param phoneNum  输入的手机号
     * @param verifyCode 输入的短信验证码
     * @param imgCode   输入的图形验证码
     */
    private void loginByPhone(String phoneNum, String verifyCode, String imgCode) {
        // onBefore shows a non-cancelable loading dialog and onAfter dismisses it, so the dialog
        // covers the request.
        RequestManager.getInstance().loginByCode(phoneNum, verifyCode, imgCode, new EngineCallback<HLoginEntity>(new GsonParser()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("登录中...", false);
            }

            @Override
            public void onResponse(HLoginEntity hLoginEntity, int id) {
                // A null entity shows nothing; a failed result shows the server's msg and keeps
                // the screen open for another try.
                if (hLoginEntity != null) {
                    if (hLoginEntity.isSuccess()) {
                        // The session is stored before LOGIN_SUCCESS is posted, so subscribers
                        // that handle the event can read the new login info.
                        UserSession.getInstance().setLoginInfo(hLoginEntity.data);
                        showToast("登录成功");
                        EventBus.getDefault().post(new EventMessage<String>(EventMessage.LOGIN_SUCCESS, null));
                        // A caller that opened this screen for a result (the credit tab) switches
                        // tabs on RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(hLoginEntity.msg);
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 使用密码登录
     *
     * @param phoneNum 输入的手机号
     * @param pwd      输入的密码
     * @param imgCode  输入的图形验证码
     */
    private void loginByPwd(String phoneNum, String pwd, String imgCode) {
        // Follows the same flow as loginByPhone, with a password in place of the SMS code; onClick
        // always passes an empty image code.
        RequestManager.getInstance().login(phoneNum, pwd, imgCode, new EngineCallback<HLoginEntity>(new GsonParser()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("登录中...", false);
            }

            @Override
            public void onResponse(HLoginEntity hLoginEntity, int id) {
                if (hLoginEntity != null) {
                    if (hLoginEntity.isSuccess()) {
                        UserSession.getInstance().setLoginInfo(hLoginEntity.data);
                        showToast("登录成功");
                        EventBus.getDefault().post(new EventMessage<String>(EventMessage.LOGIN_SUCCESS, null));
                        // A caller that opened this screen for a result (the credit tab) switches
                        // tabs on RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(hLoginEntity.msg);
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            // Only delegates to the base callback; no toast or extra handling is added here.
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    /**
     * 根据是否需要显示图形验证码
     */
    private void updateImgCodeVisibility(boolean shouldLoadData) {
        // spaceInput stands in for the image row. It is GONE while the image row shows and
        // INVISIBLE otherwise, so the space it takes stays reserved.
        boolean needImgCode = LoginState.getInstance().isImgCodeRequired();
        if (needImgCode) {
            imgCodeInput.setVisibility(View.VISIBLE);
            spaceInput.setVisibility(View.GONE);
        } else {
            imgCodeInput.setVisibility(View.GONE);
            spaceInput.setVisibility(View.INVISIBLE);
        }
        // A true argument forces a fresh image even when the row is not required yet.
        if (shouldLoadData || needImgCode) {
            loadImgCode();
        }
    }

    /**
     * 刷新登录按钮能点击状态
     */
    private void refreshLoginButtonByPhone() {
        // The button only needs both fields to be non-empty; the phone format is checked later, in
        // onClick.
        String phone = phoneInput.getInputTxt();
        String verifyCode = verifyCodeInput.getInputTxt();
        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(verifyCode)) {
            btLogin.setEnabled(true);
        } else {
            btLogin.setEnabled(false);
        }
    }

    /**
     * Same non-empty rule for the password page; the user-name format is checked in onClick.
     */
    private void refreshLoginButtonByPwd() {
        String phone = pwdUserNameInput.getInputTxt();
        String pwd = pwdInput.getInputTxt();
        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(pwd)) {
            btLogin.setEnabled(true);
        } else {
            btLogin.setEnabled(false);
        }
    }

    /**
     * 初始化tab管理器
     */
    private void initTabs() {
        tabLogin.setTabData(tabEntities);
        tabLogin.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // onClick and inputListener read this value to choose a form, so it must be
                // updated before the button state is refreshed below.
                currentTab = position;
                vpLogin.setCurrentItem(position);
                if (position == 0) {
                    tvForgetPwd.setVisibility(View.GONE);
                    llProtocol.setVisibility(View.VISIBLE);
                    // Recomputes the button for the page now shown, since its enabled state was
                    // last set from the other page's inputs.
                    refreshLoginButtonByPhone();
                } else if (position == 1) {
                    tvForgetPwd.setVisibility(View.GONE);
                    llProtocol.setVisibility(View.GONE);
                    refreshLoginButtonByPwd();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpLogin.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the tab indicator so the two stay matched.
                tabLogin.setCurrentTab(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Checks run in order (empty phone, phone format, then an empty code or password) and stop
        // at the first failure with a toast.
        if (v == btLogin) {
            if (currentTab == 0) {
                String phone = phoneInput.getInputTxt();
                if (StringUtils.isEmpty(phone)) {
                    showToast(R.string.login_input_phone_hint);
                    return;
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    showToast(R.string.login_input_phone_error);
                    return;
                }
                String verifyCode = verifyCodeInput.getInputTxt();
                if (StringUtils.isEmpty(verifyCode)) {
                    showToast(R.string.login_input_verify_code_hint);
                    return;
                }
                // The image-code text is sent even when its row is hidden, in which case it is
                // whatever the input holds.
                loginByPhone(phone, verifyCode, imgCodeInput.getInputTxt());
            } else if (currentTab == 1) {
                String userName = pwdUserNameInput.getInputTxt();
                if (StringUtils.isEmpty(userName)) {
                    showToast(R.string.login_input_phone_hint);
                    return;
                } else if (!StringUtils.isPhoneNumber(userName)) {
                    showToast(R.string.login_input_phone_error);
                    return;
                }
                String pwd = pwdInput.getInputTxt();
                if (StringUtils.isEmpty(pwd)) {
                    showToast(R.string.login_input_pwd_hint);
                    return;
                }
                // The user name must pass the same phone-number check as quick login, and the
                // image code is sent empty.
                loginByPwd(userName, pwd, "");
            }
        } else if (v == llProtocol) {
            //服务协议
            Bundle bundle = new Bundle();
            // WebViewActivity receives the page type under the key key_common_type.
            bundle.putInt("key_common_type", 10000);
            openActivity(WebViewActivity.class, bundle);
        } else if (v == tvForgetPwd) {
            //忘记密码
        }
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    /**
     * header view 点击监听器
     */
    private SuperHeaderView.HeaderViewClickListener headerListener = new SuperHeaderView.HeaderViewClickListener() {
        @Override
        public void onLeftClick(View v) {
            // The back arrow finishes without calling setResult, so a caller waiting for a result
            // gets RESULT_CANCELED.
            finish();
        }

        @Override
        public void onMiddleClick(View v) {

        }

        @Override
        public void onRightClick(View v) {
            //注册
            showToast("去注册");
        }
    };

    /**
     * 快捷登录倒计时监听
     */
    private StatusListener verifyCodeListener = new StatusListener() {
        // Runs when the code button is pressed. An invalid phone or a missing required image code
        // shows a toast and resets the button, and no SMS request is sent.
        @Override
        public void onConfirm() {
            String phone = phoneInput.getInputTxt();
            if (StringUtils.isEmpty(phone)) {
                showToast(R.string.login_input_phone_hint);
                return;
            } else if (!StringUtils.isPhoneNumber(phone)) {
                showToast(getString(R.string.login_input_phone_error));
                verifyCodeButton.reset();
                return;
            }
            boolean canGoNext = true;
            String imgCode = "";
            // The image code is only demanded once LoginState says it is required; until then an
            // empty string is sent.
            if (LoginState.getInstance().isImgCodeRequired()) {
                imgCode = imgCodeInput.getInputTxt();
                if (StringUtils.isEmpty(imgCode)) {
                    showToast(getString(R.string.login_input_img_code_error));
                    verifyCodeButton.reset();
                    canGoNext = false;
                }
            }
            if (canGoNext) {
                sendVerifyCode(phone, imgCode);
            }
        }

        @Override
        public void onCancel() {
            // Whether the button can be clicked again depends only on the current phone text being
            // a valid number.
            if (StringUtils.isPhoneNumber(phoneInput.getInputTxt())) {
                verifyCodeButton.setCanClick(true);
            } else {
                verifyCodeButton.setCanClick(false);
            }
            int sendCount = LoginState.getInstance().getSendCount();
            // Only an exact count of three shows the image row and forces a fresh image. For
            // example, after the third counted send sendCount is 3 and
            // updateImgCodeVisibility(true) runs, while at 2 or 4 nothing changes here.
            if (sendCount == 3) {
                updateImgCodeVisibility(true);
            }
        }
    };

    /**
     * InputEditText监听
     */
    private InputEditTxt.InputListener inputListener = new InputEditTxt.InputListener() {
        // Fires for edits in any input on either page; currentTab decides which page's rule runs.
        @Override
        public void onTextEdited(Editable s) {
            if (currentTab == 0) {
                // While the countdown runs, the button state is left alone, so typing a valid
                // number cannot enable it early.
                if (!verifyCodeButton.isCounting()) {
                    if (StringUtils.isPhoneNumber(phoneInput.getInputTxt())) {
                        verifyCodeButton.setCanClick(true);
                    } else {
                        verifyCodeButton.setCanClick(false);
                    }
                }
                refreshLoginButtonByPhone();
            } else if (currentTab == 1) {
                refreshLoginButtonByPwd();
            }
        }

        /**
         * 刷新图形验证码
         */
        @Override
        public void onViewClicked(View target) {
            // Every input here shares this listener, so a view click from any of them reloads the
            // image code.
            loadImgCode();
        }
    };
}
