/*
 * Product fetches: a paged list by page and per, and a detail lookup by id, both delivering a List
 * of Products to the Subscriber.
 */
package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Products;

import java.util.List;

import rx.Subscriber;

public interface ProductsModel {

    void loadProducts(Context context, int page, int per, Subscriber<List<Products>> subscriber);

    /**
     * 产品的详细信息
     * @param context
     * @param id
     * @param subscriber
     */
    void loadProductDetail(Context context, String id, Subscriber<List<Products>> subscriber);
}
