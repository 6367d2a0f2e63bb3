/*
 * Handles JPush broadcasts. A registration id is saved to shared preferences and posted on RxBus,
 * and incoming custom messages and notifications are only logged. A tapped notification is routed
 * by the "type" key of its JSON extras to an article page, the charge status screen or the charge
 * money screen. When no task for the app package is running, MainActivity is launched beneath the
 * target so back returns to it. Otherwise only the target is started, in a new task.
 */
package cn.mimeria.joycharge.jpush;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.mimeria.joycharge.Constants;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.ui.activity.ChargeMoneyActivity;
import cn.mimeria.joycharge.ui.activity.ChargeStatusActivity;
import cn.mimeria.joycharge.ui.activity.MainActivity;
import cn.mimeria.joycharge.ui.activity.WapActivity;
import cn.jpush.android.api.JPushInterface;

import java.util.List;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;
    /**
     * Matched against the "type" field of a tapped notification's extras; any other value opens
     * nothing.
     */
    private static final String ARTICLE_DETAIL = "article_detail";
    private static final String REMIND_STOP = "remind_stop";
    private static final String REMIND_CHARGE = "remind_charge";


    @Override
    public void onReceive(Context context, Intent intent) {
        // Looked up only when this instance does not already hold one.
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.i(TAG, "JPush用户注册成功");
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // Persisted as well as posted, so code that starts later can read the id without the
            // RxBus event.
            SharedPerferencesHelper.getInstance(context).putStringValue(Constants.REGISTRATION_ID, regId);
            RxBus.getInstance().send(Constants.REGISTRATION_ID_SUCCESS, regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i(TAG, "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.i(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.i(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            Log.i(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 接收通知回调方法。
     */
    private void receivingNotification(Context context, Bundle bundle) {
        // Only logs the title, alert text and raw extras; nothing is shown or stored.
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        Log.i(TAG, " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.i(TAG, "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.i(TAG, "extras : " + extras);
    }

    /**
     * 打开通知回调方法
     */
    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        JSONObject extrasJson;
        String type;
        try {
            // Malformed extras throw inside the try, and the method logs and returns without
            // opening anything.
            extrasJson = new JSONObject(extras);
            // optString gives "" for a missing key, which matches none of the three types.
            type = extrasJson.optString("type");
        } catch (Exception e) {
            Log.e(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
        if (ARTICLE_DETAIL.equals(type)) {
            // A missing id, title or time becomes an empty string rather than null.
            String id = extrasJson.optString("id");
            String title = extrasJson.optString("title");
            String time = extrasJson.optString("time");
            if (isMainActivityAlive(context)) {
                Intent mIntent = new Intent(context, WapActivity.class);
                mIntent.putExtra("type", 1);
                mIntent.putExtra("id", id);
                mIntent.putExtra("title", title);
                mIntent.putExtra("time", time);
                // NEW_TASK is needed because a receiver's context is not an activity.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            } else {
                Intent main = new Intent(context, MainActivity.class);
                // Only the first intent carries NEW_TASK; startActivities stacks the second above
                // it, so back from WapActivity lands on MainActivity.
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent mIntent = new Intent(context, WapActivity.class);
                mIntent.putExtra("type", 1);
                mIntent.putExtra("id", id);
                mIntent.putExtra("title", title);
                mIntent.putExtra("time", time);
                Intent[] intents = {main, mIntent};
                context.startActivities(intents);
            }
        } else if (REMIND_STOP.equals(type)) {
            // Same two-way launch as the article case, sending empty type and number extras to
            // ChargeStatusActivity.
            if (isMainActivityAlive(context)) {
                Intent mIntent = new Intent(context, ChargeStatusActivity.class);
                mIntent.putExtra("type", "");
                mIntent.putExtra("number", "");
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            } else {
                Intent main = new Intent(context, MainActivity.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent mIntent = new Intent(context, ChargeStatusActivity.class);
                mIntent.putExtra("type", "");
                mIntent.putExtra("number", "");
                Intent[] intents = {main, mIntent};
                context.startActivities(intents);
            }
        } else if (REMIND_CHARGE.equals(type)) {
            // Same pattern again, but ChargeMoneyActivity gets no extras.
            if (isMainActivityAlive(context)) {
                Intent mIntent = new Intent(context, ChargeMoneyActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            } else {
                Intent main = new Intent(context, MainActivity.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent mIntent = new Intent(context, ChargeMoneyActivity.class);
                Intent[] intents = {main, mIntent};
                context.startActivities(intents);
            }
        }
    }

    /**
     * Returns true if any of up to 100 running tasks has its top or base activity in the app
     * package. For example, a task whose base is an app activity counts even while another
     * package's activity is on top.
     */
    private boolean isMainActivityAlive(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);
        // The package name is hard-coded and must match the application id for the check to find
        // any task.
        String MY_PKG_NAME = "cn.mimeria.joycharge";
        boolean isAppRunning = false;
        for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
            // The loop keeps going after a match, but one match is enough for true.
            if (info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                isAppRunning = true;
            }
        }
        return isAppRunning;
    }
}
