package cn.mimeria.joycharge;

/**
 * Robolectric uses this in place of HappyCharge in every test and run: it points the app at the
 * local stand-in of the backend before the app starts.
 */
public class TestHappyCharge extends HappyCharge {

    @Override
    public void onCreate() {
        Backend.server();
        super.onCreate();
    }
}
