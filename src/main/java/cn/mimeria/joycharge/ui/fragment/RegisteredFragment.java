/*
 * Sign-up screen that logs in with phone plus SMS code, or through WeChat, QQ or Sina via the
 * Umeng social SDK. onCreateView binds views with ButterKnife, which routes taps on the send-code,
 * submit and three platform views into onClick. init loads the registration id, sets the countdown
 * button and creates the SMS and login presenters. A phone login goes through startRegistered to
 * loadLogin; a platform login goes through getPlatformInfo to umGetUserInfoListener, which maps
 * the returned profile to loadThirdLogin. Either success finishes the activity with a slide
 * animation, and failures go to ErrorHandler.
 */
package cn.mimeria.joycharge.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import cn.mimeria.joycharge.presenter.SmsPresenter;
import cn.mimeria.joycharge.presenter.impl.LoginPresenterImpl;
import cn.mimeria.joycharge.presenter.impl.SmsPresenterImpl;
import cn.mimeria.joycharge.view.LoginView;
import cn.mimeria.joycharge.view.SmsView;
import cn.mimeria.joycharge.view.ThirdLoginView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

public class RegisteredFragment extends BaseFragment implements SmsView,View.OnClickListener, LoginView, ThirdLoginView {

    @BindView(R.id.loginEnterOrRegister)
    TextView loginEnterOrRegister;
    @BindView(R.id.login_telet)
    EditText loginTelet;
    @BindView(R.id.login_codeet)
    EditText loginCodeet;

    @BindView(R.id.sendCodeTv)
    TimeButton sendCodeTv;
    @BindView(R.id.login_setpwdet)
    EditText loginSetpwdet;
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
    /**
     * Sends the verification code; its result comes back through showSmsSucess or smsFail.
     */
    private SmsPresenter smsPresenter;
    /**
     * Serves both phone and third-party login, answering through this fragment's LoginView and
     * ThirdLoginView methods.
     */
    private LoginPresenter loginPresenter;
    private String regid = "";
    /**
     * Only referenced in the auth error handler, where SocializeUtils closes it.
     */
    private ProgressDialog dialog;
    UMShareAPI umShareAPI;


    public static RegisteredFragment newInstance() {

        Bundle args = new Bundle();

        RegisteredFragment fragment = new RegisteredFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int setLayout() {
        return R.layout.fragment_registered;
    }

    @Override
    public void init(View view) {

        regid = SharedPerferencesHelper.getInstance(getActivity()).getStringValue(Constants.REGISTRATION_ID);

        // Gives the TimeButton 60000 as the length of the countdown that start() begins.
        sendCodeTv.setLenght(60 *
                1000);

        dialog = new ProgressDialog(getActivity());

        initRegistered();
    }

    private void initRegistered() {
        smsPresenter = new SmsPresenterImpl(this);
        loginPresenter = new LoginPresenterImpl(this, this);

    }

    @Override
    public void showSmsSucess() {

    }

    @Override
    public void smsFail(Throwable throwable) {
        ErrorHandler.handleError(throwable, getActivity());
    }

    @Override
    public void loginFail(Throwable throwable) {
        ErrorHandler.handleError(throwable, getActivity());
    }

    @Override
    public void thirdLoginFail(Throwable throwable) {
        ErrorHandler.handleError(throwable, getActivity());
    }

    private void startRegistered() {
        String tel = loginTelet.getText().toString();
        String code = loginCodeet.getText().toString();

        // Both fields must be non-empty before the exact lengths are checked. For example tel
        // "1380013800" (10 digits) with code "1234" passes this test, fails the next one and shows
        // the error toast.
        if (tel.length() == 0 || code.length() == 0) {
            ToastUtils.getInstance().showPromptToast("请您填入完整的登录信息");
        } else {
            if (tel.length() != 11 || code.length() != 4) {
                ToastUtils.getInstance().showPromptToast("您的登录信息有误！");
            } else {
                // The SMS code goes in the password slot of LoginParameter; this screen has no
                // password of its own.
                loginPresenter.loadLogin(getActivity(), new ApiService.LoginParameter(tel, code,
                        regid));
            }
        }
    }


    /**
     * 当注册成功时
     *
     * @param login
     */
    @Override
    public void showLoginSucess(Login login) {
        getActivity().finish();
        // Called right after finish() so the closing activity animates with left_in and right_out
        // instead of the default transition.
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void showThirdLogin(Login thirdLogin) {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding on the view returned by super.onCreateView is what attaches the click listeners
        // that feed onClick.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.sendCodeTv, R.id.loginEnterOrRegister, R.id.wechat_login, R.id.qq_login, R.id.sina_login})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendCodeTv:  //发送验证码
                // The phone must be non-empty and exactly 11 characters before the countdown
                // starts and the code request is sent.
                if ("".equals(loginTelet.getText().toString())) {
                    ToastUtils.getInstance().showPromptToast("请输入您的手机号码！");
                } else if (loginTelet.getText().toString().length() != 11) {
                    ToastUtils.getInstance().showPromptToast("请您填入正确手机号码！");
                } else {
                    // The countdown starts before the request, so it runs even if loadSms later
                    // reports a failure.
                    sendCodeTv.start();
                    smsPresenter.loadSms(getActivity(), new ApiService.SmsParameter(loginTelet.getText().toString()));
                }
                break;
            case R.id.loginEnterOrRegister:
                startRegistered();
                break;
            case R.id.wechat_login:
                makeThirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq_login:
                makeThirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.sina_login:
                makeThirdLogin(SHARE_MEDIA.SINA);
                break;
        }

    }

    private void makeThirdLogin(SHARE_MEDIA platforms) {
        // Asks Umeng for the platform profile; the outcome arrives at umGetUserInfoListener, not
        // as a return value.
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), platforms, umGetUserInfoListener);
    }


    /**
     * Turns a platform profile into a third-party login request, reading the map keys "name",
     * "iconurl" and either "unionid" or "uid".
     */
    private UMAuthListener umGetUserInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // type stays empty for any platform other than the three matched below, and is sent as
            // is.
            String type = "";
            String temp = "";
            for (String key : map.keySet()) {
                temp = temp + key + " : " + map.get(key) + "\n";
            }
            if (share_media.equals(SHARE_MEDIA.QQ)) {
                type = "qq";
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                type = "wechat";
            } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                type = "weibo";
            }
            String username = map.get("name");
            String avator = map.get("iconurl");
            String openid;
            if (type.equals("wechat")) {
                //微信的openid是unionid
                openid = map.get("unionid");
            } else {
                // Every platform but WeChat, including an unmatched one with empty type, uses uid;
                // a missing key gives a null openid, since Map.get returns null.
                openid = map.get("uid");
            }
            loginPresenter.loadThirdLogin(getActivity(), new ApiService.ThirdLoginParameter(type, openid, regid, username, avator));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Closes the progress dialog if it is showing and shows a short failure toast; a
            // cancelled auth does nothing.
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.getInstance().showPromptToast("失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

}
