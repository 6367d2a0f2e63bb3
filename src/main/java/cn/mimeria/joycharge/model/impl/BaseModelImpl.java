/*
 * Runs the observable's work on the io scheduler and delivers its results to the subscriber on the
 * Android main thread.
 */
package cn.mimeria.joycharge.model.impl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseModelImpl {

    protected <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
