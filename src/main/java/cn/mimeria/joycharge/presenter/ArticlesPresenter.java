/*
 * Contract for loading a page of articles by page and per, or one article by its id.
 */
package cn.mimeria.joycharge.presenter;

import android.content.Context;

public interface ArticlesPresenter {
    void loadArticles(Context context, int page, int per);

    void loadArticleDetail(Context context, String articleId);
}
