/*
 * Process-wide event bus: one PublishSubject, serialized so that send may be called from any
 * thread. Subscribers get only the events sent after they subscribe.
 */
package cn.mimeria.joycharge.common.util;

import cn.mimeria.joycharge.entity.Message;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static final RxBus rxBus = new RxBus();
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return rxBus;
    }

    public void send(Object o) {
        bus.onNext(o);
    }

    /**
     * Wraps the type and payload in a Message so subscribers can filter on the type.
     */
    public void send(String type, Object obj) {
        bus.onNext(new Message(type, obj));
    }

    public Observable<Object> toObservable() {
        return bus;
    }
}
