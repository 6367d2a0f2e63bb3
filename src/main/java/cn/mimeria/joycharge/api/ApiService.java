/*
 * Declares the Retrofit endpoints of the charging backend and the request-body classes they send.
 * Retrofit builds an implementation at runtime from the annotations, and through HttpMethod the
 * relative paths resolve against Constants.BASEURL. The Authorization header carries whatever
 * token string the caller passes, unchanged. Replies are typed as HttpResult where the server
 * envelope is parsed, or as ResponseBody or Response where the caller needs the raw body or the
 * HTTP status. Most nested classes are request bodies passed with @Body.
 */
package cn.mimeria.joycharge.api;

import cn.mimeria.joycharge.entity.Article;
import cn.mimeria.joycharge.entity.Banner;
import cn.mimeria.joycharge.entity.Car;
import cn.mimeria.joycharge.entity.Charge;
import cn.mimeria.joycharge.entity.Coupons;
import cn.mimeria.joycharge.entity.Favorite;
import cn.mimeria.joycharge.entity.HttpResult;
import cn.mimeria.joycharge.entity.Login;
import cn.mimeria.joycharge.entity.Machines;
import cn.mimeria.joycharge.entity.Orders;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.entity.Products;
import cn.mimeria.joycharge.entity.ReChargeRecord;
import cn.mimeria.joycharge.entity.Update;
import cn.mimeria.joycharge.entity.Url;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The returned Observables run only when subscribed, and each subscription issues a fresh request.
 * The varargs of getParkDetail become repeated coordinates[] query parameters, one per value.
 * getCoupons fills the whole path from type, so that argument picks the endpoint. createOrder
 * returns a Call that the caller must execute or enqueue, and it sends a prebuilt RequestBody.
 * getChangeUserInfo sends its map as form fields, one field per entry.
 */
public interface ApiService {

    //获取banner
    @GET("banners")
    Observable<HttpResult<List<Banner>>> getBanner();
    //获取停车场详情
    @GET("parks/{id}")
    Observable<HttpResult<Park>> getParkDetail(@Path("id") String id, @Header("Authorization") String token,@Query("coordinates[]")double... corrdinates);
    //获取商品详情
    @GET("products/{id}")
    Observable<HttpResult<List<Products>>> getPrdouctDetail(@Path("id") String id);
    //获取附近的停车场
    @POST("parks/searches")
    Observable<HttpResult<List<Park>>> getParks(@Body ParkParameter body);
    //获取首页取附近的停车场
    @POST("parks/searches")
    Observable<HttpResult<List<Park>>> getFirstPageParks(@Body FirstParkParameter body);
    //获取最近浏览的停车场设备
    @POST("parks/recent")
    Observable<HttpResult<List<Park>>> getRecentParks(@Header("Authorization") String token,@Body RecentParksParameter body);
    //获取地图上的停车场
    @POST("parks/map_searches")
    Observable<HttpResult<List<Park>>> getMapParks(@Body MapParksParemter body);
    //获取其它页面选取的停车场
    @POST("parks/searches")
    Observable<HttpResult<List<Park>>> getChooseParks(@Body ChooseRxBusParmeter body);
    //获取地图上主动选取的停车场
    @POST("parks/map_searches")
    Observable<HttpResult<List<Park>>> getChooseMapParks(@Body ChooseParksParemter body);
    //搜索成功之后加载下一页
    @POST("parks/searches")
    Observable<HttpResult<List<Park>>> getParksRecent(@Body ParkRecentParameter body);
    //获取登录
    @POST("users/simple_login")
    Observable<HttpResult<Login>> getLogin(@Body LoginParameter body);
    //获取新闻列表
    @GET("articles")
    Observable<HttpResult<List<Article>>> getArticles(@Query("page")int page,@Query("per")int per);
    //获取验证码
    @POST("sms")
    Observable<Response<HttpResult>> getSms(@Body SmsParameter body);
    //获取新闻详情
    @GET("articles/{id}")
    Observable<HttpResult<Article>> getArticleDetail(@Path("id") String id);
    //获取礼品栏
    @GET("products")
    Observable<HttpResult<List<Products>>> getProducts(@Query("page")int page,@Query("per")int per);

