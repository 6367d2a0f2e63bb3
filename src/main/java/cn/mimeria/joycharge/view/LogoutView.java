/*
 * Adds a no-argument success callback to the inherited Throwable error callback.
 */
package cn.mimeria.joycharge.view;

/**
 * 退出登录回调
 */

public interface LogoutView extends BaseView {
    public void showLogoutSucess();
}
