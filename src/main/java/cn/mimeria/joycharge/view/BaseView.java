/*
 * Declares the single Throwable error callback that many view interfaces here extend.
 */
package cn.mimeria.joycharge.view;

public interface BaseView {
    void accessError(Throwable e);
}
