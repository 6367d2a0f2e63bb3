/*
 * Shows the "关于悦电" (about) page with the app version name and a phone entry. Tapping the phone
 * entry asks for CALL_PHONE through performCodeWithPermission. Only when the permission is granted
 * does intentCall place the call directly. The back arrow finishes the page with the reverse slide
 * animation.
 */
package cn.mimeria.joycharge.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;

public class PersonalIntroduceActivity extends BasePermissionActivity{

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.tel)
    TextView tel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_introduce);
        ButterKnife.bind(this);
        imageBack.setVisibility(View.VISIBLE);
        title.setText("关于悦电");
        // Produces an empty string if the package lookup fails.
        version.setText(getVersion());
    }


    @OnClick(R.id.tel)
    public void onClick() {
        // The first argument is the reason text shown with the request; if permission is refused,
        // nothing else happens.
        performCodeWithPermission("悦电请求拨打电话的权限", new PermissionCallback() {
            @Override
            public void hasPermission() {
                intentCall();
            }

            @Override
            public void noPermission() {

            }
        }, Manifest.permission.CALL_PHONE);

    }

    private void intentCall() {
        // The number is fixed in code.
        String phoneNumber = "4000000000";
        //用intent启动拨打电话
        Intent intent = new Intent();
        // ACTION_CALL dials at once without the dialer confirm step, which is why CALL_PHONE is
        // requested first.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Reads versionName from the app's own package info; a versionName of "1.2" gives "悦电V1.2".
     * Any exception is printed and "" is returned.
     */
    public String getVersion() {
        String version="";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String name = info.versionName;
            version = "悦电V"+name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;

    }

    /**
     * Separate from the no-argument onClick above, which serves only R.id.tel.
     */
    @OnClick(R.id.image_back)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
        }
    }
}
