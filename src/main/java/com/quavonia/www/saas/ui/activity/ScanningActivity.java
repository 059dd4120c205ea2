/*
 * Hosts a QR-code scanner and sends each decoded result to the next screen. initView asks for
 * camera permission, then embeds a CaptureFragment whose decode results arrive in scanCallback. A
 * result that carries the order path is first checked with the server through checkOrderQrCode.
 * That check opens OrderActivity or a WebViewActivity with the server's jump URL. A createorder
 * scheme link goes straight to OrderActivity, and any other text is opened as a web page. The
 * fragment is attached whether or not permission is granted; a denial only shows a toast.
 */
package com.quavonia.www.saas.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HCheckQrCodeEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.permission.PermissionHelper;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import okhttp3.Request;

public class ScanningActivity extends BaseActivity {

    /**
     * Bound by ScanningActivity_ViewBinding; its left button closes the scanner.
     */
    @BindView(R.id.header_scanning) SuperHeaderView mHeader;

    /**
     * Created once in initView and placed into fl_my_container; its decode results go to
     * scanCallback.
     */
    private CaptureFragment scannerFragment;

    private PermissionHelper permissionRequester;

    /**
     * Receives the fragment's decode outcome. On success the text is tested against the markers in
     * order, so text that contains both the order path and the createorder scheme takes the
     * server-check route.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {

        //二维码解析失败
        @Override
        public void onAnalyzeFailed() {
            showToast("扫码失败");
        }

        //二维码解析成功
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // An empty decode is reported the same way as a failed one.
            if (StringUtils.isEmpty(result)) {
                showToast("扫码失败");
            } else {
                Logger.debug(currentActivityName, "result1:" + result);
                if (result.contains("/saasm/qrcode/order")) {
                    String agencyId = Uri.parse(result).getQueryParameter("sid");
                    String payCodeId = Uri.parse(result).getQueryParameter("pay_code_id");
                    Logger.debug(currentActivityName, "agencyId:" + agencyId + "  payCodeId:" + payCodeId);
                    checkOrderQrCode(agencyId, payCodeId);
                } else if (result.contains("saasm://createorder")) {
                    Bundle extras = new Bundle();
                    // Only the pay_code_id query value is passed on, under key_common_string,
                    // without a server check.
                    extras.putString("key_common_string", Uri.parse(result).getQueryParameter("pay_code_id"));
                    openActivity(OrderActivity.class, extras);
                } else {
                    Bundle extras = new Bundle();
                    // Any other text, including text that is not a URL, is handed to
                    // WebViewActivity unchanged.
                    extras.putString("key_common_string", result);
                    openActivity(WebViewActivity.class, extras);
                }
            }
        }
    };

    /**
     * Success only logs, because the scanner fragment is attached in initView regardless of the
     * outcome.
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Logger.debug(currentActivityName, "onSuccessful:" + grantPermissions);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            Logger.debug(currentActivityName, "onFailure:" + deniedPermissions);
            showToast("请开启相机权限");
        }
    };

    /**
     * Sends agencyId with the fixed value "1" to checkQrCode. payCodeId is captured as final so
     * the callback can forward it if the code passes. A loading dialog is shown in onBefore and
     * dismissed in onAfter.
     */
    private void checkOrderQrCode(final String agencyId, final String payCodeId) {
        RequestManager.getInstance().checkQrCode(agencyId, "1", new EngineCallback<HCheckQrCodeEntity>(new GsonParser()) {

            // Reached through onResponse. data.ispass chooses between the order screen, given
            // payCodeId, and a web page, given the server's jumpurl. A null response does nothing,
            // and an unsuccessful one or one without data shows the server message.
            public void onSuccess(HCheckQrCodeEntity response, int requestId) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        if (response.data.ispass) {
                            Bundle extras = new Bundle();
                            extras.putString("key_common_string", payCodeId);
                            openActivity(OrderActivity.class, extras);
                        } else {
                            Bundle extras = new Bundle();
                            extras.putString("key_common_string", response.data.jumpurl);
                            openActivity(WebViewActivity.class, extras);
                        }
                    } else {
                        showToast(response.msg);
                    }
                }
            }

            @Override public void onAfter(int requestId) {
                super.onAfter(requestId);
                dismissLoadingDialog();
            }

            @Override public void onBefore(Request request, int requestId) {
                super.onBefore(request, requestId);
                showLoadingDialog("", false, false);
            }

            @Override public void onResponse(HCheckQrCodeEntity response, int requestId) {
                onSuccess(response, requestId);
            }
        });
    }

    @Override protected void initData(Bundle extras) { }

    @Override protected int getLayoutId() {
        return R.layout.activity_scanning;
    }

    @Override protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.appColor);
    }

    @Override protected View getPlaceholderTarget() {
        return null;
    }

    @Override protected void initView() {

        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {

            @Override public void onLeftClick(View v) {
                finish();
            }

            @Override public void onMiddleClick(View view) {

            }

            @Override public void onRightClick(View v) {

            }
        });

        permissionRequester = new PermissionHelper(this, permissionCallback);
        // The request code is not read by permissionCallback, so any value reaches the same
        // handlers.
        permissionRequester.requestPermissions(10000, Permission.CAMERA);

        scannerFragment = new CaptureFragment();
        // The custom camera layout must be set as fragment arguments before the transaction
        // commits, because the fragment reads its arguments when it is created.
        CodeUtils.setFragmentArgs(scannerFragment, R.layout.view_my_camera);
        scannerFragment.setAnalyzeCallback(scanCallback);
        // replace, rather than add, keeps a single scanner in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, scannerFragment).commit();
    }

    @Override protected boolean useEventBus() {
        return false;
    }

    @Override protected void onEventComing(EventMessage event) {

    }

    @Override protected boolean hasTransitionAnim() {
        return false;
    }
}
