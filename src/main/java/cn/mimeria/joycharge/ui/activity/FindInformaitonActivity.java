/*
 * Shows a paged list of articles that can be pulled to refresh and scrolled to load more. onCreate
 * sets up the adapter and an ArticlesPresenterImpl, requests the first page, then registers itself
 * as the loading listener. The presenter answers through showArticles or accessError. onRefresh
 * and onLoadMore set page before each request, so the value of page when the answer arrives
 * decides whether the rows replace the list or extend it.
 */
package cn.mimeria.joycharge.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.entity.Article;
import cn.mimeria.joycharge.presenter.ArticlesPresenter;
import cn.mimeria.joycharge.presenter.impl.ArticlesPresenterImpl;
import cn.mimeria.joycharge.ui.adapter.FindInformaitonAdapter;
import cn.mimeria.joycharge.view.ArticlesView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class FindInformaitonActivity extends BaseActivity implements ArticlesView, XRecyclerView.LoadingListener {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.find_rv_product)
    XRecyclerView findRvProduct;

    private FindInformaitonAdapter adapter;
    private ArticlesPresenter presenter;

    /**
     * 1-based page index sent to the presenter. It is reset to 1 on refresh and raised by one on
     * each load-more, and lowered again when that load-more fails.
     */
    private int page = 1;
    /**
     * Page size: each request asks for up to 20 articles.
     */
    private int per = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_product);
        ButterKnife.bind(this);
        title.setText("悦电资讯");
        imageBack.setVisibility(View.VISIBLE);
        adapter = new FindInformaitonAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        findRvProduct.setLayoutManager(layoutManager);
        findRvProduct.setAdapter(adapter);
        presenter = new ArticlesPresenterImpl(this);
        // page is still 1 here, so the first answer replaces the empty list.
        loadData();
        findRvProduct.setLoadingListener(this);
    }

    private void loadData() {
        presenter.loadArticles(this, page, per);
    }

    @OnClick(R.id.image_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void showArticles(List<Article> articles) {

        // Both indicators are stopped whichever one started the request, and before the empty
        // check, so an answer with no rows still ends the spinner.
        findRvProduct.loadMoreComplete();
        findRvProduct.refreshComplete();
        if (null != articles && articles.size() > 0) {
            // Page 1 means the first load or a refresh, so the old rows are cleared first. For
            // example, after pages 1 to 3 (60 rows) a refresh leaves only the new 20. A null or
            // empty list changes nothing, even on refresh.
            if (page == 1) {
                adapter.cleaArticles();
                adapter.loadArticles(articles);
            } else {
                adapter.loadArticles(articles);
            }
        }
    }

    @Override
    public void accessError(Throwable throwable) {
        // Stop the indicators so the list can be pulled or scrolled again after a failure. A failed
        // load-more gives its page back, so the next one asks for it again.
        findRvProduct.loadMoreComplete();
        findRvProduct.refreshComplete();
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request so loadData sends the next page number.
        page++;
        loadData();
    }
}
