/*
 * Receives JPush SDK callbacks and writes each event to the shared Logger under one tag.
 * Pass-through messages and registration IDs are also rebroadcast as an intent with action
 * "com.jiguang.demo.message", limited to this app's package. The payload goes in the "msg" extra
 * and the ID in the "rid" extra, so receivers tell the two apart by their extras. Notification
 * button clicks are matched against three fixed extra values, and the tag, alias and mobile-number
 * results are handed unchanged to JPushMessageService.
 */
package com.bratetia.library.push.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.bratetia.library.push.Logger;

/**
 * 极光推送消息回调
 */
public class PushMessageService extends JPushMessageService {

    /**
     * Prefix shared by every log line this service writes.
     */
    private static final String TAG = "PushMessageService";

    public PushMessageService() {
    }

    @Override
    public void onMessage(Context context, CustomMessage message) {
        Logger.get().log(TAG, "[onMessage] " + message);
        //透传消息
        Intent msgIntent = new Intent("com.jiguang.demo.message");
        // The custom message's text is the only field forwarded; other CustomMessage fields reach
        // just the log line above.
        msgIntent.putExtra("msg", message.message);
        // Setting the package confines delivery to receivers inside this app.
        msgIntent.setPackage(context.getPackageName());
        context.sendBroadcast(msgIntent);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Logger.get().log(TAG, "[onNotifyMessageOpened] " + message);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        //通知栏按钮点击处理
        Logger.get().log(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // Reads the button identifier stored under the JPush action-extra key.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        // A click that carries no identifier ends after the first log line.
        if (nActionExtra == null) {
            return;
        }

        // Exact string match, so any other value, e.g. "my_extra4", falls to the undefined-button
        // branch.
        if (nActionExtra.equals("my_extra1")) {
            Logger.get().log(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Logger.get().log(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Logger.get().log(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Logger.get().log(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Logger.get().log(TAG, "[onNotifyMessageArrived] " + message);

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Logger.get().log(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registerId) {
        Logger.get().log(TAG, "[onRegister] " + registerId);
        Intent rIntent = new Intent("com.jiguang.demo.message");
        // Same action as the pass-through broadcast, so receivers detect a registration by the
        // presence of "rid" rather than "msg".
        rIntent.putExtra("rid", registerId);
        rIntent.setPackage(context.getPackageName());
        context.sendBroadcast(rIntent);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Logger.get().log(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.get().log(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * This and the next three result callbacks only delegate to the superclass and write no log.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // The superclass runs first, then the check result and its source code are logged.
        super.onNotificationSettingsCheck(context, isOn, source);
        Logger.get().log(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }
}
