/*
 * Phone-and-password login screen. init reads the stored registration id, creates a
 * LoginPresenterImpl with this fragment as both result views, and sends clicks on the agreement
 * text and the submit text to onClick. Only the submit text has a case in onClick: startLogin
 * checks that phone and password are non-empty, showing a prompt toast for the first empty one,
 * and passes both with the registration id to the presenter. The presenter answers through
 * showLoginSucess, which closes the host activity, or loginFail, which hands the error to
 * ErrorHandler.
 */
package cn.mimeria.joycharge.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimeria.joycharge.Constants;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.common.base.BaseFragment;
import cn.mimeria.joycharge.common.myview.TimeButton;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.common.util.ToastUtils;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.presenter.LoginPresenter;
import cn.mimeria.joycharge.presenter.impl.LoginPresenterImpl;
import cn.mimeria.joycharge.view.LoginView;
import cn.mimeria.joycharge.view.ThirdLoginView;

public class LoginFragment extends BaseFragment implements View.OnClickListener,LoginView, ThirdLoginView {

    @BindView(R.id.login_telet)
    EditText loginTelet;
    @BindView(R.id.login_pwdet)
    EditText loginPwdet;
    @BindView(R.id.login_codeet)
    EditText loginCodeet;
    @BindView(R.id.login_setpwdet)
    EditText loginSetpwdet;
    @BindView(R.id.loginEnterOrRegister)
    TextView loginEnterOrRegister;
    @BindView(R.id.login_forgetpwd)
    TextView loginForgetpwd;
    @BindView(R.id.readCb)
    CheckBox readCb;
    @BindView(R.id.userAgreementTv)
    TextView userAgreementTv;
    @BindView(R.id.exonerateTv)
    TextView exonerateTv;
    @BindView(R.id.userAgreementLl)
    LinearLayout userAgreementLl;
    @BindView(R.id.wechat_login)
    ImageView wechatLogin;
    @BindView(R.id.qq_login)
    ImageView qqLogin;
    @BindView(R.id.sina_login)
    ImageView sinaLogin;
    @BindView(R.id.sendCodeTv)
    TimeButton sendCodeTv;

    /**
     * Set in initLogin and reused for each login submission from startLogin.
     */
    private LoginPresenter presenter;
    /**
     * Registration id read from shared preferences in initLogin and sent with each login request;
     * it stays empty until init runs.
     */
    String regid = "";



    /**
     * Stores type in the arguments Bundle under the key "type"; setArguments keeps it with the
     * fragment when the framework recreates it.
     */
    public static LoginFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public void init(View view) {
        // initLogin runs before the listeners are set, so presenter and regid already exist when
        // the first click reaches startLogin.
        initLogin();
        userAgreementTv.setOnClickListener(this);
        loginEnterOrRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.loginEnterOrRegister:
                startLogin();
                break;
        }
    }

    private void startLogin() {
        String tel = loginTelet.getText().toString();
        String pwd = loginPwdet.getText().toString();
        // Checks run in order, so an empty phone number is reported before an empty password; with
        // both empty only the phone prompt shows. Length is the only test here, with no
        // digit-count or format check.
        if (tel.length() == 0) {
            ToastUtils.getInstance().showPromptToast("请您填入正确手机号码！");
        } else if (tel.length() != 0 && pwd.length() == 0) {
            ToastUtils.getInstance().showPromptToast("请您输入密码！");
        } else {
            if (presenter == null) {
                presenter = new LoginPresenterImpl(this, this);
            } else {
                // The request carries the raw, untrimmed text of both fields plus regid.
                presenter.loadLogin(getActivity(), new ApiService.LoginParameter(tel, pwd, regid));
            }
        }
    }

    private void initLogin() {
        regid = SharedPerferencesHelper.getInstance(getActivity()).getStringValue(Constants.REGISTRATION_ID);
        presenter = new LoginPresenterImpl(this, this);
    }

    @Override
    public void showLoginSucess(Login login) {
        // Finishing the activity is all the success handling here; the Login result is not read.
        getActivity().finish();
    }

    @Override
    public void loginFail(Throwable throwable) {
        // Error display is left to ErrorHandler, which gets the activity as its context.
        ErrorHandler.handleError(throwable, getActivity());
    }

    @Override
    public void showThirdLogin(Login login) {

    }

    @Override
    public void thirdLoginFail(Throwable throwable) {

    }
}
