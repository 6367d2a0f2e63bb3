/*
 * Settings screen that shows the cache size, lets the user clear the cache and, when logged in,
 * log out. calculateCache measures getCacheDir and turns the result into both a display string and
 * a size in megabytes. After a confirm dialog, clearing shows a small progress dialog and deletes
 * every entry under the cache directory recursively, with delete advancing the progress button,
 * then measures the cache again. Logging out is also confirmed first; it sends the logout request
 * through the presenter, clears the stored user, broadcasts user_logout on RxBus and closes the
 * screen.
 */
package cn.mimeria.joycharge.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.myview.HappyChargeDialog;
import cn.mimeria.joycharge.common.myview.ProgressButton;
import cn.mimeria.joycharge.common.util.FileUtils;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.common.util.ToastUtils;
import cn.mimeria.joycharge.presenter.LogoutPresenter;
import cn.mimeria.joycharge.presenter.impl.LogoutPresenterImpl;
import cn.mimeria.joycharge.view.LogoutView;

import java.io.File;
import java.text.DecimalFormat;

import rx.Observable;
import rx.functions.Action1;

/**
 * 设置页面
 */

public class SetActivity extends BaseActivity implements LogoutView {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cache)
    TextView cache;
    @BindView(R.id.clear_cache)
    LinearLayout clearCache;
    @BindView(R.id.login_out)
    LinearLayout loginOut;
    /**
     * clearCache sets this before any deletion, and delete reads it to report progress.
     */
    private ProgressButton mProgressButton;
    private String mFormateSize;
    /**
     * Cache size in megabytes from the last calculateCache, used as the denominator of the
     * clearing progress.
     */
    private double mTotalSize;
    /**
     * Bytes deleted so far in the current clear; it is reset both before and after each run.
     */
    private long mClearSize;
    private LogoutPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        title.setText("设置");
        imageBack.setVisibility(View.VISIBLE);
        // The logout row appears only while a user is logged in; the login state is read once here
        // and not refreshed later.
        if (LoginManager.getInstance().isLogin(this)){
            loginOut.setVisibility(View.VISIBLE);
        }else {
            loginOut.setVisibility(View.GONE);
        }
        presenter = new LogoutPresenterImpl(this);
        cache.setText(calculateCache());


    }



    private String calculateCache() {
        //获取缓存文件
        File cache = getCacheDir();
        //把字节转换成M
        long cacheSize = FileUtils.getFileSize(cache);
        // mTotalSize keeps the unrounded size; for example, 3,145,728 bytes gives 3.0, which
        // delete later divides into.
        mTotalSize=cacheSize / Math.pow(1024, 2);
        DecimalFormat df = new DecimalFormat("0.0");
        // 1<<30 bytes is one gigabyte: below that the size is shown in M with one decimal,
        // otherwise in G. For example, 5,242,880 bytes gives 5.0M, while 50,000 bytes gives 0.0M,
        // which the next check turns into 0M.
        if (cacheSize < 1<<30) {
            mFormateSize= df.format(cacheSize / (1024 * 1024d)) + "M";
        } else {
            mFormateSize= df.format(cacheSize / (1024 * 1024 * 1024d)) + "G";
        }
        if (mFormateSize.equals("0.0M")){
            mFormateSize="0M";
        }
        return mFormateSize;
    }

    private void showConfirmDialog(){
        // The message embeds mFormateSize from the last calculateCache, so it matches the size
        // shown in the cache row.
        new HappyChargeDialog.Builder(SetActivity.this)
                .setMessage("确定要清除缓存" + mFormateSize + "吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache();
                    }
                })
                .create()
                .show();
    }
    public void clearCache() {
        // 150dp converted to pixels for the current screen (for example, 300px at a density of 2),
        // used for both width and height so the dialog is square.
        final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        final Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet_ClearCache);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clear_cache, null);
        mProgressButton = (ProgressButton) view.findViewById(R.id.progress_button);
        mProgressButton.startDownload();
        dialog.setContentView(view);
        dialog.getWindow().setLayout(size, size);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        //先把mClearSize清零
        mClearSize = 0;
        //获取缓存路径
        File cacheDir = getCacheDir();
        //清除缓存
        Observable.from(cacheDir.listFiles()).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                //每个文件回调一次，删除时记录当前进度
                delete(file);
            }
        });
        // Progress is set to complete after the loop, whatever the last per-file ratio was.
        mProgressButton.setProgress(1);
        dialog.dismiss();
        mClearSize = 0;
        // Measuring again refreshes both the row text and mTotalSize for the next clear.
        cache.setText(calculateCache());
        clearCacheSuccess();
    }

    private void clearCacheSuccess() {
        ToastUtils.getInstance().showPromptToast("缓存已清除");
    }

    private void delete(File file) {
        //是文件就删除
        if (file.isFile()) {
            // Progress is megabytes removed over the total; for example, 2 MB deleted from an 8 MB
            // cache gives 0.25. The length is read before the file is deleted.
            mClearSize += file.length();
            double clearedSize = mClearSize / Math.pow(1024, 2);
            mProgressButton.setProgress(clearedSize / mTotalSize);
            file.delete();


        } else if (file.isDirectory()) {
            //是文件夹，递归
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    delete(files[i]);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    @OnClick({R.id.image_back, R.id.clear_cache,R.id.login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.clear_cache:
                showConfirmDialog();
                break;
            case R.id.login_out:
                showLoginoutDialog();
                break;
        }
    }

    private void showLoginoutDialog() {
        new HappyChargeDialog.Builder(SetActivity.this)
                .setMessage("确定要退出登录吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginout();
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }
                })
                .create()
                .show();
    }


    private void loginout() {
        // The token is read and passed to the presenter before clearUser runs, so the request
        // carries the session that is being ended.
        presenter.loadLogout(this,LoginManager.getInstance().getToken(this));
        LoginManager.getInstance().clearUser();
        //放出user_logout事件
        RxBus.getInstance().send("user_logout");
    }

    /**
     * Neither presenter callback does anything; loginout clears the local user whatever the
     * outcome of the request.
     */
    @Override
    public void showLogoutSucess() {

    }

    @Override
    public void accessError(Throwable throwable) {

    }
}
