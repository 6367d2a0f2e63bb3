/*
 * Wallet screen that shows the balance and bonus points from the user-info presenter. It also
 * opens coupon and recharge pages and triggers a sign-in for points. onCreate themes the toolbar
 * green, creates the presenter, loads the data, and subscribes to RxBus so that a "pay_success"
 * post reloads the figures. The presenter answers through showUserInfor or accessError, with type
 * 0 for the profile load and type 1 for sign-in.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.common.util.StatusBarUtils;
import cn.mimeria.joycharge.common.util.ToastUtils;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.presenter.UserInforPresenter;
import cn.mimeria.joycharge.presenter.impl.UserInforPresenterImpl;
import cn.mimeria.joycharge.view.UserInforView;

import rx.functions.Action1;

public class PersonalWalletActivity extends BaseActivity implements UserInforView {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.remaining_money)
    TextView remainingMoney;
    @BindView(R.id.integral)
    TextView integral;
    @BindView(R.id.coupons)
    TextView coupons;
    @BindView(R.id.couponslinear)
    LinearLayout couponslinear;
    @BindView(R.id.charge_money)
    Button chargeMoney;
    @BindView(R.id.points)
    Button points;
    @BindView(R.id.toolbar_relative)
    RelativeLayout toolbarRelative;
    private UserInforPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar to green to match the toolbar coloured below.
        StatusBarUtils.setWindowStatusBarColor(this, R.color.green);
        setContentView(R.layout.activity_personal_wallet);
        ButterKnife.bind(this);
        toolbarRelative.setBackgroundColor(getResources().getColor(R.color.green));
        imageBack.setVisibility(View.VISIBLE);
        imageBack.setImageDrawable(getResources().getDrawable(R.mipmap.back_normal));
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("钱包");
        // Must run before loadData, because loadData uses the presenter created here.
        initData();
        loadData();
        // Reloads balance and points whenever "pay_success" is posted on the bus, until onDestroy.
        subscription = RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The event is compared to the string "pay_success" with equals, so only that
                // exact string triggers a reload.
                if (o.equals("pay_success")){
                   loadData();
                }
            }
        });
    }

    private void loadData() {
        presenter.loadUserInfor(this, LoginManager.getInstance().getToken(this));
    }

    private void initData() {
        presenter = new UserInforPresenterImpl(this);
    }

    @OnClick({R.id.couponslinear, R.id.charge_money, R.id.points, R.id.image_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.couponslinear:
                Intent intent = new Intent(this,CouponsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.charge_money:
                Intent intent1 = new Intent(this,ChargeMoneyActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.points:
                // The sign-in result comes back as showUserInfor with type 1.
                presenter.loadSigned(this,LoginManager.getInstance().getToken(this));
                break;
            case R.id.image_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
        }
    }

    @Override
    public void showUserInfor(Login login,int type) {
        // Type 0 (profile load) refreshes both balance and points. Type 1 (sign-in) shows a
        // "sign-in succeeded" toast and refreshes only the points.
        if (type == 0){
            remainingMoney.setText(""+login.getWallet());//余额
            // The points are cast to int before display.
            integral.setText(""+(int) login.getBonus_points());//积分
        }else if (type == 1){
            ToastUtils.getInstance().showPromptToast("签到成功");
            integral.setText(""+(int) login.getBonus_points());//积分
        }
    }

    @Override
    public void accessError(Throwable throwable,int type) {
        // Only sign-in failures are shown to the user; a failed balance load leaves the previous
        // text unchanged.
        if (type == 1){
            ToastUtils.getInstance().showPromptToast(ErrorHandler.getErrorMsg(throwable));
        }
    }


}
