package cn.mimeria.joycharge.presenter;

import android.content.Context;

/**
 * loadProducts takes ints named state and type, and the detail call takes an id.
 */
public interface ProductsPresenter {
    void loadProducts(Context context, int state, int type);

    void loadProductDetail(Context context, String id);
}
