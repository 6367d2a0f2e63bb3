/*
 * Shows the user's recharge records ten per page, in a list that only loads more on scroll.
 * OrdersPresenterImpl fetches each page with the login token and answers through showOrders or
 * accessError. onLoadMore raises page before asking, so page holds the number of the request in
 * flight. showOrders uses it to clear the list on page 1 and to tell the adapter which page the
 * rows belong to.
 */
package cn.mimeria.joycharge.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.util.ToastUtils;
import cn.mimeria.joycharge.entity.Orders;
import cn.mimeria.joycharge.presenter.OrdersPresenter;
import cn.mimeria.joycharge.presenter.impl.OrdersPresenterImpl;
import cn.mimeria.joycharge.ui.adapter.OrderAdapter;
import cn.mimeria.joycharge.view.OrdersView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 充值记录
 */

public class OrderActivity extends BaseActivity implements OrdersView, XRecyclerView.LoadingListener {
    private OrderAdapter adapter;
    private OrdersPresenter presenter;

    @BindView(R.id.order_rv)
    XRecyclerView orderRv;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.toolbar_relative)
    RelativeLayout toolbarRelative;

    /**
     * Both values go to the presenter on every request: page starts at 1 and per is 10.
     */
    int page = 1;
    int per = 10;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_rv);
        ButterKnife.bind(this);
        imageBack.setVisibility(View.VISIBLE);
        title.setText("充值记录");
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        orderRv.setLayoutManager(layoutmanager);
        adapter = new OrderAdapter(this);
        orderRv.setAdapter(adapter);
        initData();
        // initData must run first so that presenter exists before loadData uses it.
        loadData();
        // Pull-to-refresh is off and onRefresh is empty, so page only goes up through load-more,
        // and back down when that load fails.
        orderRv.setPullRefreshEnabled(false);
        orderRv.setLoadingListener(this);
    }

    private void initData() {
        presenter = new OrdersPresenterImpl(this);
    }

    private void loadData() {
        presenter.loadOrders(this, LoginManager.getInstance().getToken(this), page, per);
    }

    @Override
    public void showOrders(Orders orders) {
        orderRv.loadMoreComplete();
        // Page 1 clears the list even when orders is null, so the first answer always starts from
        // empty rows.
        if (page == 1) {
            adapter.clearData();
        }
        if (null != orders) {
            // addata also gets the page number. For example, the second load-more passes page 3.
            adapter.addata(orders, page);
        }
    }

    @Override
    public void accessError(Throwable throwable) {
        orderRv.loadMoreComplete();
        // The failed page is asked for again by the next load-more.
        if (page > 1) {
            page--;
        }
        // The toast shows the raw throwable text, which includes the exception class name.
        ToastUtils.getInstance().showPromptToast(throwable.toString());
    }

    @OnClick(R.id.image_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }
}
