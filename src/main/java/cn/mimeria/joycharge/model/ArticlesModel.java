package cn.mimeria.joycharge.model;

import android.content.Context;

import cn.mimeria.joycharge.entity.Article;

import java.util.List;

import rx.Subscriber;

/**
 * List loading is paged by page and per; detail loading takes only the article id.
 */
public interface ArticlesModel {
    /**
     * 显示文章列表
     * @param context
     * @param page
     * @param per
     * @param subscriber
     */
    void loadArticles(Context context, int page, int per, Subscriber<List<Article>> subscriber);

    /**
     * 显示文章的详细信息
     * @param context
     * @param id
     * @param subscriber
     */
    void loadArticleDetail(Context context, String id, Subscriber<Article> subscriber);
}
