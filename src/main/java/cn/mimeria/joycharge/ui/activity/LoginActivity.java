/*
 * Login screen with two tabs that share one container. The code tab shows RegisteredFragment and
 * the password tab shows LoginFragment. Each tab switch recolours both tab labels and replaces
 * whatever fragment is in the container with a new instance. Activity results are passed on to
 * UMShareAPI, so the UMeng SDK receives them too.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.ui.fragment.LoginFragment;
import cn.mimeria.joycharge.ui.fragment.RegisteredFragment;

import com.umeng.socialize.UMShareAPI;

/**
 * 登录页面：验证码登录(RegisteredFragment)和密码登录(LoginFragment)
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.login_code_tab)
    TextView loginCodeTab;
    @BindView(R.id.login_pwd_tab)
    TextView loginPwdTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        title.setText("登录");
        imageBack.setVisibility(View.VISIBLE);
        // Opens on the code tab.
        showPage(true);
    }

    private void showPage(boolean code) {
        // The chosen tab turns green, and the other goes back to the normal text colour.
        loginCodeTab.setTextColor(getResources().getColor(code ? R.color.green : R.color.text_color));
        loginPwdTab.setTextColor(getResources().getColor(code ? R.color.text_color : R.color.green));
        // Uses replace rather than add, so only one login fragment sits in the container at a
        // time. A fresh instance is made on each switch.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_container, code ? RegisteredFragment.newInstance() : LoginFragment.newInstance(0))
                .commit();
    }

    @OnClick({R.id.image_back, R.id.login_code_tab, R.id.login_pwd_tab})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                // Back plays left_in/right_out, the mirror of the right_in/left_out used when
                // screens open.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.login_code_tab:
                showPage(true);
                break;
            case R.id.login_pwd_tab:
                showPage(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so UMShareAPI also sees the results of flows it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
