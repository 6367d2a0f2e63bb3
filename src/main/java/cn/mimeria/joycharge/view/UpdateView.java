/*
 * Declares a success callback carrying an Update and a failure callback carrying a Throwable.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Update;

public interface UpdateView {
    void showUpdateInfoSuccess(Update update);
    void showUpdateInfoFail(Throwable throwable);
}
