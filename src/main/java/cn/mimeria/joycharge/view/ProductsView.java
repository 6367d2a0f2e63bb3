/*
 * Adds a callback delivering a list of Products to BaseView's error callback.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Products;

import java.util.List;

public interface ProductsView extends BaseView {
    void showProducts(List<Products> productsList);
}
