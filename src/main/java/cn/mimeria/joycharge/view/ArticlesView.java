/*
 * Adds a callback delivering a list of Article to BaseView's error callback.
 */
package cn.mimeria.joycharge.view;

import cn.mimeria.joycharge.entity.Article;

import java.util.List;

public interface ArticlesView extends BaseView {
     void showArticles(List<Article> articles);
}
