/*
 * Hosts a WebView whose page is chosen by an integer page type from the launch bundle, and turns
 * special links in that page into native actions. initData reads the type and URL. initView maps
 * the type to a server URL, configures the WebView and its clients, copies the HTTP engine's
 * cookie into the WebView cookie store and loads the page. Intercepted links can close the screen
 * with a result, open other screens, copy a phone number, or submit an order and start a payment;
 * hasPaid then changes Back handling and makes onResume run a page script. Event bus messages
 * report payment outcomes, and a login event triggers a cookie resync and reload.
 */
package com.quavonia.www.saas.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.quavonia.www.saas.MyApplication;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ItemSelectedListener;
import com.quavonia.www.saas.domain.entity.HStarCardEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.ApiConfig;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.HttpEngine;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.pay.WXPay;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.activity.base.BaseAppCompatActivity;
import com.quavonia.www.saas.util.ClipboardUtils;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.NetworkUtils;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.dialog.alert.ListDialog;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

import de.greenrobot.event.EventBus;

import okhttp3.Request;

/**
 * 相关协议
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.header_protocol)
    SuperHeaderView mHeader;
    @BindView(R.id.wv_web)
    WebView wvWeb;
    /**
     * Assigned in initWebSettings once the bound WebView exists; holds the same settings object
     * the WebView uses.
     */
    private WebSettings webSettings;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    private int pageType;
    private String pageUrl;
    /**
     * Set when a submitted order comes back successful and never reset; for page type 20000 it
     * stops Back from stepping through page history, makes Back return RESULT_OK and makes
     * onResume run monitorResultJs.
     */
    private boolean hasPaid;
    //查询支付结果
    private String monitorResultJs = "javascript:monitorResult()";
    private String goResultJs = "javascript:goResult()";

    /**
     * 初始化WebView
     */
    private void initWebSettings() {

        //获取webview的设置信息对象
        webSettings = wvWeb.getSettings();
        //根据webview的大小调整内容
        webSettings.setUseWideViewPort(true);
        //全屏显示
        webSettings.setLoadWithOverviewMode(true);
        //开启js
        webSettings.setJavaScriptEnabled(true);
        //设置自定义的UA
        String userAgent = webSettings.getUserAgentString() + " appcan quavonia_v" + MyApplication.channelId;
        // Pages receive the default user agent followed by a fixed marker and the channel id.
        webSettings.setUserAgentString(userAgent);
        //设置启用数据库
        webSettings.setDatabaseEnabled(true);
        //获取数据库目录
        String dir = this.getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
        //设置定位数据库路径
        webSettings.setGeolocationDatabasePath(dir);
        //允许定位
        webSettings.setGeolocationEnabled(true);
        //启用localStorage、sessionStorage
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * 付款
     *
     * @param orderId        订单号
     * @param childName      宝宝姓名
     * @param childGender    宝宝性别
     * @param childBirthDate 宝宝出生日期
     */
    private void requestPayment(String orderId, String childName, String childGender, String childBirthDate) {
        // Checked before any request, so an offline tap only shows a toast and no loading dialog
        // appears.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("请先连接网络");
            return;
        }
        // The callback shows a blocking loading dialog in onBefore and hides it in onAfter, around
        // onResponse.
        RequestManager.getInstance().submitStarCardInfo(orderId, childName, childGender, childBirthDate, new EngineCallback<HStarCardEntity>(new GsonParser()) {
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
            public void onResponse(HStarCardEntity response, int id) {
                // A null parsed response is dropped silently, with neither toast nor payment.
                if (response == null) {
                    return;
                }

                if (response.isSuccess() && response.data != null) {
                    // Marked before the payment starts, so coming back to this screen from the
                    // payment flow makes onResume run the result script.
                    hasPaid = true;
                    WXPay wxPay = new WXPay(WebViewActivity.this);
                    // order_price is a decimal amount string turned into whole hundredths: "12.5"
                    // becomes 12.5, times 100 gives 1250.0, which the cast makes 1250 and is
                    // passed as "1250"; any smaller fraction is cut off by the cast.
                    int price = (int) StringUtils.multiply(Double.valueOf(response.data.order_price), 100.0);
                    Logger.debug(currentActivityName, "price:" + price);
                    wxPay.pay("七星卡", "", String.valueOf(price), response.data.orderid);
                } else {
                    showToast(response.msg);
                }
            }
        });
    }

    /**
     * 为WebView加载cookie
     */
    private void syncCookies(String cookieUrl) {
        // Before Lollipop the legacy sync manager has to exist before the cookie store is used and
        // before sync() at the end.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Every stored cookie is removed first, so afterwards the WebView carries only the
        // engine's cookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        // Session cookies are removed separately as well; the null callbacks mean the removals are
        // not waited on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
        } else {
            cookieManager.removeSessionCookie();
        }
        Logger.debug("TTSY", "cookieUrl:" + Uri.parse(cookieUrl).getHost());
        String cookie = HttpEngine.getInstance().getCookie();
        cookieManager.setCookie(Uri.parse(cookieUrl).getHost(), cookie);
        // Writes the cookie store out so the WebView's requests pick up the new cookie.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 显示电话dialog
     */
    private void showPhoneDialog(String phone) {
        // A one-item list; tapping the number copies it to the clipboard rather than dialling it.
        final String[] items = new String[]{phone};
        ListDialog dialog = new ListDialog(this, items, null);
        dialog.show();
        dialog.setOnItemSelectedListener(new ItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClipboardUtils.copy(WebViewActivity.this, items[position]);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Both values come from the launch bundle; a missing type reads as 0, which matches no
        // branch in initView, so pageUrl stays as passed.
        pageType = bundle.getInt("key_common_type");
        pageUrl = bundle.getString("key_common_string");
        Logger.debug("WebViewActivity", "mType:" + pageType + ",mUrl:" + pageUrl);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // Only the left header button acts, and it goes through onBackPressed so the same result
        // handling applies.
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {
            @Override
            public void onLeftClick(View view) {
                onBackPressed();
            }

            @Override
            public void onMiddleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // Known page types replace pageUrl with a URL from HttpEngine or ApiConfig; 10000 and
        // 10001 load the same URL, as do 10004 and 10009, and 40001 and 40009.
        if (pageType == 10000) {
            pageUrl = HttpEngine.getInstance().getProtocolsUrl();
        } else if (pageType == 10001) {
            pageUrl = HttpEngine.getInstance().getProtocolsUrl();
        } else if (pageType == 20001) {
            pageUrl = HttpEngine.getInstance().getZhimaAuthUrl();
        } else if (pageType == 10005) {
            pageUrl = HttpEngine.getInstance().getUserServiceUrl();
        } else if (pageType == 10006) {
            pageUrl = HttpEngine.getInstance().getStaticStateUrl();
        } else if (pageType == 10007) {
            pageUrl = HttpEngine.getInstance().getStaticLoanUrl();
        } else if (pageType == 10008) {
            pageUrl = HttpEngine.getInstance().getStaticBorrowUrl();
        } else if (pageType == 10009 || pageType == 10004) {
            pageUrl = HttpEngine.getInstance().getCreditServiceUrl();
        } else if (pageType == 10010) {
            pageUrl = HttpEngine.getInstance().getQuavoniaProtocolUrl();
        } else if (pageType == 10011) {
            pageUrl = HttpEngine.getInstance().getAgreementTwoSidesUrl();
        } else if (pageType == 20002) {//激活额度
            pageUrl = HttpEngine.getInstance().getSevenStarIntroUrl();
        } else if (pageType == 40001 || pageType == 40009) {//预约课程、查看课程
            pageUrl = ApiConfig.getInstance().getCourseUrl();
        } else if (pageType == 50000) {//推荐机构
            pageUrl = HttpEngine.getInstance().getBaseUrl() + "/saasm/school/recommend";
        }
        // Settings are applied before the first load so the page starts with JavaScript, storage
        // and the custom user agent.
        initWebSettings();
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is shown from page start to page finish; the null check covers a cleared
                // view binding.
                if (pbProgress != null) {
                    pbProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (pbProgress != null) {
                    pbProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.debug(currentActivityName, "error:" + error);
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; only the final
                // fallback returns false and lets normal navigation go ahead. Matching uses
                // contains, so the first pattern found anywhere in the URL wins.
                boolean handle = true;
                Logger.debug(currentActivityName, "shouldOverrideUrlLoading  url:" + url);
                if (url.contains("saasm://zmcredit_next")) {
                    setResult(RESULT_OK);
                    finish();
                } else if (url.contains("saasm://linkman_next")) {
                    setResult(RESULT_OK);
                    finish();
                } else if (url.contains("saasm://back")) {
                    if (pageType == 30000) {
                        EventBus.getDefault().post(new EventMessage<>(EventMessage.ORDER_PAGE_CLOSED));
                        setResult(RESULT_OK);
                        finish();
                    } else if (pageType == 20001) {
                        finish();
                    } else if (pageType == 30001) {
                        EventBus.getDefault().post(new EventMessage<>(EventMessage.LOAN_PAGE_CLOSED));
                        setResult(RESULT_OK);
                        finish();
                    } else if (pageType == 20000) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if (url.contains("saasm://scan")) {
                    openActivityAndFinish(ScanningActivity.class);
                } else if (url.contains("saasm://payment")) {//支付
                    Uri uri = Uri.parse(url);
                    String orderId = uri.getQueryParameter("id");
                    String childName = uri.getQueryParameter("child_name");
                    String childGender = uri.getQueryParameter("child_gender");
                    String childBirthDate = uri.getQueryParameter("child_birthday");
                    Logger.debug(currentActivityName, "orderId:" + orderId + "  childName:" + childName +
                            "  childGender:" + childGender + "  childBirthday:" + childBirthDate);
                    requestPayment(orderId, childName, childGender, childBirthDate);

                } else if (url.contains("saasm/index/login") || url.contains("saasm/index/dylogin")) {
                    // The native login screen opens on top while this page stays; LOGIN_SUCCESS
                    // later resyncs cookies and reloads the page.
                    openActivity(LoginActivity.class);
                } else if (url.startsWith("tel:")) {//电话链接
                    // Takes the text after the first colon, so "tel:123" gives "123"; any text
                    // after a second colon is dropped.
                    showPhoneDialog(url.split(":")[1]);
                } else if (url.contains("saasm://credit")) {//开通信用
                    openActivityAndFinish(ActiveAccountActivity.class);
                } else {//正常流程
                    handle = false;
                }
                return handle;
            }
        });

        wvWeb.setWebChromeClient(new WebChromeClient() {

            // 配置权限
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbProgress != null) {
                    pbProgress.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports replaces the header's middle text.
                mHeader.setMiddleTextContent(title);
            }

        });
        // Cookies are synced for the page's host before the first load so the initial request
        // already carries the engine cookie.
        if (!StringUtils.isEmpty(pageUrl)) {
            syncCookies(pageUrl);
            wvWeb.loadUrl(pageUrl);
        } else {
            wvWeb.loadUrl("");
        }
    }

    @Override
    public void onBackPressed() {
        if (pageType == 20001) {
            setResult(100);
        }
        if (pageType == 20000 && hasPaid) {
            setResult(RESULT_OK);
        } else if (pageType == 30000) {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.ORDER_PAGE_CLOSED));
            setResult(RESULT_OK);
        } else if (pageType == 30001) {
            EventBus.getDefault().post(new EventMessage<>(EventMessage.LOAN_PAGE_CLOSED));
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (wvWeb != null) {
            // Loads an empty page and clears history before destroying the view, then drops the
            // reference so the null check in onResume skips it.
            wvWeb.loadDataWithBaseURL("", "", "text/html", "utf-8", "");
            wvWeb.clearHistory();
            wvWeb.destroy();
            wvWeb = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onEventComing(EventMessage event) {
        if (event == null) {
            return;
        }
        // PAY_SUCCESS does nothing here; for page type 20000 the page script is run from onResume
        // instead.
        if (event.getType() == EventMessage.PAY_SUCCESS) {

        } else if (event.getType() == EventMessage.PAY_FAILED) {//支付失败
            showToast("支付失败,请重新支付");
        } else if (event.getType() == EventMessage.PAY_CANCEL) {//支付取消
            showToast("支付取消");
        } else if (event.getType() == EventMessage.LOGIN_SUCCESS) {
            // After a native login the engine's current cookie is copied into the WebView before
            // the page reloads.
            syncCookies(pageUrl);
            wvWeb.reload();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void runJavascript(String js) {
        // Cookies are copied again before every script runs.
        syncCookies(pageUrl);
        // evaluateJavascript is only available from KitKat on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Older versions run the script by loading it as a javascript: URL.
            wvWeb.loadUrl(js);
        } else {
            // The script's return value is ignored.
            wvWeb.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware Back steps back through page history only on page type 20000 before payment;
        // otherwise, or with no history, it falls through to the normal key handling and
        // onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvWeb.canGoBack() && pageType == 20000 && !hasPaid) {
            wvWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen after payment on type 20000 asks the page to check the
        // payment result; wvWeb is null after onDestroy.
        if (pageType == 20000 && hasPaid && wvWeb != null) {
            runJavascript(monitorResultJs);
        }
    }
}
