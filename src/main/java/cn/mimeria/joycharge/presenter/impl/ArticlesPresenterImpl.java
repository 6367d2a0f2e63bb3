/*
 * Loads a page of articles or the detail of one article through the model and routes the result to
 * one of two views. Each constructor fills only one view field. An instance built with an
 * ArticlesView serves loadArticles, and one built with an ArticleDetailView serves
 * loadArticleDetail. Each method reaches only its own view when a result or an error arrives.
 */
package cn.mimeria.joycharge.presenter.impl;

import android.content.Context;

import cn.mimeria.joycharge.entity.Article;
import cn.mimeria.joycharge.model.ArticlesModel;
import cn.mimeria.joycharge.model.impl.ArticlesModelImpl;
import cn.mimeria.joycharge.presenter.ArticlesPresenter;
import cn.mimeria.joycharge.view.ArticleDetailView;
import cn.mimeria.joycharge.view.ArticlesView;

import java.util.List;

import rx.Subscriber;

public class ArticlesPresenterImpl implements ArticlesPresenter {

    private ArticlesView view;
    private ArticleDetailView detailView;
    private ArticlesModel model;

    public ArticlesPresenterImpl(ArticlesView view) {
        // Inside a constructor the field has no initializer and is still null here, so this check
        // always passes and each instance gets a fresh model.
        if (model == null) {
            model = new ArticlesModelImpl();
        }
        this.view = view;
    }

    public ArticlesPresenterImpl(ArticleDetailView detailView) {
        this.detailView = detailView;
        if (model == null) {
            model = new ArticlesModelImpl();
        }
    }

    @Override
    public void loadArticles(Context context, int page, int per) {
        // page and per go to the model unchanged, and each emitted list reaches showArticles as
        // is, including an empty one.
        model.loadArticles(context, page, per, new Subscriber<List<Article>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.accessError(e);
            }

            @Override
            public void onNext(List<Article> articles) {
                view.showArticles(articles);
            }
        });
    }

    /**
     * 加载文章详情
     *
     * @param id
     */
    @Override
    public void loadArticleDetail(Context context, String id) {
        // Errors from the detail request go to the detail view's accessError, never to the list
        // view.
        model.loadArticleDetail(context, id, new Subscriber<Article>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                detailView.accessError(e);
            }

            @Override
            public void onNext(Article article) {
                detailView.showArticleDetailSuccess(article);
            }
        });
    }
}