    //用户反馈
    @POST("feedbacks")
    Observable<Response<ResponseBody>> getFeedbacks(@Query("content")String content);
    //获取用户当前的状态
    @GET("users/me")
    Observable<HttpResult<Login>> getUserInfor(@Header("Authorization") String token);
    //检查版本更新
    @GET("natives/check_version")
    Observable<HttpResult<Update>> getUpdate(@Query("platform")String platform, @Query("version") String version);
    //更新registration_id
    @POST("users/upload_jpush")
    Observable<ResponseBody> getReLogin(@Header("Authorization") String token,@Body ReLoginParameter body);
    //第三方登录
    @POST("users/third_login")
    Observable<HttpResult<Login>> getThirdLogin(@Body ThirdLoginParameter body);
    //充电结束
    @POST("electric_records/{electric_records_id}/stop")
    Observable<HttpResult<Charge>> getEndCharge(@Header("Authorization") String token, @Path("electric_records_id") String electric_records_id);
    //开始充电
    @POST("electric_records/start")
    Observable<HttpResult<Charge>> getStartCharge(@Header("Authorization") String token,@Body StartChargeParameter body);
    //获取充电状态
    @GET("electric_record")
    Observable<HttpResult<Charge>> getChargeState(@Header("Authorization") String token);
    //获取机器状态
    @GET("machines/{client_no}")
    Observable<HttpResult<Machines>> getMachines(@Path("client_no") String client_no);
    //获取用户的充电记录
    @GET("electric_records")
    Observable<HttpResult<ReChargeRecord>> getReChargeRecord(@Header("Authorization") String token, @Query("page")int page, @Query("per")int per);
    //获取订单信息列表
    @GET("orders")
    Observable<HttpResult<Orders>> getOrders(@Header("Authorization") String token, @Query("page") int page, @Query("per") int per);
    //获取充电的订单号
    @POST("orders")
    Call<ResponseBody> createOrder(@Header("Authorization") String token, @Body RequestBody body);
    //解锁
    @POST("machines/{id}/unlock")
    Observable<ResponseBody> getUnLock(@Header("Authorization") String token,@Path("id") String id);
    //解锁
    @POST("electric_records/{id}/unlock")
    Observable<HttpResult<Charge>> getUnlocked(@Header("Authorization") String token, @Path("id") String id);
    //获取收藏列表
    @GET("favorites")
    Observable<HttpResult<List<Favorite>>> getFavorites(@Header("Authorization") String token);
    //添加或删除收藏
    @POST("favorites")
    Observable<ResponseBody> getAddDelete(@Header("Authorization") String token, @Body AddDeleteParemter body);
    //获取代金券
    @GET("{type}")
    Observable<HttpResult<List<Coupons>>> getCoupons(@Header("Authorization") String token, @Path("type") String type);
    //保存车辆信息
    @POST("cars")
    Observable<ResponseBody> getSaveCars(@Header("Authorization") String token,@Body SaveCars body);
    //解绑
    @DELETE("cars/{id}")
    Observable<ResponseBody> deleteCarInfo(@Header("Authorization") String token, @Path("id") String id);
    //提交电桩信息
    @POST("poles")
    Observable<ResponseBody> getPoles(@Header("Authorization") String token, @Body PolesParemter body);
    //通知车主挪车
    @POST("sms/move_car")
    Observable<ResponseBody> getTellCarMaster(@Header("Authorization") String token, @Body CarCode carCode);
    //退出登录
    @DELETE("users")
    Observable<ResponseBody> getLogout(@Header("Authorization") String token);
    //获取车牌信息
    @GET("cars")
    Observable<HttpResult<List<Car>>> getCars(@Header("Authorization") String token);

    //获取H5
    @GET("cars/wap")
    Observable<Response<Url>> getWap(@Header("Authorization") String token);
    //改变个人信息的Key_value:名字或者手机号或者生日或者性别
    @PUT("users")
    @FormUrlEncoded
    Observable<HttpResult<Login>> getChangeUserInfo(@Header("Authorization") String token,@FieldMap Map<String,String> fields);
    //签到
    @POST("users/signed")
    Observable<HttpResult<Login>> getSigned(@Header("Authorization") String token);
    /**
     * Base type for the user-update holders below. It declares no fields, so an instance of it
     * alone carries no data.
     */
    class ChangeUserInfoParameter{
        public ChangeUserInfoParameter(){}
    }
    /**
     * Each single-field subclass here carries one user attribute. The value is set only through
     * the constructor and cannot be read back, since the field is private and has no getter.
     */
    class ChangeUserNameParameter extends ChangeUserInfoParameter{
        private String username;

        public ChangeUserNameParameter(String username) {
            this.username = username;
        }
    }
    class ChangeUserTelephoneParameter extends ChangeUserInfoParameter{
        private String telephone;

        public ChangeUserTelephoneParameter(String telephone) {
            this.telephone = telephone;
        }
    }
    class ChangeUserBirthParameter extends ChangeUserInfoParameter{
        private String birth;

        public ChangeUserBirthParameter(String birth) {
            this.birth = birth;
        }
    }
    class ChangeUserAvatarParameter extends ChangeUserInfoParameter{
        private String avatar;

