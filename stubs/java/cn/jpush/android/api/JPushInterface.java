package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the JPush client (cn.jpush.android.api.JPushInterface); why: a push service that
 * can't be had here. init issues a registration id, kept for the process, and broadcasts it to the
 * app's receiver; a test sends the other actions itself with these names.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String registrationId;

    public static void init(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(intent);
    }
}
