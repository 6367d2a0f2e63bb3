/*
 * Adds a callback delivering one Article to the inherited accessError.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Article;

public interface ArticleDetailView extends BaseView{
    void showArticleDetailSuccess(Article article);
}
