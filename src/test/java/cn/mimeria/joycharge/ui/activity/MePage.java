package cn.mimeria.joycharge.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;

import cn.mimeria.joycharge.R;

/** Test support: the home screen's "我的" tab, and the screens a click there (or on them) starts. */
final class MePage {
    private MePage() {
    }

    static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    /** The next activity started, past the system's permission dialogs (the map asks for location). */
    static Intent next(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** Clicks the view and starts the activity that the click asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T click(Activity from, int viewId) throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(viewId).performClick();
        Intent next = next(from);
        return (T) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }
}
