/*
 * Shows the member card home screen. loadCardInfo fetches the card record and then takes one of
 * two paths: if the user has not bought a card, it loads the home web page in a WebView; otherwise
 * it fills the native card header, the first pending repayment and a two-column grid of rights.
 * The latest record is kept in cardInfo. The header button, onClick, the grid's child-click
 * listener and the adapter all read it to choose activation, credit-limit, scanning or web
 * destinations by audit_status. Pull-to-refresh, onReload and a set of event types all rerun the
 * same request, and updateRights needs the adapter that initView creates.
 */
package com.quavonia.www.saas.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.MyApplication;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.domain.entity.HHomeCardEntity;
import com.quavonia.www.saas.http.ApiClient;
import com.quavonia.www.saas.http.ApiConfig;
import com.quavonia.www.saas.http.DefaultCallback;
import com.quavonia.www.saas.http.EntityCallback;
import com.quavonia.www.saas.http.HttpEngine;
import com.quavonia.www.saas.ui.activity.BillDetailActivity;
import com.quavonia.www.saas.ui.activity.CreditLimitActivity;
import com.quavonia.www.saas.ui.activity.LoginActivity;
import com.quavonia.www.saas.ui.activity.ScanningActivity;
import com.quavonia.www.saas.ui.activity.WebViewActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.NetworkUtils;
import com.quavonia.www.saas.util.ScreenUtil;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

public class StarCardFragment extends BaseDialogFragment implements View.OnClickListener {

