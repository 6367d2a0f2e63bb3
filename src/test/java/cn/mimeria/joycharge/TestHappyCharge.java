package cn.mimeria.joycharge;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import cn.mimeria.joycharge.common.util.RxBus;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * Robolectric uses this in place of HappyCharge in every test and run: it points the app at the
 * local stand-in of the backend before the app starts, gives each test an event bus of its own,
 * so that the screens of earlier tests no longer hear its events, and lets its first click through
 * (ButterKnife turns clicks back on from a task of the previous test's main looper).
 */
public class TestHappyCharge extends HappyCharge {

    @Override
    public void onCreate() {
        Backend.server();
        try {
            Field bus = RxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(RxBus.getInstance(), new SerializedSubject<>(PublishSubject.create()));
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
