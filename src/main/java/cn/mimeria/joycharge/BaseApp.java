/*
 * Application subclass that stores itself in a static field during onCreate and then initializes
 * JPush; getInstance returns null until onCreate has run.
 */
package cn.mimeria.joycharge;

import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

public class BaseApp extends MultiDexApplication {
    private static BaseApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app=this;
        initJPush();
    }

    private void initJPush(){
        JPushInterface.init(this);
    }
    public static BaseApp getInstance(){
      return app;
    }
}