        public ChangeUserAvatarParameter(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Returns the avatar value itself, so concatenating or logging this object yields just
         * that string. With a null avatar it returns null.
         */
        @Override
        public String toString() {
            return  avatar;
        }
    }
    /**
     * Carries all six attributes at once. The constructor takes six Strings in the order gender,
     * telephone, email, username, avatar, birth, so a swapped pair compiles without warning.
     */
    class ChangeUserAllInfoParameter extends ChangeUserInfoParameter{
        private String gender;
        private String telephone;
        private String email;
        private String username;
        private String avatar;
        private String birth;

        public ChangeUserAllInfoParameter(String gender, String telephone, String email, String username, String avatar, String birth) {
            this.gender = gender;
            this.telephone = telephone;
            this.email = email;
            this.username = username;
            this.avatar = avatar;
            this.birth = birth;
        }
    }
    class ChangeUseGenderParameter extends ChangeUserInfoParameter{
        private String gender;

        public ChangeUseGenderParameter(String gender) {
            this.gender = gender;
        }
    }
    class ChangeUseremailParameter extends ChangeUserInfoParameter{
        private String email;

        public ChangeUseremailParameter(String email) {
            this.email = email;
        }
    }
    /**
     * Posted to sms with only a telephone. LoginParameter carries the same telephone field
     * alongside a code.
     */
    class SmsParameter{
        private String telephone;

        public SmsParameter(String telephone) {
            this.telephone = telephone;
        }
    }
    /**
     * Body for getFirstPageParks on parks/searches. Unlike ParkParameter, it has a name, a map
     * flag and a page size per, but no distance. map is a boxed Boolean and can be passed as null,
     * while both prices are primitive doubles and cannot. The constructor takes coordinates first.
     */
    class FirstParkParameter{
        private List<Double> coordinates;
        private String name;
        private Boolean map;
        private double electric_price;
        private double service_price;
        private String owner_type;
        private String order;
        private int page;
        private int per;

        public FirstParkParameter(List<Double> coordinates, String name, Boolean map, double electric_price, double service_price, String owner_type, String order, int page, int per) {
            this.name = name;
            this.map = map;
            this.electric_price = electric_price;
            this.service_price = service_price;
            this.owner_type = owner_type;
            this.order = order;
            this.coordinates = coordinates;
            this.page = page;
            this.per = per;
        }
    }
    /**
     * Body for getParks on the same parks/searches endpoint as FirstParkParameter and
     * ChooseRxBusParmeter. Here distance is an int and there is no page size. The constructor
     * takes coordinates second to last, after the filters, and page last: new ParkParameter(3000,
     * 1.2, 0.8, type, order, coords, 1) sends distance 3000, electric_price 1.2, service_price 0.8
     * and page 1.
     */
    class ParkParameter{
        private List<Double> coordinates;
        private int distance;
        private double electric_price;
        private double service_price;
        private String owner_type;
        private String order;
        private int page;

        public ParkParameter(int distance, double electric_price, double service_price, String owner_type, String order, List<Double> coordinates,int page) {
            this.distance = distance;
            this.electric_price = electric_price;
            this.service_price = service_price;
            this.owner_type = owner_type;
            this.order = order;
            this.coordinates = coordinates;
            this.page = page;
        }
    }
    /**
     * Posted with the Authorization token to parks/recent. It carries only coordinates and page
     * and has no per field.
     */
    class RecentParksParameter{
        private List<Double> coordinates;
        private int page;

        public RecentParksParameter(List<Double> coordinates,int page) {
            this.coordinates = coordinates;
            this.page = page;
        }
    }

    /**
     * Body for getParksRecent, which posts to parks/searches. It adds a sort order and an explicit
     * page size per to the coordinates and page.
     */
    class ParkRecentParameter{
        private String order;
        private List<Double> coordinates;
        private int page;
        private int per;

        public ParkRecentParameter(String order, List<Double> coordinates, int page, int per) {
            this.order = order;
            this.coordinates = coordinates;
            this.page = page;
            this.per = per;
        }
    }
    /**
     * Four separate coordinate lists, coordinates1 to coordinates4, posted to parks/map_searches
     * with no filters. The constructor fills them in that order.
     */
    class MapParksParemter{
        private List<Double> coordinates1;
        private List<Double> coordinates2;
        private List<Double> coordinates3;
        private List<Double> coordinates4;

        public MapParksParemter(List<Double> coordinates1, List<Double> coordinates2, List<Double> coordinates3, List<Double> coordinates4) {
            this.coordinates1 = coordinates1;
            this.coordinates2 = coordinates2;
            this.coordinates3 = coordinates3;
            this.coordinates4 = coordinates4;
        }
    }
    /**
     * Sends the same four coordinate lists as MapParksParemter to the same parks/map_searches
     * endpoint, plus electric_price, service_price and owner_type filters.
     */
    class ChooseParksParemter{
        private List<Double> coordinates1;
        private List<Double> coordinates2;
        private List<Double> coordinates3;
        private List<Double> coordinates4;
        private double electric_price;
        private double service_price;
        private String owner_type;

