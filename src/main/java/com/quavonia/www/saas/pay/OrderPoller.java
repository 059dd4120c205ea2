/*
 * Repeatedly asks the server for an order's payment status and reports the outcome through
 * OnWeiXinListener. Each poll runs queryPayStatus with an EngineCallback; an unpaid answer
 * schedules the next poll on the main-thread Handler after intervalMs, until maxRetries unpaid
 * answers are seen. retryCount is shared across these calls: it marks the first poll of a series,
 * which fires onStart, and is reset to 0 whenever a series ends with onPaid, onError or the retry
 * limit.
 */
package com.quavonia.www.saas.pay;

import android.os.Handler;
import android.os.Looper;

import com.quavonia.www.saas.domain.entity.HOrderPayEntity;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;

/**
 * Call this class’s setListener and startPolling method
 * to start polling order information every 2 seconds (default interval),
 * querying up to two times while the order status is unpaid.
 * <p>
 * OrderPoller poller = new OrderPoller();
 * poller.setListener(listener);
 * poller.intervalMs = 30000;//30 second intervals
 * poller.startPolling(orderNo);
 */

public class OrderPoller {

    public int intervalMs = 2000;//轮询时间，2秒
    private int retryCount;//retryCount重试次数
    private int maxRetries = 2;//规定时间内重试次数，默认2次
    private final Handler h;
    private OnWeiXinListener listener;

    public OrderPoller() {
        this.h = new Handler(Looper.getMainLooper());
    }

    /**
     * 设置监听
     */
    public void setListener(OnWeiXinListener listener) {
        this.listener = listener;
    }

    public void startPolling(String orderNo) {
        pollOrder(orderNo, "");
    }

    /**
     * 使用轮询异步获取订单查询结果
     */
    public void pollOrder(final String orderNo, final String tradeNo) {
        // The listener must be set before polling starts, since every outcome is reported through
        // it.
        if (listener == null) {
            throw new IllegalArgumentException("OnWeiXinListener must be not null");
        }
        if (retryCount == 0) {
            listener.onStart();
        }
        RequestManager.getInstance().queryPayStatus(orderNo, tradeNo, new
                EngineCallback<HOrderPayEntity>(new GsonParser()) {
                    @Override
                    public void onResponse(HOrderPayEntity response, int id) {
                        // A null entity ends the series silently: neither onFinish nor a reset of
                        // retryCount happens.
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccess() && response.data != null) {
                            // Any non-zero pay_status counts as paid.
                            if (response.data.pay_status != 0) {//订单支付成功
                                retryCount = 0;
                                listener.onPaid();
                                listener.onFinish();
                            } else {
                                retryCount++;
                                // With maxRetries 2, a first unpaid answer gives retryCount 1, so
                                // a second poll is scheduled; a second unpaid answer gives 2,
                                // which ends the series with onFinish alone.
                                if (retryCount < maxRetries) {
                                    h.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pollOrder(orderNo, tradeNo);
                                        }
                                    }, intervalMs);
                                } else {
                                    retryCount = 0;
                                    listener.onFinish();
                                }
                            }
                        } else {
                            retryCount = 0;
                            listener.onError(response.msg);
                            listener.onFinish();
                        }
                    }
                });
    }

    public interface OnWeiXinListener {
        void onStart();

        void onError(String msg);

        void onPaid();

        void onFinish();
    }
}
