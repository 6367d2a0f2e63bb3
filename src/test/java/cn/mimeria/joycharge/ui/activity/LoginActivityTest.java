/*
 * Drives LoginActivity against the test backend along three routes: SMS code, third-party sign-in
 * and password. Each test opens a fresh screen, types into fields and clicks through helpers that
 * drain the main looper, then polls for asynchronous results such as the server's stored SMS code,
 * a toast or the activity finishing. Every RxBus event sent during a test is collected in bus, so
 * a successful login can be checked by the "user_login" event as well as by LoginManager's stored
 * user.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.Constants;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import com.umeng.socialize.UMShareAPI;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Filled by the subscription below from the moment the test instance is built; JUnit builds
     * one instance per test, so each test sees only its own events.
     */
    private final List<Object> bus = new ArrayList<>();
    private final Subscription subscription = RxBus.getInstance().toObservable().subscribe(bus::add);

    @After
    public void tearDown() {
        subscription.unsubscribe();
        // Clears any injected profile so the next test does not sign in with a leftover one.
        UMShareAPI.setPlatformInfo(null);
    }

    private LoginActivity open() {
        // Drains main-thread work left by earlier steps before the screen is built.
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(LoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets work the click posted to the main thread run before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendCodeStartsCountdownOnlyForElevenDigits() {
        LoginActivity activity = open();
        TextView send = (TextView) activity.findViewById(R.id.sendCodeTv);
        String phone = Backend.newPhone();
        // Ten digits are one short, so the screen refuses to send and leaves the button enabled.
        type(activity, R.id.login_telet, phone.substring(0, 10));
        click(activity, R.id.sendCodeTv);
        assertEquals("请您填入正确手机号码！", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());

        type(activity, R.id.login_telet, phone);
        click(activity, R.id.sendCodeTv);
        assertFalse(send.isEnabled());
        // The countdown starts at 60 seconds and disables the button while it runs.
        assertEquals("60秒", send.getText().toString());
        Backend.waitFor("sms code", () -> Backend.server().smsCode(phone) != null);
        // Only the full eleven-digit number reached the server; the short one never did.
        assertNull(Backend.server().smsCode(phone.substring(0, 10)));
    }

    @Test
    public void smsCodeLogsInWithRegistrationIdAndWrongCodeShowsServerError() {
        LoginActivity activity = open();
        // The registration id is already stored before login, and a successful login must pass it
        // to the server.
        String regid = SharedPerferencesHelper.getInstance(activity).getStringValue(Constants.REGISTRATION_ID);
        assertNotNull(regid);
        String phone = Backend.newPhone();
        type(activity, R.id.login_telet, phone);
        click(activity, R.id.sendCodeTv);
        Backend.waitFor("sms code", () -> Backend.server().smsCode(phone) != null);
        String code = Backend.server().smsCode(phone);

        // Picks a code that is sure to differ from the real one.
        type(activity, R.id.login_codeet, code.equals("0000") ? "1111" : "0000");
        click(activity, R.id.loginEnterOrRegister);
        Backend.waitFor("error toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin(activity));

        type(activity, R.id.login_codeet, code);
        click(activity, R.id.loginEnterOrRegister);
        Backend.waitFor("login", activity::isFinishing);
        assertEquals(phone, LoginManager.getInstance().getUserInfor("telephone"));
        assertTrue(LoginManager.getInstance().isLogin(activity));
        assertTrue(bus.contains("user_login"));
        // The server kept the registration id that the app sent with the login.
        assertEquals(regid, Backend.server().registrationId(phone));
    }

    @Test
    public void thirdPartySignInSavesUserPerPlatformAndCancelStaysOut() {
        // buttons and types are parallel arrays: index i names the platform whose button is
        // buttons[i].
        int[] buttons = {R.id.wechat_login, R.id.qq_login, R.id.sina_login};
        String[] types = {"wechat", "qq", "weibo"};
        for (int i = 0; i < buttons.length; i++) {
            // newPhone supplies a fresh value, so each platform signs in as a new user.
            String uid = "uid-" + Backend.newPhone();
            Map<String, String> profile = new HashMap<>();
            profile.put("name", "三方" + i);
            profile.put("iconurl", "http://img/" + i + ".png");
            profile.put("uid", uid);
            profile.put("unionid", "union-" + uid);
            // Sets the profile that the next third-party sign-in returns.
            UMShareAPI.setPlatformInfo(profile);
            LoginActivity activity = open();
            click(activity, buttons[i]);
            Backend.waitFor(types[i] + " login", activity::isFinishing);
            assertEquals(types[i], LoginManager.getInstance().getUserInfor("resistertype"));
            // WeChat (i == 0) stores the union id as the openid; QQ and Weibo store the uid.
            assertEquals(i == 0 ? "union-" + uid : uid, LoginManager.getInstance().getUserInfor("openid"));
            assertEquals("三方" + i, LoginManager.getInstance().getUserInfor("username"));
            assertTrue(LoginManager.getInstance().isLogin(activity));
        }
        assertTrue(bus.contains("user_login"));

        LoginManager.getInstance().clearUser();
        bus.clear();
        // With no profile set, the sign-in yields nothing, so the screen stays open, no one is
        // logged in and nothing reaches the bus.
        UMShareAPI.setPlatformInfo(null);
        LoginActivity activity = open();
        click(activity, R.id.qq_login);
        assertFalse(activity.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin(activity));
        assertTrue(bus.isEmpty());
        UMShareAPI.setPlatformInfo(Collections.singletonMap("uid", "uid-" + Backend.newPhone()));
        // Makes the server refuse the next third-party login request, which shows the "服务器错误"
        // toast and keeps the screen open.
        Backend.server().failNext("v1/users/third_login");
        click(activity, R.id.qq_login);
        Backend.waitFor("the refusal", () -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passwordPageLogsInSeededUserAndWrongPasswordStaysOut() {
        LoginActivity activity = open();
        click(activity, R.id.login_pwd_tab);
        // Uses a user already seeded on the test backend, whose password is "ln123456".
        type(activity, R.id.login_telet, "13900139000");
        type(activity, R.id.login_pwdet, "wrong-password");
        click(activity, R.id.loginEnterOrRegister);
        // A wrong password is answered with the same "验证码错误" toast as a wrong SMS code.
        Backend.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin(activity));

        type(activity, R.id.login_pwdet, "ln123456");
        click(activity, R.id.loginEnterOrRegister);
        Backend.waitFor("password login", activity::isFinishing);
        assertEquals("13900139000", LoginManager.getInstance().getUserInfor("telephone"));
        assertEquals("李娜", LoginManager.getInstance().getUserInfor("username"));
        assertTrue(bus.contains("user_login"));
    }
}
