/*
 * Shows the signed-in user's profile from LoginManager and lets the user change the avatar, open
 * the edit screen for name, gender or birthday, or log out. Tapping the icon row opens a bottom
 * sheet whose choice is kept in isTakephoto while camera and storage permissions are requested;
 * startCamera then opens the camera, writing into mShotPhoto, or a content picker.
 * onActivityResult turns either result into a file, processShotPhoto shrinks it to JPEG bytes, and
 * updateAvatar uploads them with the Qiniu UploadManager and sends the resulting URL through
 * ChangeUserInforPresenter, whose success callback reloads the icon. Edits made on other screens
 * arrive as an RxBus event that refreshes the text rows.
 */
package cn.mimeria.joycharge.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.Constants;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.myview.CircularImageView;
import cn.mimeria.joycharge.common.net.RetrofitUtil;
import cn.mimeria.joycharge.common.util.ImageUtils;
import cn.mimeria.joycharge.common.util.PhotoAlbumUtils;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.presenter.ChangeUserInforPresenter;
import cn.mimeria.joycharge.presenter.LogoutPresenter;
import cn.mimeria.joycharge.presenter.UserInforPresenter;
import cn.mimeria.joycharge.presenter.impl.ChangeUserInforPresenterImpl;
import cn.mimeria.joycharge.presenter.impl.LogoutPresenterImpl;
import cn.mimeria.joycharge.presenter.impl.UserInforPresenterImpl;
import cn.mimeria.joycharge.view.ChangeUserInforView;
import cn.mimeria.joycharge.view.LogoutView;
import cn.mimeria.joycharge.view.UserInforView;

import com.bumptech.glide.Glide;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import rx.functions.Action1;

