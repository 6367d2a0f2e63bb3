package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * loadProducts takes the page and the page size per, and the detail call takes an id.
 */
public interface ProductsPresenter {
    void loadProducts(Context context, int page, int per);

    void loadProductDetail(Context context, String id);
}
