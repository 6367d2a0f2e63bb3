package cn.mimeria.joycharge.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.mimeria.joycharge.ui.activity.FindInformaitonActivity;
import cn.mimeria.joycharge.ui.activity.FindProductsActivity;
import cn.mimeria.joycharge.ui.activity.LoginActivity;

/**
 * 页面转跳管理类
 */
public class JumpManager {

    /**
     * Created lazily on the first getInstance call. It holds no state.
     */
    private static JumpManager manager;

    public static JumpManager getInstance() {
        if(manager == null) {
            manager = new JumpManager();
        }
        return manager;
    }

    /**
     * 启动 产品 页
     * @param context
     */
    public void openFindProductsActivity(Context context) {
        Intent intent = BuildProductsIntent(context);
        startActivity(context, intent);
    }

    /**
     * 构造 产品 Intent
     * @param context
     * @return
     */
    private Intent BuildProductsIntent(Context context) {
        return new Intent(context, FindProductsActivity.class);
    }

    /**
     * 启动 发现 页
     */
    public void openFindInformationActivity(Context context) {
        Intent intent = BuildInformationIntent(context);
        startActivity(context, intent);
    }

    /**
     * 构造 发现 Intent
     * @param context
     * @return
     */
    public Intent BuildInformationIntent(Context context) {
        return new Intent(context, FindInformaitonActivity.class);
    }

    /**
     * 启动 登录 页
     * @param context
     */
    public void openLoginActivity(Context context) {
        Intent intent = BuildLoginIntent(context);
        startActivity(context, intent);
    }

    /**
     * 构造 登录 Intent
     * @param context
     * @return
     */
    private Intent BuildLoginIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * 启动 Activity，非 Activity 的 Context 需加 NEW_TASK 标志
     * @param context
     * @param intent
     */
    private void startActivity(Context context, Intent intent) {
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. setFlags
        // replaces any flags already set on the intent.
        if (context instanceof  Activity) {
            context.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
