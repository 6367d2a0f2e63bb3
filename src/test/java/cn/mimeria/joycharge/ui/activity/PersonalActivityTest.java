/*
 * Robolectric tests for the profile screen reached from the Me page, each run against the test
 * backend after a fresh Backend.login(). The tests tap the screen's rows and dialogs, then check
 * the UI, the user kept by LoginManager, and the server's copy read back through the shared
 * ApiService. Avatar tests write small real PNG or JPG files into the app's storage and hand them
 * back as album or camera results. The last test reuses SetActivityTest's logout check, logging
 * out from this screen instead.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.HappyCharge;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.entity.Login;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own service. It is used to
     * seed or read the user outside the UI, which proves a change reached the server and was not
     * only shown.
     */
    private final ApiService api = HttpMethod.getApiService(HappyCharge.getInstance());

    /**
     * Writes a 40x30 all-black RGB PNG into the app's files directory and returns it, overwriting
     * any file of that name, so callers get a file a bitmap decoder can read.
     */
    private static File png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheStoredUser() throws Exception {
        Login user = Backend.login();
        Map<String, String> fields = new HashMap<>();
        fields.put("gender", "女");
        fields.put("birth", "1990-05");
        fields.put("avatar", png("avatar.png").getAbsolutePath());
        // The server's updated user is stored locally before the screen opens, so the screen reads
        // gender, birth and avatar from LoginManager. Here the avatar is a local file path, not a
        // URL.
        LoginManager.getInstance().saveUser(api.getChangeUserInfo(user.getAuth_token(), fields).toBlocking().first().getData());

        PersonalActivity profile = MePage.click(MePage.open(), R.id.user);
        // Joining the four fields with spaces lets one assertion check all of them and show all of
        // them when it fails.
        assertEquals(user.getUsername() + " 女 1990-05 " + user.getTelephone(), text(profile, R.id.user_name) + " "
                + text(profile, R.id.user_gender) + " " + text(profile, R.id.user_birthday) + " " + text(profile, R.id.user_telephone));
        ImageView icon = (ImageView) profile.findViewById(R.id.user_icons);
        // Glide loads the image asynchronously, so the test polls until a GlideBitmapDrawable is
        // set instead of checking at once.
        Backend.waitFor("the avatar", () -> icon.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void editsNameGenderAndBirthdayButNoEmptyName() throws Exception {
        Login user = Backend.login();
        PersonalActivity profile = MePage.click(MePage.open(), R.id.user);
        // Each edit goes through its own change screen and waits for that field's success toast.
        // The next edit therefore cannot mistake the previous toast for its own.
        edit(profile, R.id.user_name, "小明", "修改用户名成功");
        edit(profile, R.id.user_gender, "女", "修改性别成功");
        edit(profile, R.id.user_birthday, "1988-08", "修改出生年月成功");
        assertEquals("小明 女 1988-08", text(profile, R.id.user_name) + " " + text(profile, R.id.user_gender) + " "
                + text(profile, R.id.user_birthday));
        // Reading the user back from the server proves the edits were saved, not just shown on
        // screen.
        Login saved = api.getUserInfor(user.getAuth_token()).toBlocking().first().getData();
        assertEquals("小明 女 1988-08", saved.getUsername() + " " + saved.getGender() + " " + saved.getBirth());

        PersonalChangeInfoActivity change = MePage.click(profile, R.id.user_name);
        ((EditText) change.findViewById(R.id.change_name)).setText("");
        // performClick runs the listener even on a disabled view, so the next tap checks that the
        // save handler itself refuses an empty name.
        assertFalse(change.findViewById(R.id.right_text).isEnabled());
        change.findViewById(R.id.right_text).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // The latest dialog here is the one left by the earlier edits. It must not be showing,
        // which means the empty name started no save request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens the change screen for one profile row, types the value, taps save (right_text), waits
     * for the given toast, then taps left_text to go back to the profile.
     */
    private static void edit(PersonalActivity profile, int row, String value, String toast) throws Exception {
        PersonalChangeInfoActivity change = MePage.click(profile, row);
        ((EditText) change.findViewById(R.id.change_name)).setText(value);
        change.findViewById(R.id.right_text).performClick();
        Backend.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        change.findViewById(R.id.left_text).performClick();
    }

    @Test
    public void changesTheAvatarThroughTheSheet() throws Exception {
        Login user = Backend.login();
        PersonalActivity profile = MePage.click(MePage.open(), R.id.user);
        profile.findViewById(R.id.user_icon_linear).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.cancel).performClick();
        assertFalse(sheet.isShowing());

        // Runs queued main-thread work before the profile row is tapped again, so the second tap
        // is taken.
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.user_icon_linear).performClick();
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.take_photo).performClick();
        assertEquals("悦电请求访问权限用于拍摄头像和从相册中选择相片", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        // The test grants whatever the screen asked for, so it does not depend on the exact
        // permission list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so this reports
        // every requested permission as granted.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());

        sheet.findViewById(R.id.select_photo).performClick();
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // A text file stands in for a picked item that is not a picture.
        File text = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt");
        Files.write(text.toPath(), "no picture".getBytes());
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device's decoder, which answers null
        // The bad pick is passed in first. The screen has to survive it, because the sheet is
        // tapped again right after.
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        sheet.findViewById(R.id.select_photo).performClick();
        album = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("pick.png"))));
        // Expected avatar prefix: the image host, then the user id, then an underscore. For user
        // id 7 that gives ".../7_".
        String cdn = "http://images.avatar-cdn.example/" + user.getId() + "_";
        Backend.waitFor("the new avatar", () -> LoginManager.getInstance().getUserInfor("avatar").startsWith(cdn));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        // After the upload, the locally stored avatar and the server's avatar must be the same
        // URL.
        assertEquals(LoginManager.getInstance().getUserInfor("avatar"),
                api.getUserInfor(user.getAuth_token()).toBlocking().first().getData().getAvatar());
    }

    @Test
    public void aPhotoShotWhileTheScreenIsRecreatedBecomesTheAvatar() throws Exception {
        Login user = Backend.login();
        ActivityController<PersonalActivity> profile = Robolectric.buildActivity(PersonalActivity.class).setup();
        // Permissions are granted in advance, so take_photo starts the camera straight away
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.get().findViewById(R.id.user_icon_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        // The output Uri is taken from the camera intent before the recreate, because the
        // recreated instance must still know where the photo goes.
        Uri output = shadowOf(profile.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        profile.recreate();
        File shot = new File(output.getPath());
        // The folder under the output path may not exist in the test environment, so it is created
        // before the image is written.
        shot.getParentFile().mkdirs();
        try {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", shot);
            // Data is null because the camera writes to EXTRA_OUTPUT and returns no image in the
            // result intent.
            profile.get().onActivityResult(PersonalActivity.SHOOT_PICTURE, Activity.RESULT_OK, null);
            String cdn = "http://images.avatar-cdn.example/" + user.getId() + "_";
            Backend.waitFor("the new avatar", () -> LoginManager.getInstance().getUserInfor("avatar").startsWith(cdn));
        } finally {
            // Robolectric's MediaStore fails on a later camera start that finds this folder.
            shot.delete();
            shot.getParentFile().delete();
        }
    }

    @Test
    public void logoutClearsUserAndInvalidatesToken() {
        // This screen logs out on a single tap with no confirm dialog. The lambda waits until the
        // activity is finishing before the shared checks run.
        SetActivityTest.assertLogoutInvalidatesToken(() -> {
            PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
            activity.findViewById(R.id.login_out).performClick();
            Backend.waitFor("screen closes", activity::isFinishing);
        });
    }
}
