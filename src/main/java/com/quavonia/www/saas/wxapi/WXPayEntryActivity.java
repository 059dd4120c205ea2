/*
 * Receives WeChat SDK callbacks, turns a pay result into a PAY_SUCCESS, PAY_CANCEL or PAY_FAILED
 * EventMessage on the event bus, and closes itself. Intents arrive through onCreate, or through
 * onNewIntent for a running instance. Both hand them to the same IWXAPI, which calls back onResp.
 */
package com.quavonia.www.saas.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.util.EventBusUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页: 微信 SDK 支付完成后打开此页, 把结果作为 EventMessage 发给等待支付结果的页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent returns false for an intent the SDK cannot handle. No callback will follow,
        // so the page closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent matches the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 成功, -2 用户取消, 其余为失败
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBusUtil.post(new EventMessage(EventMessage.PAY_SUCCESS));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                EventBusUtil.post(new EventMessage(EventMessage.PAY_CANCEL));
            } else {
                EventBusUtil.post(new EventMessage(EventMessage.PAY_FAILED));
            }
        }
        // Closes for every response type, not only pay results, so the page never stays open after
        // a callback.
        finish();
    }
}
