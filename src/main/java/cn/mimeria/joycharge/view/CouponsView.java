package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Coupons;

import java.util.List;

/**
 * Delivers coupons together with a separate String value s.
 */
public interface CouponsView extends BaseView {
    void showCoupons(List<Coupons> categoryArticles, String s);
}
