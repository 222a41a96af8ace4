/*
 * Handles push SDK callbacks: some become app actions and the rest are only logged. Registration
 * events and custom messages are rebroadcast as intents. When a notification arrives, its extras
 * go into the app-wide jpushMsg collection under its msgId, and the whole collection is saved to
 * preferences as JSON. Opening the notification removes that entry, saves again, and launches the
 * home screen with the extras. In-app message clicks launch the same screen the same way but leave
 * jpushMsg unchanged.
 */
package com.gallalio.simple.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.ui.act.PSimHomeActivity;

import java.util.HashMap;
import java.util.Map;

public class PsimJPushReceiver extends JPushMessageService {

    public static final String TAG = "JPushReceiver";

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        Log.e(TAG, "[onRegister] " + registrationId);
        // The registration id is only logged; the broadcast carries no extras.
        Intent intent = new Intent("com.gallalio.simple.Register");
        context.sendBroadcast(intent);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.e(TAG, "[onMessage] " + customMessage);
        Intent intent = new Intent("com.tk.newlive.message");
        // Only the message body is forwarded, under msg; the other fields of customMessage are
        // dropped.
        intent.putExtra("msg", customMessage.message);
        context.sendBroadcast(intent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        PsimApp.getsInstance().jpushMsg.put(notificationMessage.msgId, notificationMessage.notificationExtras);
        // The whole collection is serialized again on each arrival; passing false makes SPUtils
        // use apply, so the write is asynchronous.
        SPUtils.getInstance().put("jpushMsg", JSON.toJSONString(PsimApp.getsInstance().jpushMsg), false);
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // The entry is removed before the extras check below, so an opened notification stops
        // counting as pending even when no screen is launched.
        PsimApp.getsInstance().jpushMsg.remove(notificationMessage.msgId);
        SPUtils.getInstance().put("jpushMsg", JSON.toJSONString(PsimApp.getsInstance().jpushMsg), false);
        super.onNotifyMessageOpened(context, notificationMessage);
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        String extra = notificationMessage.notificationExtras;
        Log.d(TAG, "onNotifyMessageOpened： " + extra);
        if (TextUtils.isEmpty(extra)) return;
        // The raw extras string is nested under n_extras, so extras {"a":1} become
        // {"n_extras":"{\"a\":1}"}, and the inner JSON stays a string.
        Map map = new HashMap();
        map.put("n_extras", extra);
        String extraRes = JSON.toJSONString(map);
        Intent intent = new Intent(context, PSimHomeActivity.class);
        intent.putExtra("psim_JMessageExtra", extraRes);
        // NEW_TASK lets the activity start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PsimActivityManager.getAppManager().startActivity(intent);
    }

    @Override
    public void onInAppMessageClick(Context context, NotificationMessage notificationMessage) {
        // Unlike onNotifyMessageOpened, this neither calls super nor touches jpushMsg.
        String extra = notificationMessage.notificationExtras;
        Log.d(TAG, "onInAppMessageClick： " + extra);
        if (TextUtils.isEmpty(extra)) return;
        Map map = new HashMap();
        map.put("n_extras", extra);
        String extraRes = JSON.toJSONString(map);
        Intent intent = new Intent(context, PSimHomeActivity.class);
        intent.putExtra("psim_JMessageExtra", extraRes);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PsimActivityManager.getAppManager().startActivity(intent);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
        super.onConnected(context, isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
        super.onCommandResult(context, cmdMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The button's extra only decides which log line is written; no button triggers any other
        // action.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (TextUtils.equals(nActionExtra, "my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (TextUtils.equals(nActionExtra, "my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (TextUtils.equals(nActionExtra, "my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

}
