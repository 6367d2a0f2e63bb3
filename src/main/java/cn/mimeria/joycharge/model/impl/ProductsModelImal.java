/*
 * Loads a page of products, or one product's details, through the HttpMethod API service. Each
 * emission is mapped with HttpResultFunc and passed to toSubscribe along with the caller's
 * Subscriber.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Products;
import cn.mimeria.joycharge.model.ProductsModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ProductsModelImal extends BaseModelImpl implements ProductsModel {
    @SuppressWarnings("unchecked")
    @Override
    public void loadProducts(Context context, int page, int per, Subscriber<List<Products>> subscriber) {
        // page and per go to getProducts unchanged, with no bounds check here.
        Observable observable = HttpMethod.getApiService(context)
                .getProducts(page, per)
                .map(new HttpResultFunc<List<Products>>());
        toSubscribe(observable, subscriber);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadProductDetail(Context context, String id, Subscriber<List<Products>> subscriber) {
        // Even a single-product lookup is typed as List<Products>, to match the Subscriber the
        // caller supplies.
        Observable observable = HttpMethod.getApiService(context)
                .getPrdouctDetail(id)
                .map(new HttpResultFunc<List<Products>>());
        toSubscribe(observable, subscriber);
    }
}
