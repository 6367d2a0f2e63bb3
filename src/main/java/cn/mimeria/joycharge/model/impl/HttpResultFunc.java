/*
 * Turns each HttpResult into its data payload, so it can serve as a map step in an Rx chain.
 */
package cn.mimeria.joycharge.model.impl;

import cn.mimeria.joycharge.entity.HttpResult;

import rx.functions.Func1;

/**
 * Unwraps a {"data": ...} reply.
 */
public class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {
    @Override
    public T call(HttpResult<T> httpResult) {
        return httpResult.getData();
    }
}
