/*
 * Declares a success callback carrying a url String and a Throwable failure callback.
 */
package cn.mimeria.joycharge.view;

public interface WapView {
    void showWapSuccess(String url);
    void showWapFail(Throwable e);
}
