package cn.mimeria.joycharge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.entity.Login;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;
import stub.backend.StubServer;

/** Test support: the one stub backend of the run, a fresh logged-in user, and waiting for replies. */
public final class Backend {
    private static StubServer server;
    private static final AtomicInteger PHONES = new AtomicInteger();

    private Backend() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("joycharge.server", server.url());
        }
        return server;
    }

    /** A new 11-digit phone number, so that tests don't share users. */
    public static String newPhone() {
        return String.format("177%08d", PHONES.incrementAndGet());
    }

    /** Registers a new user by SMS code through the app's own API and saves it as LoginManager does. */
    public static Login login() {
        String phone = newPhone();
        ApiService api = HttpMethod.getApiService(HappyCharge.getInstance());
        api.getSms(new ApiService.SmsParameter(phone)).toBlocking().first();
        Login login = api.getLogin(new ApiService.LoginParameter(phone, server().smsCode(phone), null))
                .toBlocking().first().getData();
        LoginManager.getInstance().saveUser(login);
        return login;
    }

    /** Tops up the user's wallet as the app's paid top-up does: POST orders, then the billing reports it paid. */
    public static void topUp(Login login, double price) throws Exception {
        String order = HttpMethod.getApiService(HappyCharge.getInstance()).createOrder(login.getAuth_token(),
                RequestBody.create(MediaType.parse("application/json"), "{\"channel\":\"wx\",\"price\":" + price + "}"))
                .execute().body().string();
        server().pay(new JSONObject(order).getString("order_no"));
    }

    /** Clicks as a user does, then runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
