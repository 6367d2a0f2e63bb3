/*
 * Shows the user's coupons in a pull-to-refresh list. onCreate sets up the list and adapter and
 * starts the first load, and each refresh calls loadData again. loadData asks CouponsPresenter for
 * coupons with the login token and the key "coupons". Results arrive in showCoupons or
 * accessError, and both stop the refresh spinner.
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
import cn.mimeria.joycharge.entity.Coupons;
import cn.mimeria.joycharge.presenter.CouponsPresenter;
import cn.mimeria.joycharge.presenter.impl.CouponsPresenterImpl;
import cn.mimeria.joycharge.ui.adapter.PersonalInforRvAdapter;
import cn.mimeria.joycharge.view.CouponsView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class CouponsActivity extends BaseActivity implements CouponsView,XRecyclerView.LoadingListener {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.coupons_xrv)
    XRecyclerView couponsXrv;

    private PersonalInforRvAdapter inforRvAdapter;

    private CouponsPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ButterKnife.bind(this);
        imageBack.setVisibility(View.VISIBLE);
        title.setText("优惠卷");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        couponsXrv.setLayoutManager(layoutManager);
        inforRvAdapter = new PersonalInforRvAdapter(this, 1);
        couponsXrv.setAdapter(inforRvAdapter);
        presenter = new CouponsPresenterImpl(this);
        loadData();
        // Load-more is off, so pulling to refresh is the only way to reload.
        couponsXrv.setLoadingMoreEnabled(false);
        couponsXrv.setLoadingListener(this);
    }

    @OnClick(R.id.image_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void showCoupons(List<Coupons> couponses, String type) {
        // Runs for every result so that the refresh spinner stops even when the rows do not
        // change.
        couponsXrv.refreshComplete();
        // A null or empty result leaves the old rows in place, and only a non-empty one replaces
        // them. For example, a refresh that returns zero coupons keeps showing the earlier list.
        if (couponses != null && couponses.size() > 0) {
            inforRvAdapter.clearCoupons();
            inforRvAdapter.addCoupons(couponses);
        }
    }

    public void loadData() {
        presenter.loadCoupons(this, LoginManager.getInstance().getToken(this), "coupons");
    }

    @Override
    public void accessError(Throwable throwable) {
        // Stops the spinner on failure as well; the rows stay as they were.
        couponsXrv.refreshComplete();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }
}
