/*
 * Fetches the banner list through a model created per presenter and forwards each emitted list to
 * the view, or the error to accessError.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.entity.Banner;
import cn.mimeria.joycharge.model.BannerModel;
import cn.mimeria.joycharge.model.impl.BannerModelImpl;
import cn.mimeria.joycharge.presenter.BannerPresenter;
import cn.mimeria.joycharge.view.BannerView;

import java.util.List;

import rx.Subscriber;

public class BannerPresenterImpl implements BannerPresenter {

    private BannerView view;
    private BannerModel model;


    /**
     * The view is held for the presenter's whole lifetime and is called from both callbacks.
     */
    public BannerPresenterImpl(BannerView view) {
        this.view = view;
        this.model = new BannerModelImpl();
    }

    /**
     * 加载轮播图
     *
     * @param context 上下文
     */
    @Override
    public void loadBanner(Context context) {
        // Only the context is passed, and nothing here filters, caches or sorts the banners, so an
        // empty list is shown as it arrives.
        model.loadBanner(context, new Subscriber<List<Banner>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.accessError(e);
            }

            @Override
            public void onNext(List<Banner> banners) {
                view.showBanner(banners);
            }
        });
    }
}
