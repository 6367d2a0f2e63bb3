/*
 * Shows the user's recharge records in a paged XRecyclerView. ReChargeRecordPresenterImpl loads a
 * page for the login token and reports back through showReChargeRecord or accessError, and each
 * load-more scroll raises page and asks for the next one. Page 1 replaces the list contents, while
 * later pages are appended.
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
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.entity.ReChargeRecord;
import cn.mimeria.joycharge.presenter.ReChargeRecordPresenter;
import cn.mimeria.joycharge.presenter.impl.ReChargeRecordPresenterImpl;
import cn.mimeria.joycharge.ui.adapter.ChargeRecordAdapter;
import cn.mimeria.joycharge.view.ReChargeRecordView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ChargeRecordActivity extends BaseActivity implements ReChargeRecordView, XRecyclerView.LoadingListener {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.charge_record_rv)
    XRecyclerView chargeRecordRv;

    private ChargeRecordAdapter adapter;

    private ReChargeRecordPresenter presenter;
    /**
     * Pages are 1-based with 10 records each; page only grows, but for a failed load-more, because
     * pull-to-refresh is disabled.
     */
    int page = 1;
    int per = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_record);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        chargeRecordRv.setLayoutManager(layoutManager);
        title.setText("充电记录");
        imageBack.setVisibility(View.VISIBLE);
        adapter = new ChargeRecordAdapter(this);
        chargeRecordRv.setAdapter(adapter);
        // initData must come before loadData, since loadData calls the presenter that initData
        // creates.
        initData();
        loadData();
        chargeRecordRv.setPullRefreshEnabled(false);
        chargeRecordRv.setLoadingListener(this);
    }

    private void loadData() {
        presenter.loadReChargeRecord(this, LoginManager.getInstance().getToken(this), page, per);
    }

    private void initData() {
        presenter = new ReChargeRecordPresenterImpl(this);
    }

    @OnClick(R.id.image_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }

    @Override
    public void showReChargeRecord(ReChargeRecord reChargeRecord) {
        chargeRecordRv.loadMoreComplete();
        if (page == 1) {
            adapter.clearData();
        }
        if (reChargeRecord != null) {
            adapter.addData(reChargeRecord, page);
        }

    }

    @Override
    public void accessError(Throwable e) {
        chargeRecordRv.loadMoreComplete();
        // The failed page is asked for again on the next load-more.
        if (page > 1) {
            page--;
        }
        ErrorHandler.handleError(e, this);
    }

    /**
     * Left empty because pull-to-refresh is turned off in onCreate.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Moving on from page 2 asks for page 3; if that load fails, accessError sets page back to
        // 2.
        page++;
        loadData();
    }
}