        public ChooseParksParemter(List<Double> coordinates1, List<Double> coordinates2, List<Double> coordinates3, List<Double> coordinates4, double electric_price, double service_price, String owner_type) {
            this.coordinates1 = coordinates1;
            this.coordinates2 = coordinates2;
            this.coordinates3 = coordinates3;
            this.coordinates4 = coordinates4;
            this.electric_price = electric_price;
            this.service_price = service_price;
            this.owner_type = owner_type;
        }
    }
    /**
     * Body for getChooseParks on parks/searches. It is the only request class here with getters
     * and setters, so an instance can be changed after construction and sent again. Its distance
     * is a double, unlike the int in ParkParameter. The constructor takes distance before
     * owner_type, although the fields are declared the other way round.
     */
    class ChooseRxBusParmeter{
        private List<Double> coordinates;
        private double electric_price;
        private double service_price;
        private double distance;
        private String owner_type;

        public ChooseRxBusParmeter(List<Double> coordinates, double electric_price, double service_price,double distance,String owner_type) {
            this.coordinates = coordinates;
            this.electric_price = electric_price;
            this.service_price = service_price;
            this.owner_type = owner_type;
            this.distance = distance;
        }

        public List<Double> getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(List<Double> coordinates) {
            this.coordinates = coordinates;
        }

        public double getElectric_price() {
            return electric_price;
        }

        public void setElectric_price(double electric_price) {
            this.electric_price = electric_price;
        }

        public double getService_price() {
            return service_price;
        }

        public void setService_price(double service_price) {
            this.service_price = service_price;
        }

        public String getOwner_type() {
            return owner_type;
        }

        public void setOwner_type(String owner_type) {
            this.owner_type = owner_type;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }

    /**
     * Phone login body: telephone and code, plus registration_id. The same registration_id field
     * appears in ThirdLoginParameter and is the only content of ReLoginParameter, which is posted
     * to users/upload_jpush.
     */
    class LoginParameter{
        private String telephone;
        private String code;
        private String registration_id;

        public LoginParameter(String telephone, String code, String registration_id) {
            this.telephone = telephone;
            this.code = code;
            this.registration_id = registration_id;
        }
    }

    /**
     * Body for users/third_login: register_type and open_id, plus username, avatar and
     * registration_id. The constructor takes avatar last, after username.
     */
    class ThirdLoginParameter{
        private String register_type;
        private String open_id;
        private String registration_id;
        private String username;
        private String avatar;

        public ThirdLoginParameter(String register_type, String open_id, String registration_id, String username,String avatar) {
            this.register_type = register_type;
            this.open_id = open_id;
            this.registration_id = registration_id;
            this.username = username;
            this.avatar=avatar;
        }
    }
    /**
     * Starts charging at the machine identified by client_no, the same key that getMachines uses
     * as its path segment. duration is an int whose unit this class does not fix.
     */
    class StartChargeParameter{
        private String client_no;
        private int duration;

        public StartChargeParameter(String client_no, int duration) {
            this.client_no = client_no;
            this.duration = duration;
        }
    }
    class ReLoginParameter{
        private String registration_id;

        public ReLoginParameter(String registration_id) {
            this.registration_id = registration_id;
        }
    }
    /**
     * Holds only park_id and has no action field, so the same body is posted to favorites for both
     * adding and removing.
     */
    class AddDeleteParemter{
        private String park_id;

        public AddDeleteParemter(String park_id) {
            this.park_id = park_id;
        }
    }
    /**
     * Vehicle record posted to cars. The four String arguments are telephone, car_code,
     * engine_code and frame_code in that order, so a swapped pair compiles silently. Removal goes
     * through deleteCarInfo by id rather than through this body.
     */
    class SaveCars{
        private String telephone;
        private String car_code;
        private String engine_code;
        private String frame_code;

        public SaveCars(String telephone, String car_code, String engine_code, String frame_code) {
            this.telephone = telephone;
            this.car_code = car_code;
            this.engine_code = engine_code;
            this.frame_code = frame_code;
        }
    }
    /**
     * Charging-pole submission posted to poles. All five values are Strings, taken in the order
     * telephone, username, address, category, notes.
     */
    class PolesParemter{
        private String telephone;
        private String username;
        private String address;
        private String category;
        private String notes;

        public PolesParemter(String telephone, String username, String address, String category, String notes) {
            this.telephone = telephone;
            this.username = username;
            this.address = address;
            this.category = category;
            this.notes = notes;
        }
    }

    /**
     * Plate number posted to sms/move_car. It uses the same car_code field name as SaveCars.
     */
    class CarCode{
        private String car_code;

        public CarCode(String car_code) {
            this.car_code = car_code;
        }
    }
}
