/*
 * Hosts a container that shows ChargeStatusFragment when the logged-in user's info names a current
 * machine, and ChargeFragment otherwise. The choice is remade through initUserInfo on first init,
 * on a tap on the error view, on each user_login or user_logout event from RxBus, and whenever the
 * fragment becomes visible again. The presenter reports back through showUserInfor on success,
 * which picks the child. On failure it calls accessError, which reveals the error view as a retry
 * control.
 */
package cn.mimeria.joycharge.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.base.BaseFragment;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.presenter.UserInforPresenter;
import cn.mimeria.joycharge.presenter.impl.UserInforPresenterImpl;
import cn.mimeria.joycharge.view.UserInforView;

import rx.functions.Action1;

public class ChargePageFragment extends BaseFragment implements UserInforView {
    @BindView(R.id.fragment_chargepage_container)
    FrameLayout container;
    @BindView(R.id.error)
    TextView error;
    /**
     * Created in init, or in onHiddenChanged if it is still null there; initUserInfo uses it only
     * on the logged-in path.
     */
    private UserInforPresenter userInforPresenter;


    public static ChargePageFragment newInstance() {
        return new ChargePageFragment();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_chargepage;
    }

    @Override
    public void init(View view) {
        super.init(view);
        userInforPresenter = new UserInforPresenterImpl(this);
        initUserInfo();
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initUserInfo();
            }
        });
        // Login and logout lead to the same reload, because initUserInfo itself checks the login
        // state to decide whether to fetch info. The subscription is stored in the inherited
        // subscription field.
        subscription = RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o.equals("user_logout")){
                    initUserInfo();
                }else if (o.equals("user_login")){
                    initUserInfo();
                }
            }
        });
    }


    private void initUserInfo() {
        //判断是否登录，如果登录加载用户信息，再根据当前设备号确定显示哪个界面
        if (LoginManager.getInstance().isLogin(getActivity())) {
            userInforPresenter.loadUserInfor(getActivity(), LoginManager.getInstance().getToken(getActivity()));
        } else {
            // Without a login, no user info is fetched and ChargeFragment is placed directly.
            jumpFragment(null);
        }
    }

    /**
     * A null login, or one with an empty current machine number, selects ChargeFragment. Each call
     * replaces whatever child the container held.
     */
    private void jumpFragment(Login login) {
        error.setVisibility(View.GONE);
        //根据获取的用户信息跳转
        // The reply may arrive after the activity saved its state in the background; init loads
        // again when it is rebuilt, so the child need not be in that state.
        if (login != null && !TextUtils.isEmpty(login.getCurrent_machine_client_no())) {
            ChargeStatusFragment chargeStatusFragment = ChargeStatusFragment.newInstance(login.getCurrent_machine_client_no(), "设备号");
            // When the charge has ended, the container goes back to ChargeFragment.
            chargeStatusFragment.setOnChargeFinish(new ChargeStatusFragment.OnChargeFinish() {
                @Override
                public void onChargeFinishListener() {
                    // Passing null forces the ChargeFragment branch without another user info
                    // request.
                    jumpFragment(null);
                }
            });
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_chargepage_container, chargeStatusFragment)
                    .commitAllowingStateLoss();
        } else {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_chargepage_container, ChargeFragment.newInstance())
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the user info is reloaded so the container
        // follows the latest current machine number.
        if (!hidden) {
            if (userInforPresenter==null){
                userInforPresenter = new UserInforPresenterImpl(this);
            }
            initUserInfo();
        }
    }

    @Override
    public void showUserInfor(Login data, int type) {
        jumpFragment(data);
        error.setVisibility(View.GONE);
    }

    @Override
    public void accessError(Throwable throwable, int type) {
        // The container keeps its previous child and only the error view appears; tapping it runs
        // initUserInfo again.
        error.setVisibility(View.VISIBLE);
        ErrorHandler.handleError(throwable, getActivity());
    }
}
