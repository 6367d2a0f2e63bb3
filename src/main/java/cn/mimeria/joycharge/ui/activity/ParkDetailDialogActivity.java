/*
 * Shows a charging station's summary as a dialog-style activity that closes on an outside touch.
 * onCreate reads the user's stored coordinates and the station id from the launching intent, then
 * asks the presenter for details. The presenter answers through showParkDetail, which fills the
 * views, computes the straight-line distance and saves the station coordinates. The navigation
 * button uses those saved coordinates to hand off to an installed map app or to
 * NavigationActivity. Tapping the info block opens SearchParkDetailActivity for the same id.
 */
package cn.mimeria.joycharge.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.presenter.ParkDetailPresenter;
import cn.mimeria.joycharge.presenter.impl.ParkDetailPresenterImpl;
import cn.mimeria.joycharge.view.ParkDetailView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

import java.io.File;
import java.net.URISyntaxException;
import java.text.NumberFormat;

import rx.Subscription;

public class ParkDetailDialogActivity extends Activity implements ParkDetailView, View.OnClickListener {

    @BindView(R.id.charge_location_name)
    TextView chargeLocationName;
    @BindView(R.id.charge_location)
    TextView chargeLocation;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.fast)
    TextView fast;
    @BindView(R.id.slow)
    TextView slow;
    @BindView(R.id.charge_price)
    TextView chargePrice;
    @BindView(R.id.service_price)
    TextView servicePrice;
    @BindView(R.id.navigation)
    Button navigation;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.park_dialog)
    RelativeLayout parkDialog;

    /**
     * Cancelled in onDestroy when set and still active.
     */
    protected Subscription subscription;

    private ParkDetailPresenter parkDetailPresenter;
    private LinearLayout linearLayout;
    private String id="";
    private double latitude;
    private double longitude;
    /**
     * Station coordinates written by showParkDetail; they stay 0 until the details arrive, and
     * every navigation path reads them.
     */
    private double navLon;
    private double navLat;
    /**
     * Output of bd_encrypt, read by startBaiduMap right after the conversion.
     */
    private double bd_longitude;
    private double bd_latitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_search_park_dialog);
        ButterKnife.bind(this);
        // The stored values are strings, with locationX holding longitude and locationY latitude.
        // parseDouble throws if either is missing or not a number, so a saved location is a
        // precondition for opening this screen.
        longitude = Double.parseDouble(SharedPerferencesHelper.getInstance(this).getStringValue("locationX"));
        latitude = Double.parseDouble(SharedPerferencesHelper.getInstance(this).getStringValue("locationY"));
        parkDetailPresenter = new ParkDetailPresenterImpl(this);
        linearLayout = (LinearLayout) findViewById(R.id.linear);
        // The listener reads id only when tapped, so it sees the value assigned below even though
        // it is registered first.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ParkDetailDialogActivity.this, SearchParkDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        // Must run before loadParkDetail, which sends this id to the presenter; getExtras() needs
        // the launching intent to carry extras.
        id = getIntent().getExtras().getString("id");
        navigation.setOnClickListener(this);
        loadParkDetail();
    }

    /**
     * 加载电站详情
     */
    private void loadParkDetail() {
        // The user's position goes to the presenter as {longitude, latitude}, in that order.
        double[] location={longitude,latitude};
        String token = LoginManager.getInstance().getToken(this);
        parkDetailPresenter.loadParkDetail(this,id,token,location);
    }
    /**
     * 整个Activity的外部点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach here, so tapping empty dialog space closes it;
        // returning true marks the event handled.
        finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the dialog slides out downward, with no enter animation for
        // the screen below.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void showParkDetail(Park park) {
        if (park != null) {
            chargeLocationName.setText(park.getName());
            chargeLocation.setText(park.getAddress());
            navLat = park.getLatitude();
            navLon = park.getLongitude();
            LatLng latLng=new LatLng(latitude,longitude);
            LatLng parkLatlng=new LatLng(navLat,navLon);
            // AMap straight-line distance in metres between the user's stored position and the
            // station.
            double distance1=getDistance(latLng,parkLatlng);
            String dis=getdistance(distance1);
            distance.setText(dis+"");
            fast.setText(park.getFast_machines_count() + "");
            slow.setText(park.getSlow_machines_count() + "");
            chargePrice.setText(park.getElectric_price() + "");
            servicePrice.setText(park.getService_price() + "");
        }

    }

    @Override
    public void accessError(Throwable error) {

    }

    public String getdistance(double distance){
        String s;
        // Values above 1000 m are shown in km with at most one decimal, so 1234.5 gives 1.2km and
        // 2000 gives 2km. Values below are truncated to whole metres, so 999.9 gives 999m. Exactly
        // 1000 falls through to the else branch.
        if (distance>1000){
            NumberFormat fmt = NumberFormat.getNumberInstance();
            fmt.setMaximumFractionDigits(1);
            String p = fmt.format(distance/1000);
            s=p+"km";
        }
        else if (distance<1000){
            int dis=(int) distance;
            s=dis+"m";
        }
        else {
            s="1km";
        }
        return s;
    }

    @Override
    public void onClick(View view) {
        // With no stored location (either coordinate 0) the button does nothing. Otherwise the
        // AMap app is preferred, then Baidu Map, then the in-app NavigationActivity, which
        // receives the park's position.
        if (latitude != 0 && longitude != 0) {
            // Presence of the app's data directory serves as the install check, and the AMap URI
            // passes the station's coordinates unconverted.
            if (isInstallByread("com.autonavi.minimap")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri uri = Uri.parse("androidamap://navi?sourceApplication=悦电" + "&lat=" +
                        navLat + "&lon=" + navLon + "&dev=" + 0 + "&style=" + 0);
                intent.setData(uri);
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            } else if (isInstallByread("com.baidu.BaiduMap")) {
                startBaiduMap();
            } else {
                Intent intent = new Intent(ParkDetailDialogActivity.this, NavigationActivity.class);
                intent.putExtra("longitude", navLon);
                intent.putExtra("latitude", navLat);
                startActivity(intent);
            }
        }
    }

    private void startBaiduMap() {
        Intent intent = null;
        // Converts the station's AMap coordinates into the bd fields before they are concatenated
        // into the Baidu intent URI.
        bd_encrypt(navLat, navLon);
        if (latitude != 0 && longitude != 0) {
            try {
                intent = Intent.getIntent("intent://map/navi?location=" +
                        bd_latitude + "," + bd_longitude + "&type=TIME" +
                        "&src=thirdapp.navi.hndist.sydt" +
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (isInstallByread("com.baidu.BaiduMap")) {
                startActivity(intent);
            }
        }
    }

    private boolean isInstallByread(String packageName) {
        // Returns true when /data/data/<packageName> exists as seen from this app; no package
        // manager query is made.
        return new File("/data/data/" + packageName).exists();
    }

    protected void unsubscribe() {
        // Skips a null or already cancelled subscription, so repeated calls have no further
        // effect.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

    /***
     * 去掉标题栏
     *
     */
    private void HideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window myWindow = this.getWindow();
        myWindow.setFlags(flag, flag);
    }

    public double getDistance(LatLng start, LatLng end) {
        // A missing endpoint yields a distance of 0 rather than an exception.
        if (end == null || start == null) {
            return 0;
        }
        return AMapUtils.calculateLineDistance(start, end);
    }

    /**
     * 高德转百度
     * gg_lat 为高德纬度
     * gg_lon 为高德经度
     */
    void bd_encrypt(double gg_lat, double gg_lon) {
        // Treats longitude as x and latitude as y and takes the point's polar radius z and angle
        // theta. Each is nudged by a small term that depends on the other coordinate, then
        // converted back with fixed offsets added. The results go to bd_longitude and bd_latitude
        // instead of being returned.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        bd_longitude = z * Math.cos(theta) + 0.0065;
        bd_latitude = z * Math.sin(theta) + 0.006;
    }
}
