/*
 * Shows one charging station's details for the id passed in the launching intent, and lets the
 * user share it, mark or unmark it as a favourite, open its photo full screen, or navigate to it.
 * onCreate binds the views, reads the user's stored coordinates and asks the detail presenter for
 * the station. showParkDetail and accessError are the ParkDetailView callbacks for that request.
 * showParkDetail builds the share action and passes the Park to setViewName, which stores the
 * station coordinates and thumbnail URL that the click handlers read later. Favourite taps go to a
 * second presenter, whose view callback showFavorite flips the local flag and icon.
 */
package cn.mimeria.joycharge.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.myview.CircularImageView;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.common.util.DensityUtils;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.presenter.AddDeleteFavoritePresenter;
import cn.mimeria.joycharge.presenter.ParkDetailPresenter;
import cn.mimeria.joycharge.presenter.impl.AddDeleteFavoritePresenterImpl;
import cn.mimeria.joycharge.presenter.impl.ParkDetailPresenterImpl;
import cn.mimeria.joycharge.view.AddDeleteFavoriteView;
import cn.mimeria.joycharge.view.ParkDetailView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.NumberFormat;

public class SearchParkDetailActivity extends BaseActivity implements ParkDetailView,AddDeleteFavoriteView {
    @BindView(R.id.navigation)
    Button navigation;
    @BindView(R.id.fast_all)
    TextView fastAll;
    @BindView(R.id.slow_all)
    TextView slowAll;
    @BindView(R.id.fast_userful)
    TextView fastUserful;
    @BindView(R.id.slow_userful)
    TextView slowUserful;
    @BindView(R.id.charge_location_name)
    TextView chargeLocationName;
    @BindView(R.id.right_image)
    ImageView rightImage;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.star_one)
    ImageView starOne;
    @BindView(R.id.star_two)
    ImageView starTwo;
    @BindView(R.id.star_three)
    ImageView starThree;
    @BindView(R.id.star_four)
    ImageView starFour;
    @BindView(R.id.star_five)
    ImageView starFive;

    @BindView(R.id.image_back)
    ImageView imageBack;

    @BindView(R.id.charge_location)
    TextView chargeLocation;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.service_price)
    TextView servicePrice;
    @BindView(R.id.charge_price)
    TextView chargePrice;
    @BindView(R.id.charge_icon)
    CircularImageView chargeIcon;
    @BindView(R.id.open_time)
    TextView openTime;
    @BindView(R.id.parkig_free)
    TextView parkigFree;


    /**
     * A new dialog is created on every thumbnail tap; the field keeps the latest one so the
     * photo's click listener can cancel it.
     */
    private Dialog dialog;
    /**
     * Gate for the full-screen photo. setViewName sets it to true when the thumbnail URL is
     * non-empty, and again when Glide finishes loading the thumbnail.
     */
    private boolean iconOnClick;
    /**
     * Starts empty so the click handler's equals check works before the station arrives;
     * setViewName replaces it with the station thumbnail.
     */
    private String imageUrl="";

    /**
     * Station coordinates taken from the Park. Both stay 0 until setViewName runs, and navigation
     * does nothing while either is 0.
     */
    private double longitude;
    private double latitude;
    /**
     * Written only by bd_encrypt and read straight after in startBaiduMap to build the Baidu
     * navigation URI.
     */
    private double bd_latitude;
    private double bd_longitude;

    private String id;

    private ParkDetailPresenter presenter;
    private AddDeleteFavoritePresenter collectionpresenter;
    /**
     * The user's stored position. x comes from "locationX" and is used as the longitude; y comes
     * from "locationY" and is used as the latitude, both in loadData and in the distance
     * calculation.
     */
    private double x,y;

    @BindView(R.id.right_right_image)
    ImageView rightRightImage;

    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Local favourite state, seeded from the Park and flipped in showFavorite after each
     * add/delete callback.
     */
    private boolean isFavourite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_park_detail);
        ButterKnife.bind(this);
        rightImage.setVisibility(View.VISIBLE);
        rightRightImage.setVisibility(View.VISIBLE);
        imageBack.setVisibility(View.VISIBLE);
        title.setText("场站详情");
        // initview must run before loadData, because loadData reads the presenter, the id and the
        // coordinates that initview sets.
        initview();
        loadData();

        mShareListener = new SearchParkDetailActivity.CustomShareListener(this);

        chargeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when a thumbnail URL is known, so a tap before the station loads, or
                // when the thumbnail is empty, does nothing.
                if(iconOnClick&&!imageUrl.equals("")) {
                    dialog = new Dialog(SearchParkDetailActivity.this, R.style.ImageloadingDialogStyle);
                    View dialogView = LayoutInflater.from(SearchParkDetailActivity.this).inflate(R.layout.image_dialog, null);
                    dialog.setCancelable(true);
                    dialog.setContentView(dialogView);
                    dialog.show();
                    PhotoView pv = (PhotoView) dialogView.findViewById(R.id.photo_view);
                    // The cast to LinearLayout.LayoutParams requires the photo view in
                    // image_dialog to sit in a LinearLayout; the view is then stretched to the
                    // full screen size.
                    LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) pv.getLayoutParams();
                    layout.width = DensityUtils.getScreenWidth(SearchParkDetailActivity.this);
                    layout.height = DensityUtils.getScreenHeight(SearchParkDetailActivity.this);
                    pv.setLayoutParams(layout);
                    pv.enable();
                    // Tapping the photo itself closes the dialog, in addition to the back-key
                    // cancel enabled above.
                    pv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    // The image loads after show(), so the dialog appears first and the picture
                    // fills in when Glide delivers it; fitCenter keeps the whole picture visible.
                    initDialogView(imageUrl, pv);
                }
            }
        });
    }

    private void initDialogView(String imageurl, PhotoView pv) {
        Glide.with(SearchParkDetailActivity.this).load(imageurl).fitCenter().into(pv);
    }

    private void initview() {
        presenter = new ParkDetailPresenterImpl(this);
        collectionpresenter=new AddDeleteFavoritePresenterImpl(this);
        // The station id comes from the "id" extra and is reused for the detail request and for
        // every favourite toggle.
        id = getIntent().getStringExtra("id");
        //获取经纬度
        x = Double.parseDouble(SharedPerferencesHelper.getInstance(this).getStringValue("locationX"));
        y = Double.parseDouble(SharedPerferencesHelper.getInstance(this).getStringValue("locationY"));
    }

    private void loadData() {
        // The order is {longitude, latitude}, because x holds the longitude.
        double[] location = {x, y};
        String token = LoginManager.getInstance().getToken(this);
        presenter.loadParkDetail(this, id, token, location);
    }

    private void AddDelete() {
        String token = LoginManager.getInstance().getToken(this);
        // The request carries only the station id; no add-or-delete choice is sent from here, and
        // showFavorite inverts the current state when the callback arrives.
        ApiService.AddDeleteParemter addDeleteParemter=new ApiService.AddDeleteParemter(id);
        collectionpresenter.loadAddDelete(this,token,addDeleteParemter);
    }

    @Override
    public void showParkDetail(Park park) {
        // The share card links to the station's share URL, with the station name as title, the app
        // logo as thumbnail and the address as description.
        UMWeb web = new UMWeb(park.getShare_url());
        web.setTitle(park.getName());//标题
        web.setThumb(new UMImage(this, R.mipmap.app_logo));  //缩略图
        web.setDescription(park.getAddress());//描述
        // mShareAction is assigned only here, so the share icon's click handler depends on a
        // detail response having arrived.
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.MORE)
                .withText("悦电")
                .withMedia(web)
                .setCallback(mShareListener);
        rightImage.setEnabled(true);
        rightRightImage.setEnabled(true);
        setViewName(park);
    }

    @Override
    public void accessError(Throwable e) {
        ErrorHandler.handleError(e, this);
    }

    /**
     * Fills every detail view from the Park; a null result leaves the screen unchanged.
     */
    public void setViewName(Park result) {
        if (result != null) {
            longitude = result.getLongitude();
            latitude = result.getLatitude();
            imageUrl=result.getThumbnail();
            if(!imageUrl.equals("")){
                iconOnClick=true;
            }

            Glide.with(this)
                    .load(imageUrl).centerCrop()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            iconOnClick = true;
                            return false;
                        }
                    })
                    .into(chargeIcon);
            // Kept for showFavorite's toggle; the icon set next is green when the station is
            // already a favourite.
            isFavourite=result.is_favorited();
            if(result.is_favorited()){
                rightRightImage.setImageDrawable(getResources().getDrawable(R.mipmap.title_icon_collection_green));
            }else {
                rightRightImage.setImageDrawable(getResources().getDrawable(R.mipmap.title_icon_collection_n));
            }
            chargeLocationName.setText(result.getName());
            chargeLocation.setText(result.getAddress());

            //计算距离
            double myLatitude=y;
            double myLongitude=x;
            double clientLatitude=result.getLatitude();
            double clientLongitude=result.getLongitude();
            // LatLng takes the latitude first, so y and the station latitude are passed first.
            LatLng myLocation=new LatLng(myLatitude,myLongitude);
            LatLng clientLocation=new LatLng(clientLatitude,clientLongitude);
            double dis = getDistance(myLocation,clientLocation);
            // getDistance returns metres, and getdistance turns them into display text; for
            // example, 2345.6 becomes "2.3km".
            distance.setText(getdistance(dis));
            //销售电价
            chargePrice.setText(result.getElectric_price()+"");
            //服务费
            servicePrice.setText(result.getService_price()+"");
            /**
             * 公桩 公。悦桩 悦。私桩
             */
            setOwnerType(distance, result.getOwner_type());

            //设置星数
            setStar(result.getStars());
            //统计
            fastAll.setText(result.getFast_machines_count()+"");
            fastUserful.setText(result.getFast_leisure_machines_count()+"");
            slowAll.setText(result.getSlow_machines_count()+"");
            slowUserful.setText(result.getSlow_leisure_machines_count()+"");

            openTime.setText(result.getOpen_time());
            parkigFree.setText(result.getParking_fee_summary());
        }
    }

    /**
     * Formats a distance given in metres. Above 1000 it divides by 1000 and keeps at most one
     * decimal using the default locale's NumberFormat, so 2345.6 gives "2.3km". Below 1000 it
     * truncates to whole metres, so 999.9 gives "999米". Exactly 1000 gives "1千米".
     */
    public String getdistance(double dis){
        String distance="";
        if(dis>1000){
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(1);//设置保留多少位小数

            distance = nf.format(dis / 1000);
            distance = distance + "km";
        }else if(dis<1000){
            distance=(int)dis+"米";
        }else{
            distance="1千米";
        }
        return distance;
    }

    /**
     * Puts an owner-type icon at the left of the given TextView (here the distance line) for "悦",
     * "公" or "私". A null view, an empty type or any other value adds no icon.
     */
    public void setOwnerType(TextView textView,String str){
        if(textView==null || TextUtils.isEmpty(str))
            return ;
        int padding=getResources().getDimensionPixelSize(R.dimen.drawpadding);
        if(str.equals("悦")){
            Drawable drawable= getResources().getDrawable(R.mipmap.list_icon_yue);
            // setCompoundDrawables draws a drawable only with the bounds it already has, so they
            // are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(padding);
        }
        else if(str.equals("公") || TextUtils.isEmpty(str)){
            Drawable drawable= getResources().getDrawable(R.mipmap.list_icon_public);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(padding);
        }
        else if(str.equals("私")){
            Drawable drawable= getResources().getDrawable(R.mipmap.list_icon_private);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable,null, null, null);
            textView.setCompoundDrawablePadding(padding);
        }

    }

    /**
     * Only switches the stars above num to the empty icon, counting from starOne; stars at or
     * below num keep the image the layout gave them. For example, num 3 empties starFour and
     * starFive, while num 5 or more, or below 0, changes nothing.
     */
    public void setStar(int num){
        Drawable noStar = getResources().getDrawable(R.mipmap.list_icon_star_n);
        if(num==0){
            starOne.setImageDrawable(noStar);
            starTwo.setImageDrawable(noStar);
            starThree.setImageDrawable(noStar);
            starFour.setImageDrawable(noStar);
            starFive.setImageDrawable(noStar);
        }else if(num==1){
            starTwo.setImageDrawable(noStar);
            starThree.setImageDrawable(noStar);
            starFour.setImageDrawable(noStar);
            starFive.setImageDrawable(noStar);
        }else if(num==2){
            starThree.setImageDrawable(noStar);
            starFour.setImageDrawable(noStar);
            starFive.setImageDrawable(noStar);
        }else if(num==3){
            starFour.setImageDrawable(noStar);
            starFive.setImageDrawable(noStar);
        }else if(num==4){
            starFive.setImageDrawable(noStar);
        }
    }


    /**
     * Bound by ButterKnife to the navigation button, the back arrow, the share icon and the
     * favourite icon.
     */
    @OnClick({R.id.navigation, R.id.image_back,R.id.right_image,R.id.right_right_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation:
                // Skips navigation until setViewName has stored non-zero station coordinates.
                if(longitude!=0&&latitude!=0){
                    // Tries the AMap app first, then Baidu Map, then the in-app
                    // NavigationActivity, judging each app by whether its data directory exists.
                    if(isInstallByread("com.autonavi.minimap")){
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.DEFAULT");
                        // Passes the station latitude and longitude as they are, with no
                        // coordinate conversion, unlike the Baidu path.
                        Uri uri = Uri.parse("androidamap://navi?sourceApplication=悦电"
                                + "&lat=" + latitude + "&lon="
                                + longitude + "&dev=0&style=0");
                        intent.setData(uri);
                        intent.setPackage("com.autonavi.minimap");
                        startActivity(intent);
                    }else if(isInstallByread("com.baidu.BaiduMap")){
                        startBaiduMap();
                    }else {
                        // The fallback screen receives the station coordinates as double extras
                        // under "longitude" and "latitude".
                        Intent intent = new Intent(SearchParkDetailActivity.this, NavigationActivity.class);
                        intent.putExtra("longitude",longitude);//客户经度
                        intent.putExtra("latitude",latitude);//客户纬度
                        startActivity(intent);
                    }
                }
                break;
            case R.id.image_back:
                finish();
                // Called after finish() so the exit uses the left-in/right-out animation instead
                // of the default one.
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
                break;
            case R.id.right_image:
                // Runtime permissions apply from Android M onward. requestPermissions is
                // asynchronous, so the share panel opens right away without waiting for the
                // answer, and request code 123 is not handled in this class.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
                    ActivityCompat.requestPermissions(this, mPermissionList, 123);
                }
                mShareAction.open();
                break;
            case R.id.right_right_image:
                AddDelete();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can finish shares that returned from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showFavorite() {
        if(isFavourite){
            isFavourite=false;
            rightRightImage.setImageDrawable(getResources().getDrawable(R.mipmap.title_icon_collection_n));
        }else {
            isFavourite=true;
            rightRightImage.setImageDrawable(getResources().getDrawable(R.mipmap.title_icon_collection_green));
        }
    }

    @Override
    public void favoriteFail(Throwable throwable) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when the activity is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * Share callbacks for the panel built in showParkDetail. The listener holds the activity
     * through a WeakReference, so a pending share callback does not keep a finished activity
     * alive.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<SearchParkDetailActivity> mActivity;

        private CustomShareListener(SearchParkDetailActivity activity) {
            mActivity = new WeakReference(activity);}


        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WeChat favourite is matched by enum name and gets its own message. Every other
            // platform shows the success toast unless it is in the excluded list.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), "微信 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same platforms as in onResult get no failure toast; for the rest, the error
            // message is logged when one is supplied.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation always shows a toast, with no platform filter.
            Toast.makeText(mActivity.get(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    public void collection(final ImageView imageView){

    }

    /**
     * 调取百度地图
     */
    private void startBaiduMap(){
        // Converts the station coordinates into the bd_ fields first, then builds a Baidu Map
        // navigation intent from them. It runs only when the stored user coordinates x and y are
        // both non-zero and the Baidu app directory is found.
        Intent intent = null;
        bd_encrypt(latitude, longitude);
        if(y != 0 && x != 0){
            try {
                intent = Intent.getIntent("intent://map/navi?location="
                        + bd_latitude + "," + bd_longitude
                        + "&type=TIME"
                        + "&src=thirdapp.navi.hndist.sydt" + "#Intent;"
                        + "scheme=bdapp;"
                        + "package=com.baidu.BaiduMap;" + "end");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if(isInstallByread("com.baidu.BaiduMap")){
                startActivity(intent); }
        }
    }

    /**
     * Treats a package as installed when /data/data/<package> exists, checking the file path only,
     * not the package manager.
     */
    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }


    /**
     * Returns 0 when either point is null; otherwise AMapUtils.calculateLineDistance gives the
     * straight-line distance in metres.
     */
    public double getDistance(LatLng location,LatLng client) {
        double distance = 0;
        if (client == null || location == null) {
        } else {
            distance = AMapUtils.calculateLineDistance(location, client);
        }

        return distance ;
    }


    /**
     * Writes the result into the bd_latitude and bd_longitude fields instead of returning it. The
     * point is taken into polar form, its radius and angle are nudged by small sine and cosine
     * terms, and fixed offsets are added after converting back.
     */
    void bd_encrypt(double gg_lat, double gg_lon)
    {
        // These locals shadow the fields x and y, so the stored user position is not changed here.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        bd_longitude = z * Math.cos(theta) + 0.0065;
        bd_latitude = z * Math.sin(theta) + 0.006;
    }
}
