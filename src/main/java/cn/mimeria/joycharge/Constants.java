/*
 * Holds app-wide constants in one static holder: the API base URL, a default city with its
 * coordinates, integer message codes for map searches, route planning, geocoding and bus lines,
 * request and result codes, and string keys and tags. Nothing is computed. Every member is a
 * literal or a LatLng built once when the class loads.
 */
package cn.mimeria.joycharge;

import com.amap.api.maps2d.model.LatLng;

/**
 * 项目UI中使用的常量
 *
 */
public class Constants {

    public final static int ERROR = 1001;
    /**
     * ApiService paths such as "banners" are resolved against this base, so "banners" becomes
     * .../v1/banners. Retrofit rejects a base URL whose path does not end with a slash.
     */
    public static final String BASEURL = "https://api.charging.example/v1/";

    //七牛云上传凭证
    // A placeholder in Qiniu's form (access key:sign:base64 policy) with no real key or signature.
    public final static String QINIU_TOKEN = "QINIU_ACCESS_KEY:QINIU_SIGN:eyJzY29wZSI6ImpveWNoYXJnZSIsImRlYWRsaW5lIjo0MTAyNDQ0ODAwfQ==";

    public final static String DEFAULT_CITY = "上海";
    //上海
    public final static double SHANGHAI_X=121.501654;
    /**
     * Longitude is held in the X constant and latitude in the Y constant. That is the reverse of
     * the LatLng(latitude, longitude) order used by SHANGHAI below, which holds the same point.
     */
    public final static double SHANGHAI_Y=31.238068;

    //POI搜索
    public final static int POISEARCH = 4000;
    /**
     * Message codes are grouped by thousands: 2000s for route planning, 3000s for geocoding, 4000s
     * for POI search, 5000 for the next POI page and 6000s for bus lines. Together with ERROR and
     * the request and result codes, every int code in this class is distinct.
     */
    public final static int POISEARCH_NO_RESULT = 4001;

    //路线规划
    public final static int ROUTE_START_SEARCH = 2000;
    public final static int ROUTE_END_SEARCH = 2001;
    public final static int ROUTE_BUS_RESULT = 2002;
    public final static int ROUTE_DRIVING_RESULT = 2003;
    public final static int ROUTE_WALK_RESULT = 2004;
    public final static int ROUTE_NO_RESULT = 2005;

    //正向地理编码
    public final static int GEOCODER_RESULT = 3000;
    public final static int GEOCODER_NO_RESULT = 3001;


    public final static int POISEARCH_NEXT = 5000;

    //公交路线
    public final static int BUSLINE_LINE_RESULT = 6001;
    public final static int BUSLINE_id_RESULT = 6002;
    public final static int BUSLINE_NO_RESULT = 6003;

    //tip列表
    public final static String EXTRA_TIP ="ExtraTip";
    //关键字搜索
    public final static String KEY_WORDS_NAME = "KeyWord";

    //北京
    public final static LatLng BEIJING = new LatLng(39.90403, 116.407525);
    //中关村
    public final static LatLng ZHONGGUANCUN = new LatLng(39.983456, 116.315495);
    //上海
    public final static LatLng SHANGHAI = new LatLng(31.238068, 121.501654);
    //方恒
    public final static LatLng FANGHENG=new LatLng(39.989614,116.481763);
    //成都
    public final static LatLng CHENGDU = new LatLng(30.679879, 104.064855);
    //西安
    public final static LatLng XIAN = new LatLng(34.341568, 108.940174);
    //郑州
    public final static LatLng ZHENGZHOU = new LatLng(34.7466, 113.625367);

    /**
     * Unlike the constants around them, these fee and charge-type keys and the two registration
     * keys below are not final, so code elsewhere can reassign them at runtime.
     */
    public static String ELECTRICITYFEE="electricityFee";
    public static String SERVICEFEE="serviceFee";
    public static String CHARGE_TYPE="charge_type";

    public static final String LOCATION_X="locationX";
    public static final String LOCATION_Y="locationY";
    public static String REGISTRATION_ID = "registration_id";
    public static String REGISTRATION_ID_SUCCESS = "registration_id_success";

    public final static String START_CHOOSE="start_choose";
    public final static String RESTART_CHOOSE="restart_choose";
    //登陆状态
    public static final String USER_LOGIN="user_login";
    public static final String USER_LOGOUT="user_logout";
    /**
     * Matches the path prefix of the machines/{client_no} and machines/{id}/unlock endpoints in
     * ApiService.
     */
    public static final String QRSCRAN="machines/";
    public static final String PAY_SUCCESS="pay_success";
    public static final String JUMP_TO_CHARGESTATEFRAGMENT="jump_to_chargestatefragment";
    public static final String MAP_POSITION_SUCCESS="map_position_success";
    public static final String MAP_POSITION_FAIL="map_position_fail";
    public static final String CHANGE_USER_INFOR_SUCCESS="change_user_infor_success";
    public static final String CHANGE_USER_ICON_SUCCESS="change_user_icon_success";
    //扫描时RequestCode
    public static final int REQUEST_CODE = 100;
    /**
     * REQUEST_CODE and these two result codes are consecutive (100, 101, 102) and lie well apart
     * from the message codes above.
     */
    public static final int RESULT_CODE_INPUTTIPS = 101;
    public static final int RESULT_CODE_KEYWORDS = 102;
    //充电状态
    public static final String CHARGE_STATE="charge_state";
    //启动定位
    public static final String START_POSITIONING="start_positioning";
    public static final String START_POSITIONING_SUCCESS="start_positioning_success";


}
