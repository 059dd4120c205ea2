/*
 * Receives push-library broadcasts and handles each one by its action. Every intent's extras are
 * logged through bundleToString. A new registration id is passed to PushController. For an opened
 * notification, the EXTRA string is parsed as JSON and handed to processTypeField. Custom
 * messages, received notifications, rich-push callbacks, connection changes and unknown actions
 * are only logged.
 */
package com.quavonia.www.saas.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavonia.www.saas.manager.PushController;
import com.quavonia.www.saas.util.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MReceiver extends BroadcastReceiver {
    private final String TAG = "MReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A null bundle returns early, because bundleToString below reads it without a check.
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        Logger.debug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.debug(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            // The id can be null if the key is missing, since Bundle.getString returns null for an
            // absent key.
            PushController.getInstance().setRegistrationId(regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            //接收到推送下来的自定义消息。
            Logger.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            //接收到推送下来的通知。
            Logger.debug(TAG, "[MyReceiver] 接收到推送下来的通知:" + bundle.getString("cn.jpush.android.ALERT"));
            if (bundle != null) {
                // getInt returns 0 for a missing key, so a logged id of 0 can mean the id was
                // absent.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.debug(TAG, "[MyReceiver] 用户点击打开了通知");
            if (null != bundle && bundle.containsKey("cn.jpush.android.EXTRA")) {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // The empty check avoids parsing an empty string; malformed JSON is still caught
                // below and only logged.
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject json = new JSONObject(extra);
                        Logger.debug(TAG, "[onReceive] json:" + json.toString());
                        processTypeField(context, json);
                    } catch (JSONException e) {
                        Logger.error(TAG, e.getMessage());
                    }
                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent, so a missing flag is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.debug(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Logger.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Reads "type" only when the key exists; a value that can't be read as an int throws
     * JSONException, which is logged and not passed to the caller.
     */
    private void processTypeField(Context context, JSONObject notificationJson) {
        if (notificationJson.has("type")) {
            try {
                notificationJson.getInt("type");
            } catch (JSONException e) {
                Logger.error(TAG, e.getMessage());
            }
        }
    }

    // 打印所有的 intent extra 数据
    private String bundleToString(Bundle bundle) {
        // Each key is read with the getter that matches its stored type: the notification id as an
        // int, the connection flag as a boolean, the extra as a JSON object expanded into one line
        // per inner key, and every other key as a string. For example, an extra of {"type":3} adds
        // the line key:cn.jpush.android.EXTRA, value: [type - 3].
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra logs an error and continue moves on to the next key, so nothing
                // is added for it.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Logger.error(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure is logged and the loop carries on with the remaining keys.
                    Logger.error(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
