/*
 * Lists the user's coupons and messages in one RecyclerView, reusing the fragment_find layout
 * under the title "信息中心". onCreate wires the adapter and presenter and then starts two loads with
 * the same token, one tagged "coupons" and one tagged "messages". Each result comes back through
 * showCoupons with its tag, and the adapter adds it under that tag.
 */
package cn.mimeria.joycharge.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.mimeria.joycharge.ui.adapter.PersonalInforAdapter;
import cn.mimeria.joycharge.view.CouponsView;

import java.util.List;

public class PersonalInfoCenterActivity extends BaseActivity implements CouponsView{
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.find_rv)
    RecyclerView findRv;
    private PersonalInforAdapter inforAdapter;
    private CouponsPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_find);
        ButterKnife.bind(this);
        title.setText("信息中心");
        imageBack.setVisibility(View.VISIBLE);
        //recycleView的设置
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        findRv.setLayoutManager(layoutManager);
        inforAdapter = new PersonalInforAdapter(this);
        findRv.setAdapter(inforAdapter);

        // Created after the adapter, because the results from loadCoupons are written into
        // inforAdapter.
        presenter = new CouponsPresenterImpl(this);
        loadCoupons();
    }
    //优惠券，信息中心加载数据
    public void loadCoupons() {
        // Two separate requests; each delivers its own showCoupons call.
        presenter.loadCoupons(this, LoginManager.getInstance().getToken(this),"coupons");
        presenter.loadCoupons(this, LoginManager.getInstance().getToken(this),"messages");
    }

    @OnClick(R.id.image_back)
    public void onClick() {
        finish();
        // The left_in/right_out pair runs the back transition, the reverse of the
        // right_in/left_out used when pages are opened.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);

    }


    @Override
    public void showCoupons(List<Coupons> couponses,String type) {

        // The tag tells the adapter which kind of entry the list holds.
        inforAdapter.addData(couponses,type);
    }

    @Override
    public void accessError(Throwable throwable) {

    }
}
