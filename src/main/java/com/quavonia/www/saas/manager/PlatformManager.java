/*
 * Holds at most one pending certification listener in a single process-wide object. launch records
 * only the listener, and the static finishVerification forwards passed, succeed and errorCode to
 * whichever listener is stored at that moment. A later launch replaces the earlier listener, and
 * clearListener drops it so a late result goes nowhere.
 */
package com.quavonia.www.saas.manager;

import android.app.Activity;

import com.certification.CertificationListener;

import java.util.Map;

/**
 * 芝麻认证. 认证服务 (芝麻 SDK) 无从获得, 这里只是它的替身: launch 登记一次待完成的认证, 从不自行通过;
 * 认证结果只能经 finishVerification 交回 (由测试调用), 再转给登记的监听器
 */
public class PlatformManager {

    private static final PlatformManager INSTANCE = new PlatformManager();

    private CertificationListener listener;

    public static PlatformManager getInstance() {
        return INSTANCE;
    }

    /**
     * 发起认证, 结果回调到 listener
     *
     * @param bizNo      服务端下发的认证业务号
     * @param merchantId 商户号
     * @param extParams  附加参数, 可为 null
     */
    public void launch(Activity activity, String bizNo, String merchantId, Map<String, String> extParams,
                       CertificationListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * 认证服务交回结果; 没有待完成的认证时不做任何事
     */
    public static void finishVerification(boolean passed, boolean succeed, int errorCode) {
        // The listener is not cleared after delivery, so a second call reports to the same
        // listener again.
        CertificationListener pending = INSTANCE.listener;
        if (pending != null) {
            pending.onFinish(passed, succeed, errorCode);
        }
    }
}
