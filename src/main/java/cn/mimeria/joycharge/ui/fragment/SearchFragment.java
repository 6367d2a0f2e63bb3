/*
 * Shows an AMap 2D map of charging parks, locates the user, and lets them pick a park, search by
 * keyword or unlock a machine by QR code. The map's location source calls activate; each fix or
 * finished camera move fills the shared list with a [longitude, latitude] center and asks
 * ParksPresenter for parks, which come back through showParks as markers kept in step with
 * oldParks. A marker tap opens a bottom dialog that ParkDetailPresenter fills through
 * showParkDetail; that dialog then hands navigation to the Amap app, the Baidu app or
 * NavigationActivity. RxBus messages switch searchtype between plain (0), keyword (1) and filtered
 * (2) loads, and the locationX/locationY preferences hold the last known coordinates for the
 * dialog and for failed fixes.
 */
package cn.mimeria.joycharge.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.Constants;
import cn.mimeria.joycharge.HappyCharge;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.common.util.ToastUtils;
import cn.mimeria.joycharge.entity.Message;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.presenter.ParkDetailPresenter;
import cn.mimeria.joycharge.presenter.ParksPresenter;
import cn.mimeria.joycharge.presenter.impl.ParkDetailPresenterImpl;
import cn.mimeria.joycharge.presenter.impl.ParksPresenterImpl;
import cn.mimeria.joycharge.ui.activity.ChargeStatusActivity;
import cn.mimeria.joycharge.ui.activity.ChooseActivity;
import cn.mimeria.joycharge.ui.activity.InputTipsActivity;
import cn.mimeria.joycharge.ui.activity.NavigationActivity;
import cn.mimeria.joycharge.ui.activity.SearchParkDetailActivity;
import cn.mimeria.joycharge.ui.activity.SearchRecentActivity;
import cn.mimeria.joycharge.view.ParkDetailView;
import cn.mimeria.joycharge.view.ParksView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.luying.IScanModuleCallBack;
import com.luying.QrScan;
import com.luying.ui.CaptureActivity;

import java.io.File;
import java.net.URISyntaxException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The fragment itself is the map's location source, the location client's listener, the marker and
 * camera listener, the view of both presenters and the POI search listener, so every asynchronous
 * result lands in a method of this class.
 */
