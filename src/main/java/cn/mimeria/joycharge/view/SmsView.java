/*
 * Declares a no-argument success callback and a failure callback carrying a Throwable.
 */
package cn.mimeria.joycharge.view;

public interface SmsView  {

    void showSmsSucess();
    void smsFail(Throwable e);
}
