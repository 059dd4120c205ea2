/*
 * Requests runtime permission groups for one activity through AndPermission and passes the outcome
 * to a callback fixed at construction.
 */
package com.quavonia.www.saas.util.permission;

import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

/**
 * 运行时权限申请, 由 AndPermission 完成; 结果回调到 PermissionCallback
 */
public class PermissionHelper {

    private final Activity activity;
    private final PermissionCallback callback;

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * @param requestCode 原样回传给回调
     * @param groups      权限组, 如 Permission.CAMERA
     */
    public void requestPermissions(int requestCode, String[]... groups) {
        // Each call starts one request covering all the given groups; the result carries
        // requestCode back, so one helper can serve several requests.
        AndPermission.with(activity)
                .requestCode(requestCode)
                .permission(groups)
                .callback(callback)
                .start();
    }

    /**
     * 权限申请结果: onSucceed 全部授予, onFailed 有被拒绝的
     */
    public interface PermissionCallback extends PermissionListener {
    }
}