public class PersonalActivity extends BasePermissionActivity implements LogoutView, UserInforView, ChangeUserInforView {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.loadingLl)
    LinearLayout loadingLl;
    @BindView(R.id.user_icons)
    CircularImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_gender)
    TextView userGender;
    @BindView(R.id.user_birthday)
    TextView userBirthday;
    @BindView(R.id.user_telephone)
    TextView userTelephone;
    @BindView(R.id.login_out)
    Button loginOut;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.user_icon_linear)
    LinearLayout userIconLinear;
    /**
     * Each presenter is built in initView with this activity as its view, so results come back
     * through the LogoutView, UserInforView and ChangeUserInforView callbacks below.
     */
    private LogoutPresenter presenter;
    private UserInforPresenter inforPresenter;
    private ChangeUserInforPresenter changeUserInforPresenter;
    /**
     * A new dialog is built on every tap of the icon row; onActivityResult dismisses it only if it
     * still exists.
     */
    private Dialog photoDialog;
    /**
     * Camera shots are written into the DCIM folder of external storage, which is why the write
     * permission is requested with the camera one.
     */
    public static final String STORE_PATH = Environment.getExternalStorageDirectory() + "/DCIM";

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int SHOOT_PICTURE = 1001;
    public static final int PICK_FROM_ALBUM = 1002;
    /**
     * The permission callback carries no choice, so the sheet buttons set this flag before asking
     * and startCamera reads it once permission is granted.
     */
    private boolean isTakephoto =false;
    /**
     * Set in startCamera before the camera starts and read in onActivityResult when it returns.
     */
    private File mShotPhoto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        // The camera may outlive this instance; the file it writes to is kept across recreation.
        if (savedInstanceState != null && savedInstanceState.getString("shot_photo") != null) {
            mShotPhoto = new File(savedInstanceState.getString("shot_photo"));
        }
        initView();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The "shot_photo" key must match the one read in onCreate, or a shot taken after
        // recreation cannot be found.
        super.onSaveInstanceState(outState);
        if (mShotPhoto != null) {
            outState.putString("shot_photo", mShotPhoto.getPath());
        }
    }

    /**
     * Fills the rows from values cached by LoginManager, so nothing is fetched from the server
     * here.
     */
    private void initView() {
        imageBack.setVisibility(View.VISIBLE);
        // The logout button is hidden on this screen, so its click case only runs if the layout or
        // other code makes it visible.
        loginOut.setVisibility(View.GONE);
        title.setText("我的信息");

        // The default "me" icon shows while the avatar URL loads and again if loading fails.
        Glide.with(this)
                .load(LoginManager.getInstance().getUserInfor("avatar"))
                .placeholder(getResources().getDrawable(R.mipmap.tab_icon_me_p))
                .error(getResources().getDrawable(R.mipmap.tab_icon_me_p))
                .dontAnimate()
                .into(userIcon);
        userName.setText(LoginManager.getInstance().getUserInfor("username"));
        userGender.setText(LoginManager.getInstance().getUserInfor("gender"));
        userBirthday.setText(LoginManager.getInstance().getUserInfor("birth"));
        userTelephone.setText(LoginManager.getInstance().getUserInfor("telephone"));
        presenter = new LogoutPresenterImpl(this);
        inforPresenter = new UserInforPresenterImpl(this);
        changeUserInforPresenter = new ChangeUserInforPresenterImpl(this);
        //RXbus通知更新
        subscription = RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o.equals("change_user_infor_success")) {
                    userName.setText(LoginManager.getInstance().getUserInfor("username"));
                    userGender.setText(LoginManager.getInstance().getUserInfor("gender"));
                    userBirthday.setText(LoginManager.getInstance().getUserInfor("birth"));
                    userTelephone.setText(LoginManager.getInstance().getUserInfor("telephone"));
                }
            }
        });
    }

    private void loadUserInfor() {
        inforPresenter.loadUserInfor(this, LoginManager.getInstance().getToken(this));
    }

    /**
     * The server logout takes the token before the local user is cleared and "user_logout" is
     * broadcast. The screen then closes through either showLogoutSucess or accessError.
     */
    private void loginout() {
        presenter.loadLogout(this, LoginManager.getInstance().getToken(this));
        LoginManager.getInstance().clearUser();
        RxBus.getInstance().send("user_logout");
    }

    @OnClick({R.id.user_icon_linear,R.id.image_back, R.id.user_name, R.id.user_gender, R.id.user_birthday, R.id.login_out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_icon_linear:
                // Inflated with no parent because the view becomes the dialog's content below.
                final View view = LayoutInflater.from(this).inflate(R.layout.change_user_icon_botton_dialog, null);
                View takePhoto = view.findViewById(R.id.take_photo);
                View selectPhoto = view.findViewById(R.id.select_photo);
                View cancle = view.findViewById(R.id.cancel);
                photoDialog = new Dialog(this, R.style.MaterialDialogSheet);
                takePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isTakephoto = true;
                        requestCameraPermission();
                    }
                });

                selectPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isTakephoto = false;
                        requestCameraPermission();
                    }
                });
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoDialog.dismiss();
                    }
                });
                photoDialog.setContentView(view);
                // Full width and content height, so the sheet spans the screen and sits at the
                // bottom.
                photoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                photoDialog.getWindow().setGravity(Gravity.BOTTOM);
                photoDialog.show();
                break;
            // Each edit row opens the same screen with a type code (1 name, 2 gender, 3 birthday)
            // and the row's current text under the matching key.
            case R.id.user_name:
                Intent intent = new Intent(this, PersonalChangeInfoActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("name", userName.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.user_gender:
                Intent intent1 = new Intent(this, PersonalChangeInfoActivity.class);
                intent1.putExtra("type", 2);
                intent1.putExtra("gender", userGender.getText().toString());
                startActivity(intent1);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.user_birthday:
                Intent intent2 = new Intent(this, PersonalChangeInfoActivity.class);
                intent2.putExtra("type", 3);
                intent2.putExtra("birth", userBirthday.getText().toString());
                startActivity(intent2);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.login_out:
                loginout();
                break;
            // Closing uses the reverse of the slide-in animation used when edit screens open.
            case R.id.image_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
        }
    }


    /**
     * All three permissions are asked for whichever button was pressed; on denial nothing happens
     * and the sheet stays open.
     */
    private void requestCameraPermission() {
        performCodeWithPermission("悦电请求访问权限用于拍摄头像和从相册中选择相片", new PermissionCallback() {
            @Override
            public void hasPermission() {
                // 执行带权限的方法
                startCamera();
            }

            @Override
            public void noPermission() {
                // 不满足权限
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Reads isTakephoto, so it must only run after one of the sheet buttons has set it.
     */
    private void startCamera() {
        if (isTakephoto) {
            Intent shootIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name comes from the current time, so each shot gets its own file under
            // STORE_PATH.
            String fileName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            mShotPhoto = new File(STORE_PATH, fileName);
            Uri imageUri = Uri.fromFile(mShotPhoto);

            // With EXTRA_OUTPUT the camera writes the full image into mShotPhoto and returns no
            // data, which is why the result handler reads the file and not the intent.
            shootIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(shootIntent, SHOOT_PICTURE);
        } else {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            startActivityForResult(i, PICK_FROM_ALBUM);
        }
    }

    @Override
    public void showLogoutSucess() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void showUserInfor(Login login, int type) {
    }

    /**
     * A failed logout request also closes the screen, and by then the local user has already been
     * cleared.
     */
    @Override
    public void accessError(Throwable throwable) {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void accessError(Throwable e, int type) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ByteArrayOutputStream bos = null;
        // Cancelled or failed results fall through untouched, leaving the sheet open.
        if (resultCode == MainActivity.RESULT_OK){
            switch (requestCode) {
                case (SHOOT_PICTURE): // 拍摄照片
                    // A screen recreated while the camera or album was open has no dialog.
                    if (photoDialog != null) {
                        photoDialog.dismiss();
                    }
                    // If mShotPhoto is null or no file was written, processShotPhoto returns null
                    // and updateAvatar does nothing.
                    bos = processShotPhoto(mShotPhoto, userIcon);
                    updateAvatar(bos);
                    break;
                case (PICK_FROM_ALBUM): // 图库选取
                    if (photoDialog != null) {
                        photoDialog.dismiss();
                    }
                    final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
                    File albumPhoto = null;
                    // From KitKat on, the returned URI is resolved to a file path through
                    // PhotoAlbumUtils.getPath; older versions hand the whole intent to
                    // processSelectPhoto.
                    if (isKitKat) {
                        Uri imgUri =data.getData();
                        String path = PhotoAlbumUtils.getPath(this, imgUri);
                        albumPhoto = new File(path);
                    } else {
                        albumPhoto = PhotoAlbumUtils.processSelectPhoto(this, data);
                    }
                    // With no file, the method returns here before the super call below.
                    if(albumPhoto==null)return;
                    bos = processShotPhoto(albumPhoto, userIcon);
                    updateAvatar(bos);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Returns null when the file is missing or is no picture. Otherwise the bitmap is downscaled,
     * turned upright from its stored orientation, and encoded as JPEG at quality 70.
     */
    public final ByteArrayOutputStream processShotPhoto(File photo, ImageView view) {
        ByteArrayOutputStream bos = null;
        if (photo != null && photo.exists()) {
            String photoPath = photo.getAbsolutePath();
            // The orientation is read from the file itself before decoding and applied afterwards
            // to the decoded bitmap.
            int degree = ImageUtils.getBitmapDegree(photoPath);
            Bitmap bitmap = compressBitmap(photoPath);
            if (bitmap == null) {
                return null;
            }
            bitmap = ImageUtils.rotateBitmapByDegree(bitmap, degree);
            bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
        }
        return bos;
    }
    /**
     * Decodes in two passes: first only the size, then the pixels at a whole-number sample size so
     * the result is near 800x600. Example: 3200x2400 gives ratios 4.0 and 3.0 wide and high, the
     * larger 4.0 is used, and the sample size is 4. 1000x700 gives 1.25 and 1.17, truncated to 1,
     * so the image is decoded at full size.
     */
    public final Bitmap compressBitmap(String pathName) {
        /*
         * 图片宽高限制
         */
        final float REFERENCE_WIDTH = 800f;
        final float REFERENCE_HEIGHT = 600f;

        // 获取原图宽高
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int width = options.outWidth;
        int height = options.outHeight;

        // 宽高比
        float widthRatio = width / REFERENCE_WIDTH;
        float heightRatio = height / REFERENCE_HEIGHT;
        float ratio = widthRatio > heightRatio ? widthRatio : heightRatio;

        // Images smaller than the limit are never enlarged; the factor stays at 1.
        ratio = ratio < 1f ? 1f : ratio;

        options.inJustDecodeBounds = false;
        options.inSampleSize = (int) ratio;

        // If the file is not a readable image this returns null, which processShotPhoto checks.
        return BitmapFactory.decodeFile(pathName, options);
    }

    private void updateAvatar(ByteArrayOutputStream bos) {
        // Nothing is uploaded when there are no bytes or when ensureLogin fails.
        if (bos != null && LoginManager.getInstance().ensureLogin(getApplicationContext())) {
            final String UID = LoginManager.getInstance().getUserInfor("id");
            // The user id plus a random UUID makes a fresh object key for every upload.
            String key = UID + "_" + UUID.randomUUID();
            Log.d("key",key);
            // With the joycharge.server setting, RetrofitUtil.localUrl moves the upload host there.
            String upHost = Uri.parse(RetrofitUtil.localUrl("http://upload.qiniup.com")).getAuthority();
            // If the authority is still the default upload host the SDK's default configuration is
            // used; otherwise the upload is pinned to that host through a fixed zone.
            UploadManager uploadManager = upHost.equals("upload.qiniup.com") ? new UploadManager()
                    : new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{upHost})).build());
            String token = Constants.QINIU_TOKEN;
            uploadManager.put(bos.toByteArray(), key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // The URL is the fixed image domain prefix plus the key from the
                            // response JSON; it is sent as the "avatar" field, and the icon is
                            // only reloaded once that change succeeds in showChangUserInfosucess.
                            if (info.isOK()) {
                                Toast.makeText(getApplicationContext(), "头像上传成功", Toast.LENGTH_SHORT).show();
                                String avatar = "http://images.avatar-cdn.example/" + res.optString("key");

                                Map<String, String> map = new HashMap<String, String>();
                                map.put("avatar", avatar);
                                changeUserInforPresenter.loadChangeUserInfor(PersonalActivity.this, LoginManager.getInstance().getToken(PersonalActivity.this), map);
                            } else {
                                Toast.makeText(PersonalActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, null);
        }
    }

    @Override
    public void showChangUserInfosucess(Login login) {
        // Loads the avatar returned by the server, with the default icon only if loading fails.
        Glide.with(this)
                .load(login.getAvatar())
                .error(getResources().getDrawable(R.mipmap.tab_icon_me_p))
                .dontAnimate()
                .into(userIcon);
    }

    @Override
    public void changeUserInforFail(Throwable error) {

    }
}