public class SearchFragment extends Fragment implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener, ParksView,
        ParkDetailView, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.map)
    MapView map;

    /**
     * Views of the park dialog; initDialogView finds them again in each new dialog and
     * showParkDetail writes into them.
     */
    TextView chargeLocationName;

    /**
     * Coordinates of the park in the open dialog. loadParkDetail zeroes them, showParkDetail sets
     * them, and setNavigation, startBaiduMap and the detail-screen extras read them.
     */
    private double longitude;
    private double latitude;
    private double gd_latitude;
    private double gd_longitude;
    /**
     * Written by bd_encrypt and read straight after by startBaiduMap.
     */
    private double bd_latitude;  // 百度地图的纬度
    private double bd_longitude;
    TextView chargeLocation;
    TextView distance;
    TextView fast;
    TextView slow;
    View parkDialog;
    View linear;
    Button navigation;
    TextView chargePriceDialog;  // dialog中的充电电价
    TextView servicePriceDialog;// dialog中的充电服务费
    TextView parkPriceDialog;// dialog中的停车费用
    /**
     * Most recent marker added by addMarkersToMap or clearMarkersToMap.
     */
    private Marker marker;
    private MarkerOptions markerOption;

    private Marker mPoiMarker;

    /**
     * User's position as [longitude, latitude], read from the stored locationX/locationY when a
     * dialog opens. It is sent with the detail request, used as the distance origin in
     * showParkDetail, and setNavigation only proceeds when both entries are nonzero.
     */
    double[] locationDialog = new double[2];

    /**
     * Corners of the visible map as [longitude, latitude] lists, top-left, top-right, bottom-right
     * and bottom-left, refilled by setScreenCoordinates.
     */
    private List<Double> coordinatesOne = new ArrayList<>();
    private List<Double> coordinatesTwo = new ArrayList<>();
    private List<Double> coordinatesThree = new ArrayList<>();
    private List<Double> coordinatesFour = new ArrayList<>();

    /**
     * Set by activate and cleared by deactivate; onLocationChanged drops fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMap aMap;
    private ParksPresenter parksPresenter;
    private Dialog mapDialog; //地图上的dialog
    private MyLocationStyle myLocationStyle;
    private UiSettings mUiSettings;
    private Toast mToast = null;
    private Subscription subscription;
    /**
     * Search center as [longitude, latitude]. The same list object is cleared, refilled and passed
     * to every loadSearchParks call, so the "start_choose" and "restart_choose" handlers reuse the
     * last center.
     */
    private List<Double> list = new ArrayList<>();

    private String searchText = "";
    /**
     * oldParks and markers run in parallel: markers index i is the marker drawn for oldParks index
     * i, because setMark adds one marker per park in order and showParks then stores that same
     * park list.
     */
    private List<Park> oldParks = new ArrayList<>();
    private List<Marker> markers = new ArrayList<>();
    private LatLng location;
    private LatLng from;
    /**
     * Kept so onPoiSearched can ignore answers that belong to an earlier query.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private PoiOverlay poiOverlay;// poi图层
    private List<PoiItem> poiItems;// poi数据
    /**
     * Last 8-character machine id that passed the scan checks and went to initLocked.
     */
    private String results;
    // 实体
    private Message message;
    private String ownerType;
    /**
     * Filter from the last "start_choose" message; electricPrice, servicePrice and ownerType are
     * reused by every reload while searchtype is 2.
     */
    private ApiService.ChooseRxBusParmeter parmeter;
    private double electricPrice;
    private double servicePrice;
    private int chooseType;
    private ParkDetailPresenter parkDetailPresenter;
    /**
     * When 1, the next location fix is stored and broadcast as "start_positioning_success" instead
     * of loading parks, and the flag returns to 0.
     */
    private int startNavigation;
    private LatLng mLatlng;
    /**
     * 0 loads nearby parks without filters, 1 means a keyword or tip search is on the map, 2
     * applies the choose filter; the location and camera callbacks pick their load by this value.
     */
    private int searchtype;
    @BindView(R.id.choose)
    ImageView choose;
    @BindView(R.id.qr_Code)
    ImageView qrCode;
    @BindView(R.id.search_box)
    TextView searchBox;
    /**
     * Scanner activity handed to the decode callback, used afterwards to restart or finish the
     * scan.
     */
    private CaptureActivity mCaptureContext;
    @BindView(R.id.clean_keywords)
    ImageView cleanKeywords;
    @BindView(R.id.selection_list)
    ImageView selectionList;


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding comes first because map is a view field that ButterKnife fills, and getMap needs
        // it.
        ButterKnife.bind(this, view);
        // aMap belongs to this view's MapView, so a recreated view fetches its own map.
        aMap = map.getMap();
        mUiSettings = aMap.getUiSettings();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView receives the saved state here and its matching lifecycle calls from
        // onResume, onPause, onSaveInstanceState and onDestroy.
        map.onCreate(savedInstanceState);
        parksPresenter = new ParksPresenterImpl(this);
        parkDetailPresenter = new ParkDetailPresenterImpl(this);
        //地图显示出来先显示默认上海的坐标，然后发起定位，精确定位点
        SharedPerferencesHelper.getInstance(getActivity()).putStringValue("locationX", "121.501654");
        SharedPerferencesHelper.getInstance(getActivity()).putStringValue("locationY", "31.238068");
        // setUpMap enables the location layer, which starts the location flow through activate;
        // the fixes that follow use the presenters created above.
        setUpMap();// 初始化地图
        // Clearing removes the POI overlay and tip marker and returns to mode 0, so the next
        // location fix or finished camera move loads nearby parks without filters again.
        cleanKeywords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllPoi();
                searchBox.setText("");
                cleanKeywords.setVisibility(View.GONE);
                searchtype = 0;
            }
        });
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InputTipsActivity.class);
                startActivity(intent);
            }
        });
        qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(LoginManager.getInstance().getUserInfor("charge_state"))) {    //有charge_state就说明形成了一个订单记录，那个时候二维码不能开锁
                    RxBus.getInstance().send("jump_to_chargestatefragment");
                } else {
                    // The scanner calls back with the decoded text and its own activity; that
                    // activity is kept so the scan can be restarted on a bad code or finished
                    // after unlocking.
                    QrScan.getInstance().launchScan(getActivity(), new IScanModuleCallBack() {
                        @Override
                        public void OnReceiveDecodeResult(Context context, String result) {
                            String mResult = "";
                            mCaptureContext = (CaptureActivity) context;
                            if (!TextUtils.isEmpty(result)) {
                                // The machine id is the text after the first "machines/", up to
                                // any later one; ".../machines/AB12CD34" gives "AB12CD34". The -1
                                // keeps the empty id of a text that ends with "machines/".
                                // Anything not exactly 8 characters restarts the scanner instead
                                // of unlocking.
                                if (result.contains("machines/")) {
                                    mResult = result.split("machines/", -1)[1];
                                }
                            }
                            // A code goes to unlocking only when its id has exactly 8 characters
                            // and the user is logged in; in every other case the scanner restarts
                            // for another try.
                            if (!TextUtils.isEmpty(mResult) && mResult.length() == 8) {
                                if (LoginManager.getInstance().ensureLogin(getActivity())) {
                                    results = mResult;
                                    initLocked(mResult);
                                } else {
                                    QrScan.getInstance().restartScan(mCaptureContext);
                                }
                            } else {
                                QrScan.getInstance().restartScan(mCaptureContext);
                            }
                        }
                    });
                }
            }
        });
        // Bus handler: Message objects carry "start_choose" (a filter), "KeyWord" (a text) or
        // "ExtraTip" (a Tip); a plain "restart_choose" event drops the filter. The subscription is
        // released in onDestroyView.
        subscription = RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof Message) {
                    message = (Message) o;
                    if (message.getType().equals("start_choose")) {
                        parmeter = (ApiService.ChooseRxBusParmeter) message.getObject();
                        electricPrice = parmeter.getElectric_price();
                        servicePrice = parmeter.getService_price();
                        ownerType = parmeter.getOwner_type();
                        // Mode 2 is set before loading so later location and camera reloads keep
                        // the filter; the load uses the last center in list.
                        searchtype = 2;
                        loadSearchParks(list, "", true, electricPrice, servicePrice, ownerType, "", 0, 0);
                    } else if (message.getType().equals("KeyWord")) {
                        // The previous POI overlay and tip marker are removed before any new
                        // search is drawn.
                        clearAllPoi();
                        String keywords = (String) message.getObject();
                        if (!TextUtils.isEmpty(keywords)) {
                            searchBox.setText(keywords);
                            searchtype = 1;
                            cleanKeywords.setVisibility(View.VISIBLE);
                            doSearchQuery(keywords);
                        }
                    } else if (message.getType().equals("ExtraTip")) {
                        clearAllPoi();
                        Tip tip = (Tip) message.getObject();
                        searchBox.setText(tip.getName());
                        cleanKeywords.setVisibility(View.VISIBLE);
                        searchtype = 1;
                        // A tip with no POI id has no point of its own, so it is searched by name;
                        // otherwise a marker is placed at the tip's point.
                        if (tip.getPoiID() == null || tip.getPoiID().equals("")) {
                            doSearchQuery(tip.getName());
                        } else {
                            addTipMarker(tip);
                        }
                    }
                } else {
                    // Drops the filter: mode 0 and a load with zero prices and an empty owner type
                    // around the last center.
                    if (o.equals("restart_choose")) {
                        searchtype = 0;
                        loadSearchParks(list, "", true, 0, 0, "", "", 0, 0);
                    }
                }
            }
        });
    }


    //请求停车列表
    public void loadSearchParks(List<Double> coordinates, String name, Boolean map, double electric_price, double service_price, String owner_type, String order, int page, int per) {
        // Packs the arguments into one request for the presenter; the parks come back through
        // showParks. Every call in this class passes page and per as 0 and coordinates as
        // [longitude, latitude].
        parksPresenter.loadgetFirstPageParks(getActivity(), new ApiService.FirstParkParameter(coordinates, name, map, electric_price,
                service_price, owner_type, order, page, per));
    }


    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
        // Stops and destroys the location client and clears the listener; the next activate builds
        // a new client.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bus handler is subscribed again by onViewCreated for the next view.
        subscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is usually already null here, because onPause has run deactivate.
        map.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 设置一些amap的属性
     */

    private void setUpMap() {
        myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        // Before any fix the camera sits on Constants.SHANGHAI at zoom 15.
        aMap.moveCamera(CameraUpdateFactory
                .newLatLngZoom(Constants.SHANGHAI, 15));
        myLocationStyle.strokeWidth(1);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // The source is set before the layer is enabled, so enabling the layer reaches this
        // fragment's activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnCameraChangeListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    private void setMark(List<Park> parks) {
        // The click listener is set again for each batch, which only replaces it with itself.
        aMap.setOnMarkerClickListener(this);
        for (int i = 0; i < parks.size(); i++) {
            double x = parks.get(i).getLongitude();//经度
            double y = parks.get(i).getLatitude(); //纬度
            // LatLng takes latitude first, so y, the park's latitude, goes before x.
            LatLng lating = new LatLng(y, x);
            addMarkersToMap(lating, "测试", "测试描述", parks.get(i).getOwner_type());
        }

    }

    /**
     * 向地图添加marker
     */
    private void addMarkersToMap(LatLng lating, String title, String describe, String ownerType) {
        MarkerOptions markerOption = new MarkerOptions();
        // Parks with owner type "悦" get the green icon and all others the red one; the 0.5 anchor
        // centers the icon on the park's point.
        if (ownerType.equals("悦")) {
            markerOption.anchor(0.5f, 0.5f).position(lating)
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromResource((R.mipmap.map_icon_green_n)));
        } else {
            markerOption.anchor(0.5f, 0.5f).position(lating)
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromResource((R.mipmap.map_icon_red_big)));
        }
        marker = aMap.addMarker(markerOption);
        // Stored in draw order so onMarkerClick can map a marker back to its park by index.
        markers.add(marker);
        marker.showInfoWindow();
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Asks for fine location when it is not granted; the client below is created either way.
        getPermissions();
        this.chooseType = 0;
        mListener = onLocationChangedListener;
        // A client is built only when none exists, so a repeated activate does not start a second
        // one; deactivate sets it back to null.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            //设置定位间隔,单位毫秒,默认为2000ms
            mLocationOption.setHttpTimeOut(60 * 1000);
            mLocationOption.setInterval(2000);
            // One-shot mode gives a single fix for each started client.
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null listener means the source is deactivated, so late fixes are ignored.
        if (mListener != null && aMapLocation != null) {
            // Navigation mode: the fix is only saved to preferences and announced, and no parks
            // are loaded.
            if (startNavigation == 1) {
                startNavigation = 0;
                if (aMapLocation.getErrorCode() == 0) {
                    double longitude = aMapLocation.getLongitude();
                    double latitude = aMapLocation.getLatitude();
                    SharedPerferencesHelper.getInstance(getActivity()).putStringValue("locationX", longitude + "");
                    SharedPerferencesHelper.getInstance(getActivity()).putStringValue("locationY", latitude + "");
                    ToastUtils.getInstance().showPromptToast("激活定位");
                    RxBus.getInstance().send("start_positioning_success");
                } else {
                    ToastUtils.getInstance().showPromptToast("导航失败，请重新开启导航");
                }

            } else {
                if (aMapLocation.getErrorCode() == 0) {
                    // Passing the fix to the map's listener draws the location dot.
                    mListener.onLocationChanged(aMapLocation);
                    double x = aMapLocation.getLongitude();//获得经度
                    double y = aMapLocation.getLatitude();//获得纬度
                    location = null;
                    location = new LatLng(y, x);
                    list.clear();
                    list.add(x);
                    list.add(y);
                    // Only modes 0 and 2 reload here; in mode 1 the search result markers stay on
                    // the map.
                    if (searchtype == 0) {
                        loadSearchParks(list, "", true, 0, 0, "", "", 0, 0);
                    } else if (searchtype == 2) {
                        loadSearchParks(list, "", true, electricPrice, servicePrice, ownerType, "", 0, 0);
                    }
                    SimpleDateFormat df = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");//定位时间
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);

                    //定位以后放大地图
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    // Stored as strings; initDialogView and the failure branch below parse them
                    // back with Double.parseDouble.
                    SharedPerferencesHelper.getInstance(getActivity()).putStringValue("locationX", x + "");
                    SharedPerferencesHelper.getInstance(getActivity()).putStringValue("locationY", y + "");
                    RxBus.getInstance().send("map_position_success");
                } else {
                    //如果定位失败，沿用以前储存的坐标
                    String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                    // Defaults are written only when both stored values are empty, so a previous
                    // good fix is kept.
                    if (TextUtils.isEmpty(SharedPerferencesHelper.getInstance(getActivity()).getStringValue("locationX")) && TextUtils.isEmpty(SharedPerferencesHelper.getInstance(getActivity()).getStringValue("locationY"))) {
                        SharedPerferencesHelper.getInstance(getActivity()).putStringValue("locationX", "121.501654");
                        SharedPerferencesHelper.getInstance(getActivity()).putStringValue("locationY", "31.238068");
                    }
                    ToastUtils.getInstance().showPromptToast("定位失败，请重新定位");
                    RxBus.getInstance().send("map_position_fail");
                    Log.e("AmapErr", errText);
                    double x = Double.parseDouble(SharedPerferencesHelper.getInstance(getActivity()).getStringValue("locationX"));
                    double y = Double.parseDouble(SharedPerferencesHelper.getInstance(getActivity()).getStringValue("locationY"));
                    list.clear();
                    list.add(x);
                    list.add(y);
                    // Unlike a good fix, a failed fix also reloads in mode 1, using searchText as
                    // the park name.
                    if (searchtype == 0) {
                        loadSearchParks(list, "", true, 0, 0, "", "", 0, 0);
                    } else if (searchtype == 1) {
                        loadSearchParks(list, searchText, true, 0, 0, "", "", 0, 0);
                    } else if (searchtype == 2) {
                        loadSearchParks(list, "", true, electricPrice, servicePrice, ownerType, "", 0, 0);
                    }
                    // An earlier fix or camera center stays in location; the stored coordinates
                    // fill it only when it is still null.
                    if (location == null) {
                        location = new LatLng(y, x);
                    }
                }

            }

        }
    }

    /**
     * marker点击的时候
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        String id = "";
        //点击的marker在集合里面找到对应的实体，显示dialog
        for (int i = 0; i < markers.size(); i++) {
            if (marker.getPosition() == markers.get(i).getPosition()) {
                id = oldParks.get(i).getId();
                //设置点击自己的比例尺
                changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(oldParks.get(i).getLatitude(),
                        oldParks.get(i).getLongitude()), 15, 30, 30)));
            }
        }
        // The dialog opens only when the tapped marker matched a park; markers from the POI
        // overlay or addTipMarker are not in the markers list.
        if (!TextUtils.isEmpty(id)) {
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_search_park_dialog, null);
            mapDialog = new Dialog(getActivity(), R.style.MapDialog);
            mapDialog.setCancelable(true);
            mapDialog.setCanceledOnTouchOutside(true);
            mapDialog.setContentView(dialogView);
            mapDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置dialog底部位置
            mapDialog.getWindow().setGravity(Gravity.BOTTOM);
            mapDialog.show();
            // The dialog is shown first and its texts are filled once the detail request answers
            // in showParkDetail.
            initDialogView(mapDialog, dialogView, id);
        }
        if (aMap != null) {
            jumpPoint(marker);
        }
        // Returning false leaves the map's own marker handling in place after the bounce starts.
        return false;
    }

    /**
     * marker从上方弹跳落回原位的动画
     */

    private void jumpPoint(final Marker marker) {
        // Starts the marker 100 pixels above its point and lets it fall back over 1500 ms with a
        // bounce. Each frame, 16 ms apart, interpolates: at t = 0 it is at the raised point, at t
        // = 0.5 halfway, and at t = 1 back on its position.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        LatLng markerLatlng = marker.getPosition();
        Point markerPoint = proj.toScreenLocation(markerLatlng);
        markerPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(markerPoint);
        final long duration = 1500;
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Reposting stops once the interpolated value reaches 1, which leaves the marker
                // at its real position.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    private void getPermissions() {
        // When the permission is missing, a toast is shown if the system says a rationale is due;
        // otherwise the permission is requested with request code 0.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(getActivity(), "您已禁止该权限，需要重新开启。", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each finished pan or zoom makes the new center the search center; only modes 0 and 2
        // reload, so camera moves made by a search do not replace its results.
        from = cameraPosition.target;
        // list receives [longitude, latitude], as in onLocationChanged.
        double lat = from.latitude;
        double lng = from.longitude;
        location = null;
        location = new LatLng(lat, lng);
        list.clear();
        list.add(lng);
        list.add(lat);
        if (searchtype == 0) {
            loadSearchParks(list, "", true, 0, 0, "", "", 0, 0);
        } else if (searchtype == 2) {
            loadSearchParks(list, "", true, electricPrice, servicePrice, ownerType, "", 0, 0);
        }
    }

    /**
     * @param loc   当前定位
     * @param from  移动后的中心点
     * @return 两点间的直线距离，任一点为空时返回0
     */

    public double getDistance(LatLng loc, LatLng from) {
        // Returns 0 when either point is null.
        if (from == null || loc == null) {
            return 0;
        }

        // Straight-line distance in meters from AMapUtils.
        return AMapUtils.calculateLineDistance(loc, from);
    }

    /*****
     * 以下回调成功返回一个park集合，如果集合不为空就setMark()
     *
     * @param parks
     */
    @Override
    public void showParks(List<Park> parks) {
        Log.i("2222222222-->size", parks.size() + "");
        // Old markers are taken off the map and out of the list before the new batch. When the new
        // batch is empty, oldParks keeps its previous parks while markers is empty, so no tap can
        // match.
        if (oldParks.size() > 0) {
            clearMarkers();
            markers.clear();
        }
        if (parks != null && parks.size() > 0) {
            setMark(parks);
            // In search mode the POI overlay is drawn again and the camera centers on the first
            // POI at zoom 15 with tilt and bearing 30.
            if (searchtype == 1) {
                if (poiItems != null && poiItems.size() > 0) {
                    clearPoi();
                    changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),
                            poiItems.get(0).getLatLonPoint().getLongitude()), 15, 30, 30)));
                }
            }
            // oldParks is replaced only by a non-empty batch, the one whose markers setMark has
            // just drawn.
            oldParks = parks;
        }
    }

    /**
     * 清理从网络上请求到的marker信息
     */

    public void clearMarkers() {
        // Removes markers from the map only; showParks empties the list afterwards.
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).remove();
        }
    }

    /**
     * 向地图添加marker后立即移除
     */
    private void clearMarkersToMap(LatLng lating, String title, String describe) {
        // Puts a marker at the point and removes it at once, reassigning the shared marker field
        // on the way.
        MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f).position(lating)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromResource((R.mipmap.map_icon_green_n)));
        marker = aMap.addMarker(markerOption);
        marker.remove();
    }

    @Override
    public void accessError(Throwable throwable) {
    }


    /**
     * 自定义Toast
     * 单例模式，无论触发多少次，都只显示一个toast
     */
    public void showPromptToast(String promptWord) {
        // One Toast is created lazily and reused, so repeated prompts replace the text instead of
        // queueing new toasts.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), promptWord, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(promptWord);
        }
        mToast.show();
    }

    @OnClick({R.id.choose, R.id.selection_list})
    public void onClick(View view) {
        // The filter icon opens ChooseActivity and the list icon opens SearchRecentActivity.
        switch (view.getId()) {
            case R.id.choose:
                Intent intent = new Intent(getActivity(), ChooseActivity.class);
                startActivity(intent);
                break;
            case R.id.selection_list:
                Intent intent1 = new Intent(getActivity(), SearchRecentActivity.class);
                startActivity(intent1);
                break;
        }
    }

    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    private void setScreenCoordinates() {
        // Converts each corner of the MapView's bounds to a map coordinate through the projection
        // and stores it as [longitude, latitude]; mLatlng ends holding the bottom-left corner.
        int x1 = map.getLeft();
        int y1 = map.getTop();
        Log.i("地图左上角像素坐标", "setScreenCoordinates: " + x1 + "  " + y1);
        Point mPointOne = new Point(x1, y1);
        //这个是左上角的经纬度集合
        mLatlng = aMap.getProjection().fromScreenLocation(mPointOne);
        if (coordinatesOne.size() > 0) {
            coordinatesOne.clear();
        }
        coordinatesOne.add(mLatlng.longitude);
        coordinatesOne.add(mLatlng.latitude);

        int x2 = map.getRight();
        int y2 = map.getTop();
        Log.i("地图右上角像素坐标", "setScreenCoordinates: " + x2 + "  " + y2);
        Point mPointTwo = new Point(x2, y2);
        //这个是右上角的经纬度集合
        mLatlng = aMap.getProjection().fromScreenLocation(mPointTwo);
        if (coordinatesTwo.size() > 0) {
            coordinatesTwo.clear();
        }
        coordinatesTwo.add(mLatlng.longitude);
        coordinatesTwo.add(mLatlng.latitude);

        int x3 = map.getRight();
        int y3 = map.getBottom();
        Log.i("地图右下角像素坐标", "setScreenCoordinates: " + x3 + "  " + y3);
        Point mPointThree = new Point(x3, y3);
        //这个是右下角的经纬度集合
        mLatlng = aMap.getProjection().fromScreenLocation(mPointThree);
        if (coordinatesThree.size() > 0) {
            coordinatesThree.clear();
        }
        coordinatesThree.add(mLatlng.longitude);
        coordinatesThree.add(mLatlng.latitude);

        int x4 = map.getLeft();
        int y4 = map.getBottom();
        Log.i("地图左下角像素坐标", "setScreenCoordinates: " + x4 + "  " + y4);
        Point mPointFour = new Point(x4, y4);
        //这个是左下角的经纬度集合
        mLatlng = aMap.getProjection().fromScreenLocation(mPointFour);
        if (coordinatesFour.size() > 0) {
            coordinatesFour.clear();
        }
        coordinatesFour.add(mLatlng.longitude);
        coordinatesFour.add(mLatlng.latitude);
    }

    private void initLocked(final String id) {
        // Sends the user's token and the machine id to the unlock call on the IO scheduler and
        // handles the answer on the main thread.
        HttpMethod.getApiService(getActivity()).getUnLock(LoginManager.getInstance().getToken(getActivity()), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an error the scanner is not finished here.
                        ErrorHandler.handleError(e, getActivity());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        ToastUtils.getInstance().showPromptToast("开锁成功");
                        Intent intent = new Intent(getActivity(), ChargeStatusActivity.class);
                        // The charging screen receives the machine id and the entry type "二维码".
                        intent.putExtra("number", id);
                        intent.putExtra("type", "二维码");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        // Finishing the scan closes the capture screen kept in mCaptureContext.
                        QrScan.getInstance().finishScan(mCaptureContext);
                    }
                });
    }


    /***
     * dialog 点击item的跳转
     */

    private void initDialogView(final Dialog mapDialog, View dialogView, final String id) {
        // User's position, as last stored in preferences by onLocationChanged or by the defaults.
        double longitude = Double.parseDouble(SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("locationX"));
        double latitude = Double.parseDouble(SharedPerferencesHelper.getInstance(HappyCharge.getInstance()).getStringValue("locationY"));
        parkDialog = dialogView.findViewById(R.id.park_dialog);
        linear = dialogView.findViewById(R.id.linear);
        chargeLocationName = (TextView) dialogView.findViewById(R.id.charge_location_name);
        chargeLocation = (TextView) dialogView.findViewById(R.id.charge_location);
        distance = (TextView) dialogView.findViewById(R.id.distance);
        fast = (TextView) dialogView.findViewById(R.id.fast);
        slow = (TextView) dialogView.findViewById(R.id.slow);
        chargePriceDialog = (TextView) dialogView.findViewById(R.id.charge_price);
        servicePriceDialog = (TextView) dialogView.findViewById(R.id.service_price);
        parkPriceDialog = (TextView) dialogView.findViewById(R.id.parking_price);
        // Views are looked up again in each new dialog's layout, so the fields always point at the
        // newest dialog.
        navigation = (Button) dialogView.findViewById(R.id.navigation);

        // Tapping the park_dialog view closes the dialog.
        parkDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapDialog != null) {
                    mapDialog.dismiss();
                }
            }
        });

        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapDialog != null) {
                    mapDialog.dismiss();
                }
                Intent intent = new Intent(getActivity(), SearchParkDetailActivity.class);
                intent.putExtra("id", id);
                // The park's coordinates, which showParkDetail sets once this dialog's park arrives.
                intent.putExtra("longitude", SearchFragment.this.longitude);
                intent.putExtra("latitude", SearchFragment.this.latitude);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNavigation();
            }
        });
        // Requests the park's detail; showParkDetail fills the views found above.
        loadParkDetail(id, longitude, latitude);
    }

    /**
     * 启动导航
     */

    private void setNavigation() {
        // Requires a nonzero user position in locationDialog; the destination is the park latitude
        // and longitude that showParkDetail set.
        if (locationDialog[1] != 0 && locationDialog[0] != 0) { //零点零零 的是在太平洋
            if (isInstallByread("com.autonavi.minimap")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Amap navigation URI with the park's coordinates; setPackage sends it only to the
                // Amap app.
                Uri uri = Uri.parse("androidamap://navi?sourceApplication=悦电&lat=" + latitude + "&lon=" + longitude + "&dev=0&style=0");
                intent.setData(uri);
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            } else {
                if (isInstallByread("com.baidu.BaiduMap")) {
                    startBaiduMap();
                } else {
                    // Without either map app, the in-app NavigationActivity gets the park's
                    // coordinates.
                    Intent intent = new Intent(getActivity(), NavigationActivity.class);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    startActivity(intent);
                }
            }
        }
    }

    private boolean isInstallByread(String packageName) {
        // Takes an existing data directory for the package as the app being installed.
        return new File("/data/data/" + packageName).exists();
    }

    private void startBaiduMap() {

        Intent intent = null;
        // Converts the park's coordinates into bd_latitude and bd_longitude before the Baidu URI
        // is built from them.
        bd_encrypt(latitude, longitude);
        if (locationDialog[1] != 0 && locationDialog[0] != 0) { //零点零零 的是在太平洋
            try {
                // Intent.getIntent parses an intent: URI, and its package part aims the intent at
                // the Baidu map app.
                intent = Intent.getIntent("intent://map/navi?location=" + bd_latitude + "," + bd_longitude + "&type=TIME" +
                        "&src=thirdapp.navi.hndist.sydt#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (isInstallByread("com.baidu.BaiduMap")) {
                startActivity(intent);
            }
        }
    }

    private void loadParkDetail(String id, double longitude, double latitude) {
        // Park coordinates are zeroed so the previous dialog's park is not reused; until
        // showParkDetail answers, navigation and the detail screen see 0.
        this.latitude = 0;
        this.longitude = 0;
        // Stored as [longitude, latitude], the order of the search lists.
        locationDialog[0] = longitude;
        locationDialog[1] = latitude;
        String token = LoginManager.getInstance().getToken(getActivity());
        parkDetailPresenter.loadParkDetail(getActivity(), id, token, locationDialog);
    }

    @Override
    public void showParkDetail(Park park) {
        if (park != null) {
            chargeLocationName.setText(park.getName());
            chargeLocation.setText(park.getAddress());
            // Distance from the user to the park, formatted by getdistance; 2345 m shows as
            // "2.3km" and 850.7 m as "850m".
            String dis = getdistance(getDistance(new LatLng(locationDialog[1], locationDialog[0]), new LatLng(park.getLatitude(), park.getLongitude())));
            distance.setText(dis);
            fast.setText(park.getFast_machines_count() + "");
            slow.setText(park.getSlow_machines_count() + "");
            chargePriceDialog.setText(park.getElectric_price() + "");
            servicePriceDialog.setText(park.getService_price() + "");
            parkPriceDialog.setText(park.getParking_fee() + "");
            latitude = 0.0;
            longitude = 0.0;
            // Kept for setNavigation, startBaiduMap and the detail screen's extras.
            latitude = park.getLatitude();
            longitude = park.getLongitude();
        }
    }

    /**
     * 关键字搜索的方法
     */
    protected void doSearchQuery(String keywords) {
        // Asks for the first page of up to 10 POIs matching the keywords in 上海; the answer arrives
        // in onPoiSearched.
        int currentPage = 1;
        query = new PoiSearch.Query(keywords, "", "上海");
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }

    /**
     * @param distance 距离，单位米；超过1000米时以km显示，保留一位小数
     */

    public String getdistance(double distance) {
        String s;
        // Above 1000 m the value is shown in km with at most one fraction digit, for example 2345
        // giving "2.3km".
        if (distance > 1000) {
            NumberFormat fmt = NumberFormat.getNumberInstance();
            fmt.setMaximumFractionDigits(1);
            s = fmt.format(distance / 1000.0) + "km";
        } else if (distance < 1000) {
            // Below 1000 m the meters are truncated, so 999.9 gives "999m".
            int dis = (int) distance;
            s = dis + "m";
        } else {
            // Only exactly 1000 m reaches this branch.
            s = "1km";
        }
        return s;
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * poi搜索结果回调
     */

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only AMap's success code counts; other codes are dropped without a message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Answers that belong to an older query object are dropped.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();// 取得第一页的poiitem数据
                    List<SuggestionCity> suggestionCities = result
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        // The first POI becomes the search center and parks are loaded without
                        // filters while searchtype stays 1, so showParks later centers the camera
                        // on that POI.
                        list.clear();
                        list.add(poiItems.get(0).getLatLonPoint().getLongitude());
                        list.add(poiItems.get(0).getLatLonPoint().getLatitude());
                        loadSearchParks(list, "", true, 0, 0, "", "", 0, 0);
                        // clearPoi draws the overlay for the new POIs and fits the camera to them.
                        clearPoi();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestCity(suggestionCities);
                    }
                }
            }
        }
    }


    /**
     * 用marker展示输入提示list选中数据
     *
     * @param tip
     */
    private void addTipMarker(Tip tip) {

        if (tip == null) {
            return;
        }
        // The marker is added first; if the tip has no point it keeps its default position but
        // still gets the title and address.
        mPoiMarker = aMap.addMarker(new MarkerOptions());
        LatLonPoint point = tip.getPoint();
        if (point != null) {
            LatLng markerPosition = new LatLng(point.getLatitude(),
                    point.getLongitude());
            mPoiMarker.setPosition(markerPosition);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 15));
        }
        mPoiMarker.setTitle(tip.getName());
        mPoiMarker.setSnippet(tip.getAddress());
    }

    /**
     * Removes any earlier overlay, draws a new one from poiItems and zooms the camera to fit all
     * of them.
     */
    private void clearPoi() {
        if (poiOverlay != null) {
            poiOverlay.removeFromMap();
            poiOverlay = null;
        }
        poiOverlay = new PoiOverlay(aMap, poiItems);
        poiOverlay.addToMap();
        poiOverlay.zoomToSpan();
    }


    /**
     * Removes the POI overlay and the latest tip marker; the mPoiMarker reference itself stays
     * set.
     */
    private void clearAllPoi() {
        if (poiOverlay != null) {
            poiOverlay.removeFromMap();
            poiOverlay = null;
        }
        if (mPoiMarker != null) {
            mPoiMarker.remove();
        }
    }

    /**
     * poi没有搜索到数据，返回一些推荐城市的信息
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        // Builds a text with one line per suggested city giving its name, city code and adcode.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
    }

    /**
     * Treats longitude as x and latitude as y, turns the point into a radius z and an angle theta,
     * nudges each by a small sine or cosine term of the coordinates, converts back and adds fixed
     * offsets. The results go into bd_longitude and bd_latitude, which startBaiduMap reads right
     * after the call.
     */
    void bd_encrypt(double gg_lat, double gg_lon) {

        double x = gg_lon, y = gg_lat;

        double z = Math.sqrt(x * x + y * y)

                + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);

        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);

        bd_longitude = z * Math.cos(theta)

                + 0.0065;

        bd_latitude = z * Math.sin(theta)

                + 0.006;

    }
}
