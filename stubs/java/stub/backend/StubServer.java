// Stand-in for the app's backend server (Constants.BASEURL), which can't be had here: a small
// in-memory replacement on the JDK's HttpServer, seeded from seed.json beside this class. It serves
// the API under /v1/ and Qiniu's form upload at POST /.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    // Reads the seed's transient (server-only) fields too; GSON leaves them out of replies.
    private static final Gson SEED = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
    private static final double LAT = 31.238068, LON = 121.501654;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Db db;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private final List<String> failing = new ArrayList<>();
    private int seq = 1000;
    private long offset;

    static class Db {
        List<Park> parks;
        List<Machine> machines;
        List<User> users;
        List<Car> cars;
        List<Order> orders;
        List<Record> electric_records;
        List<Note> coupons, messages;
        List<JsonObject> articles, products, banners;
        Map<String, JsonObject> versions;
        List<JsonObject> feedbacks = new ArrayList<>(), poles = new ArrayList<>();
    }

    static class Park {
        String id, name, address, parking_fee_summary, open_time, thumbnail, share_url, owner_type;
        double latitude, longitude, electric_price, service_price, parking_fee;
        int stars;
    }

    static class Machine {
        String client_no, park_id, user_id, record_id;
        boolean fast;
        double power;
    }

    static class User {
        String auth_token = "", id, telephone = "", username = "", gender = "", birth = "", avatar = "", email = "",
                register_type = "", open_id = "", current_machine_client_no = "", current_electric_record_id = "";
        double wallet, bonus_points;
        transient String registration_id, signed_on, password;
        transient List<String> recent = new ArrayList<>(), favorites = new ArrayList<>();
    }

    static class Car {
        String id, car_code, telephone, engine_code, frame_code;
        transient String user_id;
    }

    static class Order {
        String id, order_no, channel, status, created_at;
        double price;
        transient String user_id;
    }

    static class Record {
        String id, client_no, status, created_at, park_name;
        double wallet_fee, total_fee, electric_price, service_price, park_electric_price, park_service_price,
                current_total_fee, quantity;
        int duration;
        boolean machine_with_gun;
        transient String user_id, park_id;
        transient long start_ms;
        transient double power;
        transient int planned;
    }

    static class Note {
        String id, title, content, created_at, expired_at;
        double price;
        transient String user_id;
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The seed names this server's address as {server} (its images).
        try (Scanner in = new Scanner(StubServer.class.getResourceAsStream("seed.json"), "UTF-8")) {
            db = SEED.fromJson(in.useDelimiter("\\A").next().replace("{server}", url()), Db.class);
        }
        http.createContext("/", this::handle);
        http.createContext("/images/", this::image);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    /** The last login code "sent" to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The push registration id the user of this phone last signed in with, or null. */
    public synchronized String registrationId(String phone) {
        for (User u : db.users) if (u.telephone.equals(phone)) return u.registration_id;
        return null;
    }

    /** The texts of the feedbacks received so far. */
    public synchronized List<String> feedbacks() {
        List<String> list = new ArrayList<>();
        for (JsonObject f : db.feedbacks) list.add(f.get("content").getAsString());
        return list;
    }

    /** The next request to this path (e.g. "v1/articles") answers 500, as a server fault would. */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    /** Moves the server's clock forward (charge durations, sign-in day, dates). */
    public synchronized void advance(long seconds) {
        offset += seconds * 1000;
    }

    /** What Ping++ would report after a payment: marks the top-up paid and credits the wallet. */
    public synchronized void pay(String orderNo) {
        for (Order o : db.orders) {
            if (o.order_no.equals(orderNo) && !"paid".equals(o.status)) {
                o.status = "paid";
                User u = userById(o.user_id);
                u.wallet = round(u.wallet + o.price);
            }
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8123).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String out;
        try {
            Req r = new Req(ex);
            Object res;
            synchronized (this) {
                res = route(r);
            }
            status = r.status;
            if (res instanceof String) {
                type = "text/html; charset=utf-8";
                out = (String) res;
            } else {
                out = GSON.toJson((JsonElement) res);
            }
        } catch (Fail f) {
            status = f.status;
            out = GSON.toJson(msg(f.getMessage()));
        } catch (JsonParseException | NumberFormatException | IllegalStateException | UnsupportedOperationException e) {
            status = 400;
            out = GSON.toJson(msg("请求格式错误: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(msg(String.valueOf(e)));
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // Qiniu's SDK counts a reply as OK only when it carries a request id.
        ex.getResponseHeaders().set("X-Reqid", Integer.toHexString(random.nextInt()));
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Any /images/ path: a 400x200 PNG in one light blue. */
    private void image(HttpExchange ex) throws IOException {
        BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, 0x90CAF9);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        png.writeTo(ex.getResponseBody());
        ex.close();
    }

    private Object route(Req r) {
        if (failing.remove(r.path)) throw new Fail(500, "服务器错误");
        if (r.path.isEmpty() && r.method.equals("POST")) return qiniu(r);
        if (r.path.equals("wap/cars"))
            return "<html><head><meta charset=\"utf-8\"><title>服务协议</title></head><body><h3>服务协议</h3>"
                    + "<p>本地测试服务器提供的用户服务协议页面。</p></body></html>";
        if (!r.path.startsWith("v1/")) throw new Fail(404, "Not found: " + r.method + " /" + r.path);
        r.path = r.path.substring(3);
        JsonObject b = r.body();
        if (r.at("GET", "banners")) return data(db.banners);
        if (r.at("GET", "articles")) return data(page(db.articles, r.qint("page", 1), r.qint("per", 20)));
        if (r.at("GET", "articles/{id}")) return data(find(db.articles, r.arg, "文章不存在"));
        if (r.at("GET", "products")) return data(page(db.products, r.qint("page", 1), r.qint("per", 20)));
        if (r.at("GET", "products/{id}")) return data(Collections.singletonList(find(db.products, r.arg, "商品不存在")));
        if (r.at("POST", "parks/searches")) return data(searchParks(b, false));
        if (r.at("POST", "parks/map_searches")) return data(searchParks(b, true));
        if (r.at("GET", "parks/{id}")) {
            User u = userOrNull(r);
            Park p = park(r.arg);
            if (u != null) visit(u, p.id);
            return data(parkJson(p, u));
        }
        if (r.at("POST", "parks/recent")) {
            User u = auth(r);
            JsonArray list = new JsonArray();
            for (String id : page(u.recent, (int) num(b, "page"), 10)) list.add(parkJson(park(id), u));
            return data(list);
        }
        if (r.at("POST", "sms")) {
            String phone = str(b, "telephone");
            if (!phone.matches("1\\d{10}")) throw new Fail(422, "手机号码格式不正确");
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(phone, code);
            System.out.println("[stub backend] SMS to " + phone + ": 验证码 " + code);
            return msg("验证码已发送");
        }
        if (r.at("POST", "users/simple_login")) {
            String phone = str(b, "telephone"), code = str(b, "code");
            User u = null;
            for (User x : db.users) if (x.telephone.equals(phone)) u = x;
            // The code is the SMS code just sent, or the user's password (the password page).
            boolean password = u != null && code.equals(u.password);
            if (code.isEmpty() || !password && !code.equals(smsCodes.get(phone))) throw new Fail(422, "验证码错误");
            smsCodes.remove(phone);
            if (u == null) {
                u = newUser();
                u.telephone = phone;
                u.username = "用户" + phone.substring(phone.length() - 4);
            }
            return login(u, str(b, "registration_id"));
        }
        if (r.at("POST", "users/third_login")) {
            String type = str(b, "register_type"), openId = str(b, "open_id");
            if (type.isEmpty() || openId.isEmpty()) throw new Fail(422, "缺少第三方账号信息");
            User u = null;
            for (User x : db.users) if (x.register_type.equals(type) && x.open_id.equals(openId)) u = x;
            if (u == null) {
                u = newUser();
                u.register_type = type;
                u.open_id = openId;
                u.username = str(b, "username");
                u.avatar = str(b, "avatar");
            }
            return login(u, str(b, "registration_id"));
        }
        if (r.at("DELETE", "users")) {
            User u = userOrNull(r);
            if (u != null) u.auth_token = "";
            return msg("已退出登录");
        }
        if (r.at("GET", "cars/wap")) {
            JsonObject o = new JsonObject();
            o.addProperty("url", url() + "/wap/cars");
            return o;
        }
        if (r.at("GET", "machines/{no}")) {
            Machine m = machine(r.arg);
            Park p = park(m.park_id);
            JsonObject o = new JsonObject();
            o.addProperty("client_no", m.client_no);
            o.addProperty("park_id", p.id);
            o.addProperty("park_name", p.name);
            o.addProperty("park_electric_price", p.electric_price);
            o.addProperty("park_service_price", p.service_price);
            o.addProperty("fast", m.fast);
            o.addProperty("status", m.record_id != null ? "charging" : m.user_id != null ? "reserved" : "idle");
            return data(o);
        }
        if (r.at("POST", "feedbacks")) {
            String content = r.query.containsKey("content") ? r.query.get("content").trim() : "";
            if (content.isEmpty()) throw new Fail(422, "反馈内容不能为空");
            JsonObject o = new JsonObject();
            o.addProperty("id", next());
            o.addProperty("content", content);
            o.addProperty("created_at", time());
            db.feedbacks.add(o);
            return data(o);
        }
        if (r.at("GET", "natives/check_version")) {
            JsonObject latest = db.versions.get(r.query.get("platform"));
            if (latest == null) throw new Fail(404, "未知平台");
            JsonObject o = latest.deepCopy();
            boolean newer = compareVersions(latest.get("version").getAsString(), r.query.get("version")) > 0;
            o.addProperty("force", newer && latest.get("force").getAsBoolean());
            return data(o);
        }
        User u = auth(r);
        if (r.at("GET", "users/me")) return data(u);
        if (r.at("PUT", "users")) {
            Map<String, String> form = r.form();
            for (Map.Entry<String, String> e : form.entrySet()) {
                String v = e.getValue().trim();
                switch (e.getKey()) {
                    case "username":
                        if (v.isEmpty()) throw new Fail(422, "昵称不能为空");
                        u.username = v;
                        break;
                    case "gender":
                        if (!v.equals("男") && !v.equals("女")) throw new Fail(422, "性别只能是男或女");
                        u.gender = v;
                        break;
                    case "telephone":
                        if (!v.matches("1\\d{10}")) throw new Fail(422, "手机号码格式不正确");
                        for (User x : db.users) if (x != u && x.telephone.equals(v)) throw new Fail(422, "该手机号已被使用");
                        u.telephone = v;
                        break;
                    case "birth":
                        u.birth = v;
                        break;
                    case "avatar":
                        u.avatar = v;
                        break;
                    case "email":
                        u.email = v;
                        break;
                }
            }
            return data(u);
        }
        if (r.at("POST", "users/signed")) {
            String today = time().substring(0, 10);
            if (today.equals(u.signed_on)) throw new Fail(422, "今天已经签到过了");
            u.signed_on = today;
            u.bonus_points += 10;
            return data(u);
        }
        if (r.at("POST", "users/upload_jpush")) {
            u.registration_id = str(b, "registration_id");
            return msg("已更新");
        }
        if (r.at("GET", "favorites")) {
            JsonArray list = new JsonArray();
            for (String id : u.favorites) {
                JsonObject f = new JsonObject();
                f.add("park", parkJson(park(id), u));
                list.add(f);
            }
            return data(list);
        }
        if (r.at("POST", "favorites")) {
            Park p = park(str(b, "park_id"));
            if (!u.favorites.remove(p.id)) u.favorites.add(0, p.id);
            JsonObject o = new JsonObject();
            o.addProperty("park_id", p.id);
            o.addProperty("is_favorited", u.favorites.contains(p.id));
            return data(o);
        }
        if (r.at("GET", "coupons")) return data(notes(db.coupons, u));
        if (r.at("GET", "messages")) return data(notes(db.messages, u));
        if (r.at("GET", "cars")) {
            List<Car> cars = new ArrayList<>();
            for (Car c : db.cars) if (u.id.equals(c.user_id)) cars.add(c);
            return data(cars);
        }
        if (r.at("POST", "cars")) {
            String code = str(b, "car_code").trim().toUpperCase();
            if (code.isEmpty()) throw new Fail(422, "车牌号不能为空");
            if (carByCode(code) != null) throw new Fail(422, "该车牌已被绑定");
            Car c = new Car();
            c.id = next();
            c.car_code = code;
            c.telephone = str(b, "telephone").isEmpty() ? u.telephone : str(b, "telephone");
            c.engine_code = str(b, "engine_code");
            c.frame_code = str(b, "frame_code");
            c.user_id = u.id;
            db.cars.add(c);
            return data(c);
        }
        if (r.at("DELETE", "cars/{id}")) {
            for (Car c : db.cars) {
                if (c.id.equals(r.arg) && u.id.equals(c.user_id)) {
                    db.cars.remove(c);
                    return data(c);
                }
            }
            throw new Fail(404, "车辆不存在");
        }
        if (r.at("POST", "sms/move_car")) {
            Car c = carByCode(str(b, "car_code").trim().toUpperCase());
            if (c == null) throw new Fail(404, "未找到该车辆的车主");
            System.out.println("[stub backend] SMS to " + c.telephone + ": 您的车辆 " + c.car_code + " 需要挪车");
            Note n = new Note();
            n.id = next();
            n.title = "挪车通知";
            n.content = "您的车辆 " + c.car_code + " 挡住了其他车辆,请尽快挪车。";
            n.created_at = time();
            n.expired_at = "";
            n.user_id = c.user_id;
            db.messages.add(n);
            return msg("已通知车主");
        }
        if (r.at("POST", "poles")) {
            if (str(b, "telephone").isEmpty() || str(b, "address").isEmpty()) throw new Fail(422, "请填写电话和地址");
            JsonObject o = b.deepCopy();
            o.addProperty("id", next());
            o.addProperty("created_at", time());
            db.poles.add(o);
            return data(o);
        }
        if (r.at("POST", "machines/{no}/unlock")) {
            Machine m = machine(r.arg);
            if (!u.current_electric_record_id.isEmpty()) throw new Fail(422, "您还有未结束的充电");
            if (m.record_id != null || (m.user_id != null && !m.user_id.equals(u.id))) throw new Fail(409, "设备正在使用中");
            for (Machine x : db.machines) if (u.id.equals(x.user_id)) x.user_id = null;
            m.user_id = u.id;
            JsonObject o = new JsonObject();
            o.addProperty("client_no", m.client_no);
            o.addProperty("park_name", park(m.park_id).name);
            return data(o);
        }
        if (r.at("POST", "electric_records/start")) {
            Machine m = machine(str(b, "client_no"));
            if (m.record_id != null || (m.user_id != null && !m.user_id.equals(u.id))) throw new Fail(409, "设备正在使用中");
            if (!u.current_electric_record_id.isEmpty()) throw new Fail(422, "您还有未结束的充电");
            if (u.wallet <= 0) throw new Fail(422, "钱包余额不足,请先充值");
            Park p = park(m.park_id);
            Record c = new Record();
            c.id = next();
            c.client_no = m.client_no;
            c.status = "started";
            c.created_at = time();
            c.park_name = p.name;
            c.park_electric_price = p.electric_price;
            c.park_service_price = p.service_price;
            c.machine_with_gun = true;
            c.user_id = u.id;
            c.park_id = p.id;
            c.start_ms = now();
            c.power = m.power;
            c.planned = (int) num(b, "duration");
            db.electric_records.add(c);
            for (Machine x : db.machines) if (u.id.equals(x.user_id)) x.user_id = null;
            m.user_id = u.id;
            m.record_id = c.id;
            u.current_machine_client_no = m.client_no;
            u.current_electric_record_id = c.id;
            visit(u, p.id);
            refresh(c);
            return data(c);
        }
        if (r.at("GET", "electric_record")) {
            if (u.current_electric_record_id.isEmpty()) throw new Fail(422, "当前没有充电");
            Record c = record(u, u.current_electric_record_id);
            refresh(c);
            return data(c);
        }
        if (r.at("POST", "electric_records/{id}/stop")) {
            Record c = record(u, r.arg);
            refresh(c);
            if (!"started".equals(c.status)) throw new Fail(422, "充电已经停止");
            finish(c);
            return data(c);
        }
        if (r.at("POST", "electric_records/{id}/unlock")) {
            Record c = record(u, r.arg);
            refresh(c);
            if ("finished".equals(c.status)) throw new Fail(422, "充电已经结束");
            if ("started".equals(c.status)) finish(c);
            c.status = "finished";
            c.machine_with_gun = false;
            u.current_machine_client_no = "";
            u.current_electric_record_id = "";
            Machine m = machine(c.client_no);
            m.user_id = null;
            m.record_id = null;
            return data(c);
        }
        if (r.at("GET", "electric_records")) {
            List<Record> done = new ArrayList<>();
            double total = 0, electric = 0, service = 0;
            for (Record c : db.electric_records) {
                if (!u.id.equals(c.user_id) || "started".equals(c.status)) continue;
                done.add(0, c);
                total += c.total_fee;
                electric += c.electric_price;
                service += c.service_price;
            }
            JsonObject sums = new JsonObject();
            sums.addProperty("total_price", round(total));
            sums.addProperty("electric_price", round(electric));
            sums.addProperty("service_price", round(service));
            JsonObject o = new JsonObject();
            o.add("electricRecordsPrice", sums);
            o.add("electric_records", GSON.toJsonTree(page(done, r.qint("page", 1), r.qint("per", 10))));
            return data(o);
        }
        if (r.at("GET", "orders")) {
            List<Order> mine = new ArrayList<>();
            double total = 0;
            for (Order o : db.orders) {
                if (!u.id.equals(o.user_id)) continue;
                mine.add(0, o);
                if ("paid".equals(o.status)) total += o.price;
            }
            JsonObject o = new JsonObject();
            o.addProperty("total_price", round(total));
            o.add("orders", GSON.toJsonTree(page(mine, r.qint("page", 1), r.qint("per", 10))));
            return data(o);
        }
        if (r.at("POST", "orders")) {
            String channel = str(b, "channel");
            double price = round(num(b, "price"));
            if (!channel.equals("wx") && !channel.equals("alipay")) throw new Fail(422, "不支持的支付方式");
            if (price <= 0) throw new Fail(422, "充值金额必须大于0");
            Order o = new Order();
            o.id = next();
            o.order_no = time().replaceAll("\\D", "") + o.id;
            o.channel = channel;
            o.status = "unpaid";
            o.created_at = time();
            o.price = price;
            o.user_id = u.id;
            db.orders.add(o);
            JsonObject ch = new JsonObject();
            ch.addProperty("id", "ch_" + o.order_no);
            ch.addProperty("object", "charge");
            ch.addProperty("created", now() / 1000);
            ch.addProperty("livemode", false);
            ch.addProperty("paid", false);
            ch.addProperty("app", "app_local");
            ch.addProperty("channel", channel);
            ch.addProperty("order_no", o.order_no);
            ch.addProperty("amount", Math.round(price * 100));
            ch.addProperty("currency", "cny");
            ch.addProperty("subject", "钱包充值");
            ch.addProperty("body", "钱包充值 " + price + " 元");
            // The credential is an empty object here, unlike a Ping++ charge, whose credential
            // carries the chosen channel's payment parameters.
            ch.add("credential", new JsonObject());
            return ch;
        }
        throw new Fail(404, "Not found: " + r.method + " /v1/" + r.path);
    }

    private JsonObject login(User u, String registrationId) {
        if (u.auth_token.isEmpty()) u.auth_token = UUID.randomUUID().toString().replace("-", "");
        if (!registrationId.isEmpty()) u.registration_id = registrationId;
        return data(u);
    }

    private User newUser() {
        User u = new User();
        u.id = next();
        db.users.add(u);
        return u;
    }

    private JsonArray searchParks(JsonObject b, boolean map) {
        double[] at = point(b.get("coordinates"));
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        if (map) {
            for (int i = 1; i <= 4; i++) {
                double[] c = point(b.get("coordinates" + i));
                if (c == null) throw new Fail(422, "缺少地图范围坐标");
                minLat = Math.min(minLat, c[0]);
                maxLat = Math.max(maxLat, c[0]);
                minLon = Math.min(minLon, c[1]);
                maxLon = Math.max(maxLon, c[1]);
            }
            if (at == null) at = new double[]{(minLat + maxLat) / 2, (minLon + maxLon) / 2};
        }
        final double[] from = at == null ? new double[]{LAT, LON} : at;
        double electric = num(b, "electric_price"), service = num(b, "service_price"), radius = num(b, "distance");
        String owner = str(b, "owner_type"), name = str(b, "name");
        List<Park> found = new ArrayList<>();
        for (Park p : db.parks) {
            // The app's filter screen counts electricity <= 0.3 (its lowest mark) as no filter.
            if (electric > 0.3 && p.electric_price > electric) continue;
            if (service > 0 && p.service_price > service) continue;
            if (!owner.isEmpty() && !owner.equals(p.owner_type)) continue;
            if (!name.isEmpty() && !p.name.contains(name) && !p.address.contains(name)) continue;
            if (radius > 0 && distance(p, from) > radius) continue;
            if (map && (p.latitude < minLat || p.latitude > maxLat || p.longitude < minLon || p.longitude > maxLon)) continue;
            found.add(p);
        }
        Comparator<Park> byDistance = Comparator.comparingDouble(p -> distance(p, from));
        found.sort("price".equals(str(b, "order"))
                ? Comparator.comparingDouble((Park p) -> p.electric_price + p.service_price).thenComparing(byDistance)
                : byDistance);
        JsonArray list = new JsonArray();
        for (Park p : page(found, (int) num(b, "page"), (int) num(b, "per"))) list.add(parkJson(p, null));
        return list;
    }

    /** [latitude, longitude] from the app's [longitude, latitude], or null. */
    private static double[] point(JsonElement e) {
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() < 2) return null;
        return new double[]{e.getAsJsonArray().get(1).getAsDouble(), e.getAsJsonArray().get(0).getAsDouble()};
    }

    private static double distance(Park p, double[] at) {
        double dLat = Math.toRadians(p.latitude - at[0]), dLon = Math.toRadians(p.longitude - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(p.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private JsonObject parkJson(Park p, User u) {
        JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
        int[] n = new int[4];
        for (Machine m : db.machines) {
            if (!m.park_id.equals(p.id)) continue;
            int i = m.fast ? 0 : 1;
            n[i]++;
            if (m.user_id == null && m.record_id == null) n[i + 2]++;
        }
        o.addProperty("fast_machines_count", n[0]);
        o.addProperty("slow_machines_count", n[1]);
        o.addProperty("fast_leisure_machines_count", n[2]);
        o.addProperty("slow_leisure_machines_count", n[3]);
        o.addProperty("is_favorited", u != null && u.favorites.contains(p.id));
        return o;
    }

    private void visit(User u, String parkId) {
        u.recent.remove(parkId);
        u.recent.add(0, parkId);
    }

    /** Brings a running charge's duration, energy and fees up to now; the planned duration or the wallet's end stops it. */
    private void refresh(Record c) {
        if ("started".equals(c.status)) {
            int secs = (int) ((now() - c.start_ms) / 1000);
            int limit = (int) (userById(c.user_id).wallet / (c.power / 3600 * (c.park_electric_price + c.park_service_price)));
            if (c.planned > 0) limit = Math.min(limit, c.planned);
            boolean due = secs >= limit;
            c.duration = due ? limit : secs;
            c.quantity = round(c.power * c.duration / 3600);
            c.electric_price = round(c.quantity * c.park_electric_price);
            c.service_price = round(c.quantity * c.park_service_price);
            c.total_fee = c.current_total_fee = round(c.electric_price + c.service_price);
            if (due) finish(c);
        }
        c.wallet_fee = userById(c.user_id).wallet;
    }

    private void finish(Record c) {
        User u = userById(c.user_id);
        c.status = "stopped";
        u.wallet = Math.max(0, round(u.wallet - c.total_fee));
        c.wallet_fee = u.wallet;
    }

    private List<Note> notes(List<Note> all, User u) {
        List<Note> list = new ArrayList<>();
        for (Note n : all) if (n.user_id == null || n.user_id.equals(u.id)) list.add(0, n);
        return list;
    }

    private User auth(Req r) {
        User u = userOrNull(r);
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    private User userOrNull(Req r) {
        if (r.token == null || r.token.isEmpty()) return null;
        for (User u : db.users) if (r.token.equals(u.auth_token)) return u;
        return null;
    }

    private User userById(String id) {
        for (User u : db.users) if (u.id.equals(id)) return u;
        throw new Fail(404, "用户不存在");
    }

    private Park park(String id) {
        for (Park p : db.parks) if (p.id.equals(id)) return p;
        throw new Fail(404, "停车场不存在");
    }

    private Machine machine(String no) {
        for (Machine m : db.machines) if (m.client_no.equals(no)) return m;
        throw new Fail(404, "设备编号不存在");
    }

    private Record record(User u, String id) {
        for (Record c : db.electric_records) if (c.id.equals(id) && u.id.equals(c.user_id)) return c;
        throw new Fail(404, "充电记录不存在");
    }

    private Car carByCode(String code) {
        for (Car c : db.cars) if (c.car_code.equalsIgnoreCase(code)) return c;
        return null;
    }

    private static JsonObject find(List<JsonObject> list, String id, String missing) {
        for (JsonObject o : list) if (o.get("id").getAsString().equals(id)) return o;
        throw new Fail(404, missing);
    }

    private static <T> List<T> page(List<T> all, int page, int per) {
        if (per <= 0) return all;
        int from = Math.min((Math.max(page, 1) - 1) * per, all.size());
        return all.subList(from, Math.min(from + per, all.size()));
    }

    private Object qiniu(Req r) {
        Map<String, byte[]> parts = r.multipart();
        // Only the presence of a token is checked here, unlike Qiniu, which refuses with 401 an
        // upload whose token is not a valid signed upload policy.
        if (!parts.containsKey("token")) throw new Fail(401, "token not specified");
        if (!parts.containsKey("file")) throw new Fail(400, "file not specified");
        // The file's bytes are only hashed and then dropped, so no upload can be fetched back
        // afterwards, unlike Qiniu, which stores the file under the returned key.
        String hash = etag(parts.get("file"));
        JsonObject o = new JsonObject();
        o.addProperty("key", parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash);
        o.addProperty("hash", hash);
        return o;
    }

    /** Qiniu's etag: url-safe base64 of a tag byte and the SHA-1 of the data (or of its 4 MB blocks' SHA-1s). */
    private static String etag(byte[] data) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            int block = 4 << 20;
            byte[] digest;
            byte tag = 0x16;
            if (data.length <= block) {
                digest = sha.digest(data);
            } else {
                ByteArrayOutputStream blocks = new ByteArrayOutputStream();
                for (int i = 0; i < data.length; i += block) {
                    sha.update(data, i, Math.min(block, data.length - i));
                    blocks.write(sha.digest(), 0, 20);
                }
                digest = sha.digest(blocks.toByteArray());
                tag = (byte) 0x96;
            }
            byte[] out = new byte[21];
            out[0] = tag;
            System.arraycopy(digest, 0, out, 1, 20);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private long now() {
        return System.currentTimeMillis() + offset;
    }

    private String time() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(now()));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static JsonObject data(Object o) {
        JsonObject w = new JsonObject();
        w.add("data", GSON.toJsonTree(o));
        return w;
    }

    private static JsonObject msg(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static class Req {
        final String method, token, contentType;
        final Map<String, String> query;
        final byte[] raw;
        String path, arg;
        int status = 200;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            token = ex.getRequestHeaders().getFirst("Authorization");
            contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            query = decode(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            raw = out.toByteArray();
        }

        boolean at(String m, String pattern) {
            String[] want = pattern.split("/"), have = path.split("/");
            if (!m.equals(method) || want.length != have.length) return false;
            String captured = null;
            for (int i = 0; i < want.length; i++) {
                if (want[i].startsWith("{")) captured = have[i];
                else if (!want[i].equals(have[i])) return false;
            }
            arg = captured;
            return true;
        }

        int qint(String key, int fallback) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        }

        JsonObject body() {
            String s = new String(raw, StandardCharsets.UTF_8).trim();
            return s.startsWith("{") ? GSON.fromJson(s, JsonObject.class) : new JsonObject();
        }

        Map<String, String> form() {
            return decode(new String(raw, StandardCharsets.UTF_8));
        }

        Map<String, byte[]> multipart() {
            Map<String, byte[]> parts = new HashMap<>();
            int at = contentType.indexOf("boundary=");
            if (at < 0) throw new Fail(400, "multipart body expected");
            String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "");
            Pattern name = Pattern.compile("; name=\"([^\"]*)\"");
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(head < 0 ? "" : part.substring(0, head));
                if (m.find()) parts.put(m.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }

        private static Map<String, String> decode(String s) {
            Map<String, String> map = new HashMap<>();
            if (s == null || s.isEmpty()) return map;
            try {
                for (String pair : s.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                    map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return map;
        }
    }
}
