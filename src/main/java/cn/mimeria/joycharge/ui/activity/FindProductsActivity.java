/*
 * Shows store products two per row, with pull-to-refresh and load-more. A PrdouctsPresenterImpl
 * fetches pages of 20 and answers through showProducts or accessError. onRefresh resets page to 1
 * and onLoadMore raises it before each request. showProducts reads page to choose between
 * replacing the rows and appending to them.
 */
package cn.mimeria.joycharge.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.entity.Products;
import cn.mimeria.joycharge.presenter.ProductsPresenter;
import cn.mimeria.joycharge.presenter.impl.PrdouctsPresenterImpl;
import cn.mimeria.joycharge.ui.adapter.FindProductsAdapter;
import cn.mimeria.joycharge.view.ProductsView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class FindProductsActivity extends BaseActivity implements ProductsView, XRecyclerView.LoadingListener {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.find_rv_product)
    XRecyclerView findRvProduct;

    private int page = 1;
    private int per = 20;

    private ProductsPresenter productsPresenter;
    private FindProductsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_product);
        ButterKnife.bind(this);
        title.setText("悦电商城");
        imageBack.setVisibility(View.VISIBLE);
        // Two columns, so a full page of 20 fills 10 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        findRvProduct.setLayoutManager(layoutManager);
        adapter = new FindProductsAdapter(this);
        findRvProduct.setAdapter(adapter);
        productsPresenter = new PrdouctsPresenterImpl(this);
        findRvProduct.setLoadingListener(this);
        loadData();
    }

    /**
     * Sends whatever page currently holds, so callers set it first, as onRefresh and onLoadMore
     * do.
     */
    public void loadData() {
        productsPresenter.loadProducts(this, page, per);
    }

    @OnClick(R.id.image_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void showProducts(List<Products> productsList) {
        // Both indicators end before the list is checked, so an empty answer still stops the
        // spinner. A null or empty list keeps the current rows, even on refresh.
        findRvProduct.loadMoreComplete();
        findRvProduct.refreshComplete();
        if (null != productsList && productsList.size() > 0) {
            if (page == 1) {
                adapter.clearData();
                adapter.addData(productsList);
            } else {
                adapter.addData(productsList);
            }
        }
    }

    @Override
    public void accessError(Throwable throwable) {
        // Stop the indicators so another refresh or load-more can start after a failure. A failed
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
        // Raised before the request. accessError lowers it again if the request fails, so a failed
        // page is asked for again instead of skipped.
        page++;
        loadData();
    }
}
