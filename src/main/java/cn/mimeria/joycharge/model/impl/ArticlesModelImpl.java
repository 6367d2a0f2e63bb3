/*
 * Implements the article queries by building an Observable from the API service returned by
 * HttpMethod, mapping it through HttpResultFunc into the typed payload, and handing it to the
 * inherited toSubscribe with the caller's subscriber.
 */
package cn.mimeria.joycharge.model.impl;

import android.content.Context;

import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Article;
import cn.mimeria.joycharge.model.ArticlesModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ArticlesModelImpl extends BaseModelImpl implements ArticlesModel {
    @Override
    public void loadArticles(Context context, int page, int per, Subscriber<List<Article>> subscriber) {
        // page and per are forwarded unchanged; no bounds are checked here.
        Observable<List<Article>> observable = HttpMethod.getApiService(context).getArticles(page, per)
                .map(new HttpResultFunc<List<Article>>());
        toSubscribe(observable, subscriber);
    }

    @Override
    public void loadArticleDetail(Context context, String id, Subscriber<Article> subscriber) {
        // The id string is passed through as given, and the payload is a single Article rather
        // than a list.
        Observable<Article> observable = HttpMethod.getApiService(context).getArticleDetail(id)
                .map(new HttpResultFunc<Article>());
        toSubscribe(observable, subscriber);
    }
}
