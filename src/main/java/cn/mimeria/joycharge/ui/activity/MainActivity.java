/*
 * Home screen with four tabs. The first three are fragments that stay alive and are switched by
 * show/hide. The fourth hides all of them and shows the in-activity PersonalAdapter list. The
 * screen listens on RxBus for three things: a push registration id (uploaded when logged in), a
 * jump to the charge tab, and login, logout or profile changes that refresh the personal list. On
 * create it reads its own package version and asks UpdatePresenter for update info. On success,
 * the server version and apk link go to UpdateAppUtils.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.Constants;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.download.UpdateAppUtils;
import cn.mimeria.joycharge.entity.Message;
import cn.mimeria.joycharge.entity.Update;
import cn.mimeria.joycharge.presenter.UpdatePresenter;
import cn.mimeria.joycharge.presenter.impl.UpdatePresenterImpl;
import cn.mimeria.joycharge.ui.adapter.PersonalAdapter;
import cn.mimeria.joycharge.ui.fragment.ChargePageFragment;
import cn.mimeria.joycharge.ui.fragment.FindFragment;
import cn.mimeria.joycharge.ui.fragment.SearchFragment;
import cn.mimeria.joycharge.view.UpdateView;

import java.util.List;

import okhttp3.ResponseBody;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页：地图、充电、发现三个fragment用show/hide切换，"我的"是PersonalAdapter列表
 */
public class MainActivity extends BaseActivity implements UpdateView {

    /**
     * Order matches tab indexes 0–3 used by selectTab, tabIcons and tabIconsSelected. Clicks find
     * their index with tabs.indexOf.
     */
    @BindViews({R.id.tab_map, R.id.tab_charge, R.id.tab_find, R.id.tab_me})
    List<TextView> tabs;
    @BindView(R.id.me_page)
    LinearLayout mePage;
    @BindView(R.id.me_rv)
    RecyclerView meRv;
    /**
     * Normal and selected icons, indexed the same way as tabs.
     */
    private int[] tabIcons = {R.mipmap.tab_icon_map_n, R.mipmap.tab_icon_charge_n, R.mipmap.tab_icon_find_n, R.mipmap.tab_icon_me_n};
    private int[] tabIconsSelected = {R.mipmap.tab_icon_map_p, R.mipmap.tab_icon_charge_p, R.mipmap.tab_icon_find_p, R.mipmap.tab_icon_me_p};
    /**
     * Slots for tabs 0–2 only; each fragment is created on first selection and reused after that.
     * Tab 3 has no fragment.
     */
    private Fragment[] fragments = new Fragment[3];
    private PersonalAdapter personalAdapter;
    private UpdatePresenter updatePresenter;
    private PackageInfo packageInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        personalAdapter = new PersonalAdapter(this);
        meRv.setLayoutManager(new LinearLayoutManager(this));
        meRv.setAdapter(personalAdapter);
        selectTab(0);
        // Stored in the base-class field, so it is unsubscribed in onDestroy.
        subscription = RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof Message) {
                    Message message = (Message) o;
                    // The id is uploaded only when a user is logged in; otherwise the message is
                    // dropped.
                    if (message.getType().equals(Constants.REGISTRATION_ID_SUCCESS) && LoginManager.getInstance().isLogin(MainActivity.this)) {
                        uploadRegistrationId((String) message.getObject());
                    }
                } else if (o.equals("jump_to_chargestatefragment")) {
                    selectTab(1);
                } else if (o.equals("user_login") || o.equals("user_logout") || o.equals("change_user_infor_success")) {
                    personalAdapter.notifyDataSetChanged();
                }
            }
        });
        try {
            // Version name and code of this app, read for the update check and later handed to
            // UpdateAppUtils.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        updatePresenter = new UpdatePresenterImpl(this);
        updatePresenter.loadUpdateInfo(this, "android", packageInfo.versionName);
    }

    /**
     * 0地图 1充电 2发现 3我的
     */
    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Walks only the three fragment slots. The chosen fragment is added on first use or shown,
        // and any other existing ones are hidden. For index 3, all existing fragments are hidden
        // and none is shown.
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i] == null) {
                    fragments[i] = i == 0 ? SearchFragment.newInstance() : i == 1 ? ChargePageFragment.newInstance() : FindFragment.newInstance();
                    transaction.add(R.id.main_container, fragments[i]);
                } else {
                    transaction.show(fragments[i]);
                }
            } else if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        // The personal page is a plain view rather than a fragment, so it is toggled here.
        mePage.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabs.size(); i++) {
            // For example, index 1 gives tab 1 the selected icon and green text, while the other
            // three get normal icons and the normal text colour.
            tabs.get(i).setCompoundDrawablesWithIntrinsicBounds(0, i == index ? tabIconsSelected[i] : tabIcons[i], 0, 0);
            tabs.get(i).setTextColor(getResources().getColor(i == index ? R.color.green : R.color.text_color));
        }
    }

    private void uploadRegistrationId(String regId) {
        // Sends the registration id with the login token; the reply and any error are ignored.
        HttpMethod.getApiService(this).getReLogin(LoginManager.getInstance().getToken(this), new ApiService.ReLoginParameter(regId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });
    }

    @OnClick({R.id.tab_map, R.id.tab_charge, R.id.tab_find, R.id.tab_me, R.id.me_apply_build, R.id.me_set})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_apply_build:
                // ensureLogin decides whether to go on; the build-application screen opens only
                // when it returns true.
                if (LoginManager.getInstance().ensureLogin(this)) {
                    startActivity(new Intent(this, PersonalApplyBuildActivity.class));
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;
            case R.id.me_set:
                startActivity(new Intent(this, SetActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            default:
                // Tab clicks land here, and indexOf maps the clicked view to 0–3.
                selectTab(tabs.indexOf(v));
                break;
        }
    }

    @Override
    public void showUpdateInfoSuccess(Update update) {
        // Passes the local version code and name, plus the server version, apk url and force flag,
        // to UpdateAppUtils.
        UpdateAppUtils.from(this, packageInfo.versionCode, packageInfo.versionName)
                .serverVersionName(update.getVersion())
                .apkPath(update.getUrl())
                .apkType(update.getForce())
                .update();
    }

    /**
     * A failed update check does nothing visible.
     */
    @Override
    public void showUpdateInfoFail(Throwable throwable) {

    }
}