    protected final static String TAG = StarCardFragment.class.getSimpleName();
    @BindView(R.id.header_home)
    SuperHeaderView mHeader;
    @BindView(R.id.refresh_home)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.rl_repay_parent)
    RelativeLayout rlRepayParent;
    @BindView(R.id.v_space)
    View vSpace;
    @BindView(R.id.wv_web)
    WebView mWebView;

    @BindView(R.id.iv_member_img)
    ImageView ivMemberImg;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.tv_member_title)
    TextView tvMemberTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_book_course)
    RoundTextView tvBookingCourse;
    @BindView(R.id.tv_buy_course)
    RoundTextView tvBuyCourse;
    @BindView(R.id.tv_check_course)
    TextView tvCheckCourse;


    /**
     * Set in onAttach only when the host is MainActivity and null otherwise, in which case
     * updateCardInfo skips the scan toggle.
     */
    private CardStatusListener cardStatusListener;
    /**
     * Repayment orders from the last bought-card load; onClick opens the bill of the first one,
     * the same order updateRepayOrder shows.
     */
    private List<HHomeCardEntity.RepayOrderInfo> repayOrders;
    /**
     * Created once in initView and kept across view recreation, so it keeps its last data.
     */
    private CardAdapter cardAdapter;
    private WebSettings webSettings;
    /**
     * Set when the failed-audit dialog is scheduled and never cleared here, so that dialog is
     * posted at most once per fragment instance, however many reloads follow.
     */
    private boolean auditDialogShown;
    /**
     * Latest card record from loadCardInfo; it is null until the first successful response, which
     * is why every reader checks it.
     */
    private HHomeCardEntity.HomeCardInfo cardInfo;

    /**
     * Shows a one-button confirm dialog. The button's action only does something for type 2, where
     * it opens the activation web page (common type 20002); type 1 uses the button as a plain
     * acknowledgement.
     */
    private void showDialog(final int type, int resId, String title, String content, String button) {
        showConfirmDialog(
                resId,
                title,
                content,
                new String[]{button},
                1,
                new ActionListener[]{new ActionListener() {
                    @Override
                    public void onAction() {
                        if (type == 2) {
                            //重新激活
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_common_type", 20002);
                            navigateTo(WebViewActivity.class, bundle);
                        }
                    }
                }}
        );
    }

    /**
     * Fills the card header from the record. Scanning is enabled on the host only for audit_status
     * 4. The buy button's label follows is_jd_user, the same flag onClick uses to pick the shop
     * page or the scanner.
     */
    private void updateCardInfo(HHomeCardEntity.HomeCardInfo cardInfo) {
        ImageLoader.getInstance(context).load(cardInfo.card_icon, ivMemberImg);
        tvMemberTitle.setText(cardInfo.card_name);
        tvCardNumber.setText(getString(R.string.card_number, cardInfo.card_no));
        tvTime.setText(getString(R.string.card_end_time, cardInfo.etime));
        //1待激活，2待审核 --不能扫码
        if (null != cardStatusListener) {
            cardStatusListener.setScanEnabled(4 == cardInfo.audit_status);
        }
        //1 京东用户  0 非京东
        if (1 == cardInfo.is_jd_user) {
            tvBuyCourse.setText("去购课");
        } else {
            tvBuyCourse.setText("扫码购课");
        }
        // 1待激活 2待审核-扫码 3审核失败 4激活
        if (3 == cardInfo.audit_status && !auditDialogShown) {
            // For audit_status 3 the notice is posted 800 ms later on the looper of the calling
            // thread. The flag is set right away, so a reload inside that delay does not post a
            // second one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A fragment that has left its activity by then shows none.
                    if (!isAdded()) {
                        return;
                    }
                    showDialog(
                            1,
                            R.drawable.icon_dialog_checking_tips,
                            getString(R.string.common_checking_tips),
                            getString(R.string.home_audit_failed),
                            getString(R.string.common_i_know)
                    );
                }
            }, 800);
            auditDialogShown = true;
        }
    }

    /**
     * Shows only the first order; a null or empty list hides the whole repayment row instead.
     */
    private void updateRepayOrder(List<HHomeCardEntity.RepayOrderInfo> result) {
        if (null == result || result.size() <= 0) {
            rlRepayParent.setVisibility(View.GONE);
            return;
        }
        HHomeCardEntity.RepayOrderInfo order = result.get(0);
        //渲染数据
        rlRepayParent.setVisibility(View.VISIBLE);
        tvPayTime.setText(order.stage_date);
        String price = getString(R.string.home_repay_price, order.pay_price);
        SpannableString spannableString = new SpannableString(price);
        // Colors from index 3 up to, but not including, the last character of the formatted text.
        // For a 10-character result, characters 3 through 8 take the highlight color, while the
        // first three and the last one keep the default color.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_ff5e5e)), 3, price.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvPayPrice.setText(spannableString);
    }

    private void updateRights(List<HHomeCardEntity.RightsInfo> rights) {
        if (null == rights || rights.size() <= 0) {
            return;
        }
        // Moves the first right to index 4. That is the slot the span lookup widens to two columns
        // and the adapter decorates with activation status. With fewer than five entries it goes
        // last.
        rights.add(Math.min(4, rights.size() - 1), rights.remove(0));
        cardAdapter.replaceData(rights);
    }

    /**
     * Only the right icon does anything. When the card is bought, active (audit_status 4) and
     * is_expire_90 is set, it asks for reactivation through a type 2 dialog. In every other case,
     * including when no card has loaded yet, it opens the scanner.
     */
    private SuperHeaderView.OnHeaderViewClickListener headerClickListener = new SuperHeaderView.OnHeaderViewClickListener() {
        @Override
        public void onLeftClick(View leftCLickView) {
        }

        @Override
        public void onMiddleClick(View rightClickView) {
        }

        @Override
        public void onRightClick(View rightClickView) {
            if (null != cardInfo && 1 == cardInfo.is_buy && 4 == cardInfo.audit_status && cardInfo.is_expire_90) {
                showDialog(
                        2,
                        R.drawable.icon_dialog_go_active,
                        getString(R.string.common_checking_tips),
                        getString(R.string.home_is_expire_90),
                        getString(R.string.common_re_active)
                );
            } else {
                navigateTo(ScanningActivity.class);
            }
        }
    };

    private void setupListeners() {
        // A tap on a grid cell opens the right's jump_url in WebViewActivity; the instanceof check
        // ignores items of any other type.
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof HHomeCardEntity.RightsInfo) {
                    //跳转Web页面
                    final HHomeCardEntity.RightsInfo rights = (HHomeCardEntity.RightsInfo) item;
                    Bundle bundle = new Bundle();
                    bundle.putString("key_common_string", rights.jump_url);
                    navigateTo(WebViewActivity.class, bundle);
                }
            }
        });
        // Fires for the desc view, which is registered on every row but shown only in slot 4, so
        // it acts as that cell's status button. The position is not checked; this relies on the
        // desc view being hidden on other rows. Nothing happens unless the card is bought.
        // Statuses 1 and 5 open activation, 4 opens the credit limit, and 2 and 3 do nothing.
        cardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != cardInfo && 1 == cardInfo.is_buy) {
                    //1待激活,5放弃激活---跳转激活界面
                    if (1 == cardInfo.audit_status || 5 == cardInfo.audit_status) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_common_type", 20002);
                        navigateTo(WebViewActivity.class, bundle);
                    } else if (4 == cardInfo.audit_status) {
                        navigateTo(CreditLimitActivity.class);
                    }
                }
            }
        });
    }

    private void setupRefresh() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadCardInfo();
            }
        });
    }

    /**
     * Requests the card record; every outcome that reaches onSuccess or onError first stops the
     * refresh indicator. A successful response with data replaces cardInfo before branching on
     * is_buy: 0 swaps the native content for the web page, and any other value shows the header,
     * repayment row and rights grid. A null response only stops the indicator; an unsuccessful one
     * shows its msg as a toast.
     */
    private void loadCardInfo() {
        ApiClient.getInstance().getHomeCard(new EntityCallback(new DefaultCallback()) {
            public void onSuccess(HHomeCardEntity response, int id) {
                mRefresh.finishRefresh();
                if (null != response) {
                    if (response.isSuccess() && null != response.data) {
                        final HHomeCardEntity.HomeCardInfo data = response.data;
                        cardInfo = response.data;
                        if (0 == data.is_buy) {
                            mWebView.setVisibility(View.VISIBLE);
                            mRefresh.setVisibility(View.GONE);
                            //非星享卡体验
                            loadWebPage();
                        } else {
                            mWebView.setVisibility(View.GONE);
                            mRefresh.setVisibility(View.VISIBLE);
                            updateCardInfo(data);
                            repayOrders = data.repay_order;
                            updateRepayOrder(data.repay_order);
                            updateRights(data.rights_list);
                        }
                        //相关按钮--未登录不显示扫码及未登录逻辑处理
                        if (UserSession.getInstance().isLoggedIn()) {
                            mHeader.setRightVisible(true);
                            mHeader.setRightIvIcon(R.drawable.icon_card_scanning);
                        } else {
                            mHeader.setRightVisible(false);
                        }
                    } else {
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mRefresh.finishRefresh();
                // A toast appears only when the device has no network; other errors just stop the
                // indicator after the parent's handling.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast(getString(R.string.common_connect_net));
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                // Responses arrive here and are cast to the card entity, so onSuccess is the
                // single handling path.
                onSuccess((HHomeCardEntity) response, id);
            }
        });
    }

    /**
     * Configures the WebView used for the not-bought page. Every link followed inside it is
     * diverted to WebViewActivity as a common type 20000 page. The one exception is the card
     * purchase confirmation, which first sends a logged-out user to login.
     */
    private void setupWebView() {
        configureWebSettings();
        //处理系统浏览器操作--webView操作
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug(TAG, "WebView url:" + url);
                // Matched as a substring anywhere in the URL; a logged-in user falls through to
                // the generic H5 page below.
                if (url.contains("payment/starcard/confirm")) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        navigateTo(LoginActivity.class);
                        return true;
                    }
                }
                //跳转H5类型
                Bundle bundle = new Bundle();
                bundle.putString("key_common_string", url);
                bundle.putInt("key_common_type", 20000);
                navigateTo(WebViewActivity.class, bundle);
                return true;
            }
        });
        //处理JS定位权限
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location is granted only when the requesting origin's host equals the home URL's
                // host, ignoring case. A null origin, or a home URL without a host, denies it. The
                // third argument false means the decision is not retained, so the next request
                // prompts again.
                String homeHost = Uri.parse(ApiConfig.getInstance().getHomeUrl()).getHost();
                String originHost = null == origin ? null : Uri.parse(origin).getHost();
                boolean allow = !TextUtils.isEmpty(homeHost) && homeHost.equalsIgnoreCase(originHost);
                callback.invoke(origin, allow, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    private void loadWebPage() {
        // Cookies are synced before loadUrl so that the first request to the home page carries the
        // cookie from HttpEngine.
        syncCookies(ApiConfig.getInstance().getHomeUrl());
        mWebView.loadUrl(ApiConfig.getInstance().getHomeUrl());
    }

    /**
     * Replaces every WebView cookie with the one HttpEngine holds, set for the host of cookieUrl.
     * Both branches clear all cookies and then session cookies through whichever API the device's
     * SDK level offers. CookieSyncManager is created only below 21, where it must exist before its
     * instance is used.
     */
    private void syncCookies(String cookieUrl) {
        if (android.os.Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(getActivity());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
        } else {
            cookieManager.removeSessionCookie();
        }
        Logger.debug("Cookie", "cookieUrl:" + Uri.parse(cookieUrl).getHost());
        // An empty host becomes an empty cookie URL rather than a null one.
        cookieManager.setCookie(TextUtils.isEmpty(Uri.parse(cookieUrl).getHost()) ? "" : Uri.parse(cookieUrl).getHost(), HttpEngine.getInstance().getCookie());
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Turns on JavaScript, DOM storage and database storage for the home page. Geolocation is
     * enabled with its database in the app's private "database" directory, and the host check in
     * the chrome client decides each request.
     */
    private void configureWebSettings() {
        webSettings = mWebView.getSettings();
        // 适应屏幕宽度
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 开起JavaScript 交互
        webSettings.setJavaScriptEnabled(true);
        // UA添加自定义信息
        String ua = webSettings.getUserAgentString();
        // Keeps the default user agent and appends a marker carrying the app's version name.
        ua += " appcan demoapp_v" + MyApplication.versionName;
        webSettings.setUserAgentString(ua);
        // 开启H5 DB存储
        webSettings.setDatabaseEnabled(true);
        // 自定义存储路径
        String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 设置定位数据库路径
        webSettings.setGeolocationDatabasePath(dir);
        // 开起定位服务
        webSettings.setGeolocationEnabled(true);
        //开启DOM存储
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * The layout is shared with another screen, so initView hides the banner and shows the star
     * card block instead.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // The adapter must exist before setupListeners attaches to it, and loadCardInfo fills it
        // later through updateRights.
        mHeader.setOnHeaderViewClickListener(headerClickListener);
        // 与 HomeFragment 共用 fragment_home: 轮播位置换成星卡信息
        getView().findViewById(R.id.banner_home).setVisibility(View.GONE);
        getView().findViewById(R.id.ll_star_card).setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lParams = vSpace.getLayoutParams();
        // Below API 23 the spacer takes the status bar color; from 23 on it takes the app color.
        int spaceBgResId = Build.VERSION.SDK_INT < 23 ? R.color.common_status_bar_color : R.color.appColor;
        vSpace.setBackgroundColor(ContextCompat.getColor(getActivity(), spaceBgResId));
        // This spacer reserves the status bar height.
        lParams.height = ScreenUtil.getStatusBarHeight(getActivity());
        rlRepayParent.setOnClickListener(this);
        tvBookingCourse.setOnClickListener(this);
        tvBuyCourse.setOnClickListener(this);
        tvCheckCourse.setOnClickListener(this);
        //初始化Adapter
        if (null == cardAdapter) {
            cardAdapter = new CardAdapter(R.layout.item_home_tab, null);
        }
        rvHome.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        cardAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // In the 2-column grid, position 4 fills a whole row and every other cell takes
                // one column. With rights reordered to B,C,D,E,A,F, the rows are B|C, D|E, A, F.
                return position == 4 ? 2 : 1;
            }
        });
        rvHome.setLayoutManager(manager);
        rvHome.setAdapter(cardAdapter);
        setupListeners();
        setupRefresh();
        setupWebView();
    }


    @Override
    protected void onReload() {
        // Reloads through the same request as pull-to-refresh.
        loadCardInfo();
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected View createLoadingTarget() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            cardStatusListener = (StarCardFragment.CardStatusListener) getActivity();
        }
    }

    /**
     * Lets the host enable or disable scanning; updateCardInfo passes true only for audit_status
     * 4.
     */
    public interface CardStatusListener {
        void setScanEnabled(boolean isActive);
    }

    /**
     * Routes the four tap targets set in initView. The repayment row opens the first order's bill
     * when any order exists. Booking appends user_card_id as the only query parameter to the
     * course URL. The buy button picks the shop or the scanner by is_jd_user, matching its label.
     * The course check page needs no card data.
     */
    @Override
    public void onClick(View view) {
        if (rlRepayParent == view) {
            //账单操作
            if (null != repayOrders && repayOrders.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("key_common_id", repayOrders.get(0).id);
                navigateTo(BillDetailActivity.class, bundle);
            }
        } else if (tvBookingCourse == view) {
            //跳转H5类型--适用所有卡片
            if (null != cardInfo) {
                Bundle bundle = new Bundle();
                bundle.putString("key_common_string", ApiConfig.getInstance().getCourseUrl() + "?user_card_id=" +
                        cardInfo.user_card_id);
                navigateTo(WebViewActivity.class, bundle);
            }
        } else if (tvBuyCourse == view) {
            //跳转H5类型
            if (null != cardInfo && 1 == cardInfo.is_jd_user) {
                Bundle bundle = new Bundle();
                bundle.putString("key_common_string", cardInfo.jd_shop_url);
                navigateTo(WebViewActivity.class, bundle);
            } else {
                //跳转扫码
                navigateTo(ScanningActivity.class);
            }
        } else if (tvCheckCourse == view) {
            //跳转H5类型--适用所有卡片
            Bundle bundle = new Bundle();
            bundle.putInt("key_common_type", 40009);
            navigateTo(WebViewActivity.class, bundle);
        }
    }


    /**
     * Every listed event type reloads the card record; other types and null events are ignored.
     * The branches are kept apart, but each does the same thing.
     */
    @Override
    protected void onEventComing(EventMessage event) {
        if (null != event) {
            Logger.debug(TAG, "onEventComing:" + event.getType());
            //刷新数据，刷新页面
            if (event.getType() == EventMessage.TYPE_CARD_ACTIVE || event.getType() == EventMessage.TYPE_CARD_AUDIT) {
                loadCardInfo();
            } else if (event.getType() == EventMessage.TYPE_SCAN_SUCCESS || event.getType() == EventMessage.TYPE_PAY_RESULT) {
                loadCardInfo();
            } else if (event.getType() == EventMessage.TYPE_BILL_REFRESH) {
                loadCardInfo();
            } else if (event.getType() == EventMessage.TYPE_REPAY_REFRESH) {
                loadCardInfo();
            } else if (event.getType() == EventMessage.TYPE_CARD_REFRESH) {
                loadCardInfo();
            } else if (event.getType() == EventMessage.TYPE_LOGOUT) {
                loadCardInfo();
            }
        }
    }

    /**
     * Grid adapter for the rights list. It is a raw BaseQuickAdapter and convert casts every item
     * to RightsInfo, so only rights may be given to it. It reads the fragment's cardInfo at bind
     * time, so slot 4 shows the status from the most recent load.
     */
    public class CardAdapter extends BaseQuickAdapter {

        public CardAdapter(int layoutResId, List<HHomeCardEntity.RightsInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindRightsItem(helper, (HHomeCardEntity.RightsInfo) item);
        }

        /**
         * Holders are recycled, so each bind first hides the notice icon and the desc view, and
         * only layout position 4 shows them again. For example, with audit_status 4 that cell
         * shows the available limit from credit_amount plus a credit button. With 2 or 3 the
         * button gets color_999999 and white text; otherwise it gets appColor with color_fda128
         * text.
         */
        protected void bindRightsItem(BaseViewHolder holder, HHomeCardEntity.RightsInfo rights) {
            holder.setText(R.id.tv_title, rights.cce_name).setText(R.id.tv_content, rights.subtitle);
            //每一项都不显示角标数据，默认隐藏，显示逻辑单独处理
            holder.setGone(R.id.iv_notice, false);
            holder.setGone(R.id.tv_desc, false);
            //1待激活 5放弃激活--跳转激活页面
            //2待审核 提示文案不可点击
            //3审核失败 提示文案不可点击
            //4已激活--跳转额度页面
            if (4 == holder.getLayoutPosition()) {
                holder.setGone(R.id.tv_desc, true);
                if (null != cardInfo) {
                    if (1 == cardInfo.audit_status || 5 == cardInfo.audit_status) {
                        holder.setText(R.id.tv_content, R.string.card_highest_limit).setText(R.id.tv_desc,
                                getString(R.string.common_go_active));
                        holder.setGone(R.id.iv_notice, true);
                    } else if (2 == cardInfo.audit_status) {
                        holder.setText(R.id.tv_content, R.string.card_highest_limit).setText(R.id.tv_desc,
                                getString(R.string.common_checking));
                    } else if (3 == cardInfo.audit_status) {
                        holder.setText(R.id.tv_content, R.string.card_active_failed).setText(R.id.tv_desc,
                                getString(R.string.common_not_pass));
                    } else if (4 == cardInfo.audit_status) {
                        holder.setText(R.id.tv_content, getString(R.string.card_available_limit, cardInfo.credit_amount)).setText(R.id.tv_desc,
                                getString(R.string.common_look_at_credit));
                    } else {
                        // Any status outside 1 to 5 hides the desc view again, leaving the cell
                        // like the others.
                        holder.setGone(R.id.tv_desc, false);
                    }
                    //重置文本背景颜色
                    if (2 == cardInfo.audit_status || 3 == cardInfo.audit_status) {
                        ((RoundTextView) holder.getView(R.id.tv_desc)).getDelegate().setBackgroundColor(ContextCompat.getColor(StarCardFragment.this.getContext(),
                                R.color.color_999999));
                        ((RoundTextView) holder.getView(R.id.tv_desc)).setTextColor(ContextCompat.getColor(StarCardFragment.this.getContext(),
                                R.color.write));
                    } else {
                        ((RoundTextView) holder.getView(R.id.tv_desc)).getDelegate().setBackgroundColor(ContextCompat.getColor(StarCardFragment.this.getContext(),
                                R.color.appColor));
                        ((RoundTextView) holder.getView(R.id.tv_desc)).setTextColor(ContextCompat.getColor(StarCardFragment.this.getContext(),
                                R.color.color_fda128));
                    }
                }
            }
            // Registered on every row; the fragment's child-click listener decides what a tap
            // does.
            holder.addOnClickListener(R.id.tv_desc);
            ImageLoader.getInstance(getActivity()).load(rights.cce_icon, (ImageView) holder.getView(R.id.iv_img));
        }
    }
}
