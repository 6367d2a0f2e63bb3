/*
 * Map screen that marks a destination from intent extras and a starting point from saved
 * preferences, then fits the camera so both markers are in view. The MapView's lifecycle is driven
 * by the activity's onCreate, onResume, onPause and onDestroy.
 */
package cn.mimeria.joycharge.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.Constants;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;

/**
 * 站内导航：地图上标出目的地（extras "longitude"/"latitude"）和用户保存的位置
 */
public class NavigationActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.map)
    MapView map;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        imageBack.setVisibility(View.VISIBLE);
        title.setText("导航");
        // The MapView needs its own onCreate before getMap is used.
        map.onCreate(savedInstanceState);
        AMap aMap = map.getMap();
        // Missing extras default to 0, which gives a point at latitude 0, longitude 0.
        LatLng end = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        // locationX is the longitude and locationY the latitude, as SearchFragment stores them.
        String x = SharedPerferencesHelper.getInstance(this).getStringValue("locationX");
        String y = SharedPerferencesHelper.getInstance(this).getStringValue("locationY");
        // Falls back to Constants.SHANGHAI unless both saved values are non-empty.
        LatLng start = Constants.SHANGHAI;
        if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
            // LatLng takes latitude first, so y comes before x; for example, x "121.47" and y
            // "31.23" give LatLng(31.23, 121.47).
            start = new LatLng(Double.parseDouble(y), Double.parseDouble(x));
        }
        aMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker)));
        aMap.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_green_n)));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Builds bounds from both points; the camera fits them into the full screen size with 100
        // pixels of padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(start).include(end).build(),
                metrics.widthPixels, metrics.heightPixels, 100));
    }

    @OnClick(R.id.image_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each MapView lifecycle call follows the matching activity call.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }
}
