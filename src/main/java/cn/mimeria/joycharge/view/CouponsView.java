package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Coupons;

import java.util.List;

/**
 * Delivers coupons together with the type they were requested for.
 */
public interface CouponsView extends BaseView {
    void showCoupons(List<Coupons> coupons, String type);
}
