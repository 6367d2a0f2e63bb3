/*
 * Presenter for the product list and product detail loads. Both methods pass their arguments to a
 * ProductsModelImal made in the constructor and relay its results to the ProductsView passed in. A
 * detail lookup also arrives as a List<Products>, so both paths end in showProducts, and errors go
 * to accessError.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.entity.Products;
import cn.mimeria.joycharge.model.ProductsModel;
import cn.mimeria.joycharge.model.impl.ProductsModelImal;
import cn.mimeria.joycharge.presenter.ProductsPresenter;
import cn.mimeria.joycharge.view.ProductsView;

import java.util.List;

import rx.Subscriber;

/**
 * 产品列表 点击产品去充电的部分PresenterImpl
 */
public class PrdouctsPresenterImpl implements ProductsPresenter {
    private ProductsModel model;
    private ProductsView view;

    public PrdouctsPresenterImpl(ProductsView view) {
        model = new ProductsModelImal();
        this.view = view;
    }

    @Override
    public void loadProducts(Context context, int page, int per) {
        // page and per are forwarded unchanged. No range check is done here, so zero or negative
        // values reach the model as given.
        model.loadProducts(context, page, per, new Subscriber<List<Products>>() {
            // Completion is ignored; the view only hears of a finished load through showProducts
            // or accessError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //通过接口返回错误信息到view层
                view.accessError(e);
            }

            @Override
            public void onNext(List<Products> productsList) {
                //返回view层数据
                view.showProducts(productsList);
            }
        });
    }

    @Override
    public void loadProductDetail(Context context, String id) {
        // The id is passed through untouched, null included. The detail comes back through the
        // list callback, so the view has to read it from a list.
        model.loadProductDetail(context, id, new Subscriber<List<Products>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //通过接口返回错误信息到view层
                view.accessError(e);
            }

            @Override
            public void onNext(List<Products> productsList) {
                //返回view层数据
                view.showProducts(productsList);
            }
        });
    }


}
