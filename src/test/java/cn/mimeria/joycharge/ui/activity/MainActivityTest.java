/*
 * Tests MainActivity's home screen. Tabs switch pages by hiding and showing fragments kept in one
 * container, while the "me" tab shows a plain view instead. RxBus events refresh the me page or
 * jump to the charge tab. A newer version offers an update that queues a download. Rows on the me
 * page open the login screen until a user is logged in. The helpers click and then advance the
 * main looper by 100 ms so posted work runs, and shown finds the one visible fragment in the
 * container.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.download.DownloadApkUtil;
import cn.mimeria.joycharge.download.UpdateDialog;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.ui.fragment.ChargeFragment;
import cn.mimeria.joycharge.ui.fragment.ChargePageFragment;
import cn.mimeria.joycharge.ui.fragment.FindFragment;
import cn.mimeria.joycharge.ui.fragment.SearchFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void click(View view) {
        view.performClick();
        // 100 ms of main-looper time lets delayed work from the click run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /** The one fragment of the tab bar's container that is not hidden, or null. */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Fails if more than one fragment in the container is visible, so at most one can be
            // returned.
            if (fragment != null && fragment.getId() == R.id.main_container && !fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private static String opens(MainActivity main, int id) {
        click(main.findViewById(id));
        // Takes the activity this click started; it is null, and the call throws, if the click
        // started nothing.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static String userName(MainActivity main) {
        return ((TextView) main.findViewById(R.id.user_name)).getText().toString();
    }

    @Test
    public void tabsShowAndHideTheirPages() {
        Login login = Backend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The map search page is the one shown at start.
        Fragment map = shown(main);
        assertTrue(map instanceof SearchFragment);
        click(main.findViewById(R.id.tab_charge));
        Fragment charge = shown(main);
        assertTrue(charge instanceof ChargePageFragment);
        assertTrue(map.isHidden());
        // The charge page fills its own container asynchronously, so the test polls for the child
        // fragment.
        Backend.waitFor("charge page", () -> charge.getChildFragmentManager().findFragmentById(R.id.fragment_chargepage_container) instanceof ChargeFragment);
        click(main.findViewById(R.id.tab_find));
        assertTrue(shown(main) instanceof FindFragment);
        click(main.findViewById(R.id.tab_me));
        // The me tab is not a fragment: no fragment in the container is visible, and the me_page
        // view shows instead.
        assertEquals(null, shown(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_page).getVisibility());
        // Shown again, the kept charge page reloads the user: the session ended meanwhile.
        HttpMethod.getApiService(main).getLogout(login.getAuth_token()).toBlocking().first();
        click(main.findViewById(R.id.tab_charge));
        // Tabs reuse their fragment instances by hiding and showing them, so the same charge page
        // comes back.
        assertSame(charge, shown(main));
        assertEquals(View.GONE, main.findViewById(R.id.me_page).getVisibility());
        // The reload finds the session gone, shows the error view and toasts "请先登录".
        Backend.waitFor("reload", () -> charge.getView().findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.tab_map));
        assertSame(map, shown(main));
    }

    @Test
    public void homeScreenEventsRefreshTheMePageAndJumpToCharge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        // "登录" is the placeholder name shown while no one is logged in.
        assertEquals("登录", userName(main));
        Login login = Backend.login();
        RxBus.getInstance().send("user_login");
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(login.getUsername(), userName(main));
        // The local user is cleared before the logout event so the refresh reads a logged-out
        // state.
        LoginManager.getInstance().clearUser();
        RxBus.getInstance().send("user_logout");
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("登录", userName(main));
        login = Backend.login();
        RxBus.getInstance().send("change_user_infor_success");
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(login.getUsername(), userName(main));
        RxBus.getInstance().send("jump_to_chargestatefragment");
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // The jump event both selects the charge page and hides the me view.
        assertTrue(shown(main) instanceof ChargePageFragment);
        assertEquals(View.GONE, main.findViewById(R.id.me_page).getVisibility());
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() {
        // External storage must report as mounted for the update download to be queued.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version check runs after start-up and answers asynchronously, so the test polls for
        // the dialog.
        Backend.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView sure = (TextView) dialog.findViewById(R.id.dialog_sure);
        assertEquals("更新", sure.getText().toString());
        click(sure);
        assertFalse(dialog.isShowing());
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // The update's download id is kept in DownloadApkUtil.downloadUpdateApkId, and the queued
        // request points at the apk URL that the backend reports.
        assertEquals("https://charging.example/download/app-1.2.0.apk",
                shadowOf(shadowOf(manager).getRequest(DownloadApkUtil.downloadUpdateApkId)).getUri().toString());
    }

    @Test
    public void mePageRowsOpenTheirScreensBehindTheLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        // Every row in gated needs a logged-in user; while logged out, each one opens
        // LoginActivity.
        int[] gated = {R.id.user, R.id.function_wallet_linear, R.id.function_record, R.id.function_collection,
                R.id.function_mycar, R.id.help_information, R.id.me_apply_build};
        for (int id : gated) {
            assertEquals(LoginActivity.class.getName(), opens(main, id));
        }
        // The introduction and settings rows open without a login.
        assertEquals(PersonalIntroduceActivity.class.getName(), opens(main, R.id.help_introduce));
        assertEquals(SetActivity.class.getName(), opens(main, R.id.me_set));
        Backend.login();
        // screens lists, in the same order as gated, the screen each row opens once a user is
        // logged in.
        Class<?>[] screens = {PersonalActivity.class, PersonalWalletActivity.class, PersonalRecordActivity.class,
                CollectionActivity.class, MyCarActivity.class, PersonalInfoCenterActivity.class, PersonalApplyBuildActivity.class};
        for (int i = 0; i < gated.length; i++) {
            assertEquals(screens[i].getName(), opens(main, gated[i]));
        }
    }

    @Test
    public void loginGateFromANonActivityContextOpensLoginInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        // With no user logged in, ensureLogin returns false and starts LoginActivity itself.
        assertFalse(LoginManager.getInstance().ensureLogin(app));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and the
        // mask checks that bit alone.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
