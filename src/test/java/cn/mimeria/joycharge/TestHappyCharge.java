package cn.mimeria.joycharge;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import cn.mimeria.joycharge.common.util.RxBus;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * Robolectric uses this in place of HappyCharge in every test and run. It points the app at the
 * local stand-in of the backend before the app starts, and keeps the tests apart: each test gets
 * an event bus of its own, a main-thread scheduler that drops the replies of earlier tests'
 * requests, and its first click let through (ButterKnife turns clicks back on from a task of the
 * previous test's main looper).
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
        final Handler main = new Handler(Looper.getMainLooper());
        final Scheduler scheduler = Schedulers.from(action -> main.post(() -> {
            if (BaseApp.getInstance() == this) {
                action.run();
            }
        }));
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return scheduler;
            }
        });
        AndroidSchedulers.reset();
        super.onCreate();
    }
}
