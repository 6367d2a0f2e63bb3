/*
 * Response envelope whose payload, of type T, sits under the data key.
 */
package cn.mimeria.joycharge.entity;

public class HttpResult<T> {
    private T data;

    public T getData() {
        return data;
    }
}
