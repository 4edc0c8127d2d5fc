/*
 * Stand-in for the app's backend server (crash/ApiUrls baseUrl and baseUrlSecondary, one host).
 * It answers every path of ApiUrls/ApiRequests from its own in-memory state and the content in
 * data.json beside it, and serves the pages, pictures, QR code and APK that its answers point to.
 * SMS codes are printed to stdout ("SMS code for <phone>: <code>"). A red packet wins with the
 * chance data.json gives (redPacket.winRate), or the JVM setting stub.winRate when it is set.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

    private static final String API = "/webservice/ssjs/";
    private static final String VERSION_PATH = "/webservice/static/upload/appVersion/update.json";
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /** Keys starting with "_" are internal and never sent. */
    private static final PropertyFilter HIDE = (o, name, v) -> !name.startsWith("_");

    private static StubServer running;

    private final HttpServer http;
    private final int port;
    private final JSONObject d;
    private final Random random = new Random();
    private final Map<String, byte[]> images = new HashMap<>();

    private final List<JSONObject> news = new ArrayList<>(), venues = new ArrayList<>(), admins = new ArrayList<>(),
            ftypes = new ArrayList<>(), items = new ArrayList<>(), titems = new ArrayList<>(), courses = new ArrayList<>(),
            guides = new ArrayList<>(), forecasts = new ArrayList<>(), questions = new ArrayList<>(),
            auctions = new ArrayList<>(), ballots = new ArrayList<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private int questionSeq;

    private static class Member {
        String id, phone, pwd, name = "", head = "", idcard = "", born = "", sports = "", fitness = "", remark = "";
        String device = "", signed = "", offered = "", opened = "";
        int gender = 1, points;
        final List<JSONObject> history = new ArrayList<>(), cards = new ArrayList<>(), wifi = new ArrayList<>();
        final Map<Integer, String> exchanged = new HashMap<>(), votes = new HashMap<>();
    }

    private static class Fail extends RuntimeException {
        Fail(String reason) {
            super(reason);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 18080);
        start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + port);
    }

    /** Starts the server on 127.0.0.1:port in the background, once per JVM. */
    public static synchronized StubServer start(int port) {
        if (running == null) {
            System.setProperty("java.awt.headless", "true");
            try {
                running = new StubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("StubServer cannot start on port " + port, e);
            }
        }
        return running;
    }

    /** The last SMS code made for the phone, or null. */
    public synchronized String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    /** The Wi-Fi name the member with this phone reported last (connectAC), or null. */
    public synchronized String lastWifi(String phone) {
        List<JSONObject> w = members.get(phone).wifi;
        return w.isEmpty() ? null : w.get(w.size() - 1).getString("wifi_name");
    }

    private StubServer(int port) throws IOException {
        this.port = port;
        d = JSON.parseObject(readData());
        build();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    private static String readData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) {
            in = new FileInputStream(new File(System.getProperty("stub.data", "stubs/stubserver/data.json")));
        }
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = s.read(b)) > 0; ) out.write(b, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    // ---------------------------------------------------------------- content

    private static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    private static String img(String name) {
        return "@/img/" + name + ".png";
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private void build() {
        JSONArray src = d.getJSONArray("sources"), home = d.getJSONArray("homeNews");
        // The last source (国际) has no news yet, so its list answers empty.
        for (int s = 0; s < src.size() - 1; s++)
            for (int i = 0; i < home.size(); i++)
                addNews(1, s + 1, 0, 0, home.getString(i).replace("{src}", src.getJSONArray(s).getString(1)), i);

        JSONArray types = d.getJSONArray("fitnessTypes");
        for (int i = 0; i < types.size(); i++)
            ftypes.add(o("fitness_item_type_seq", i + 1, "fitness_item_type_name", types.getJSONArray(i).getString(0),
                    "fitness_item_type_logo", img("ftype" + (i + 1)), "_price", types.getJSONArray(i).getIntValue(1)));

        JSONArray ad = d.getJSONArray("admins");
        for (int i = 0; i < ad.size(); i++) {
            JSONObject a = ad.getJSONObject(i);
            admins.add(o("venue_admin_seq", i + 1, "venue_admin_code", a.getString("code"), "venue_admin_name", a.getString("name"),
                    "venue_admin_logo", img("admin" + (i + 1)), "contact_tel", a.getString("tel"),
                    "address_info", a.getString("address"), "venue_admin_summary", a.getString("summary")));
        }
        JSONArray vs = d.getJSONArray("venues");
        List<String> areas = new ArrayList<>(), geos = new ArrayList<>();
        for (int i = 0; i < vs.size(); i++) {
            JSONObject v = vs.getJSONObject(i), a = admins.get(v.getIntValue("admin"));
            int seq = i + 1;
            String name = v.getString("name"), area = v.getString("area"), geo = v.getString("geo");
            if (!areas.contains(area)) areas.add(area);
            if (!geos.contains(geo)) geos.add(geo);
            venues.add(o("venue_seq", seq, "venue_code", v.getString("code"), "venue_name", name,
                    "admin_area_seq", areas.indexOf(area) + 1, "admin_area_name", area,
                    "geo_position_seq", geos.indexOf(geo) + 1, "geo_position_name", geo,
                    "venue_admin_seq", a.get("venue_admin_seq"), "venue_admin_name", a.get("venue_admin_name"),
                    "address_info", "上海市" + v.getString("address"), "contact_tel", "021-6" + (1000000 + seq * 1111),
                    "venue_logo", img("venue" + seq), "venue_detail_logo", img("venuedetail" + seq),
                    "opening_time", seq % 2 == 0 ? "周一至周日 08:00-21:00" : "周一至周日 06:30-22:00",
                    "temp_notice", seq % 3 == 0 ? "场馆本周六上午进行设备检修，暂停开放。" : "暂无临时通知",
                    "traffic_route", "乘坐" + v.getString("metro") + "，出站步行约" + (3 + seq % 8) + "分钟；周边设有公共停车场。",
                    "service_facility_summ", name + "配有更衣室、淋浴间、储物柜和饮水点，提供免费WIFI。",
                    "service_facility_logo", img("facility" + seq), "service_facility_content_url", "@/page/facility/" + seq,
                    "accept_booking", seq % 2, "_types", v.getJSONArray("types")));
            for (Object t : v.getJSONArray("types")) {
                JSONObject ft = ftypes.get((Integer) t - 1);
                int is = items.size() + 1;
                items.add(o("fitness_item_seq", is, "fitness_item_name", name + "·" + ft.getString("fitness_item_type_name"),
                        "fitness_item_type_seq", t, "fitness_item_logo", img("item" + is),
                        "price_description", ft.getIntValue("_price") + "元/小时起", "venue_seq", seq, "venue_name", name,
                        "venue_admin_seq", a.get("venue_admin_seq"), "venue_admin_name", a.get("venue_admin_name"),
                        "admin_area_seq", areas.indexOf(area) + 1, "admin_area_name", area,
                        "geo_position_seq", geos.indexOf(geo) + 1, "geo_position_name", geo,
                        "address_info", "上海市" + v.getString("address"), "_price", ft.getIntValue("_price")));
            }
        }

        JSONArray ti = d.getJSONArray("trainingItems"), cs = d.getJSONArray("courses"), teachers = d.getJSONArray("teachers");
        for (int i = 0; i < ti.size(); i++) {
            String item = ti.getString(i);
            int type = 7;
            for (JSONObject t : ftypes) if (t.getString("fitness_item_type_name").equals(item)) type = t.getIntValue("fitness_item_type_seq");
            List<JSONObject> fit = new ArrayList<>();
            for (JSONObject v : venues) if (v.getJSONArray("_types").contains(type)) fit.add(v);
            JSONObject v = fit.get(i % fit.size());
            titems.add(o("training_item_seq", i + 1, "training_item_name", item, "training_item_logo", img("titem" + (i + 1))));
            for (int c = 0; c < cs.size(); c++) {
                JSONArray co = cs.getJSONArray(c);
                int seq = courses.size() + 1;
                courses.add(o("course_seq", seq, "course_name", item + co.getString(0), "course_date", day(co.getIntValue(2) + i),
                        "course_start_date", day(co.getIntValue(2) + i), "course_end_date", day(co.getIntValue(2) + i + 56),
                        "fee_scale", co.getIntValue(1), "training_class_seq", i + 1, "training_class_name", item + "青少年培训班",
                        "training_class_logo", img("class" + (i + 1)), "training_item_seq", i + 1,
                        "venue_seq", v.get("venue_seq"), "venue_name", v.get("venue_name"), "address_info", v.get("address_info"),
                        "contact_person", teachers.getString(i), "contact_tel", v.get("contact_tel"),
                        "venue_admin_seq", v.get("venue_admin_seq"), "venue_admin_name", v.get("venue_admin_name"),
                        "course_description_url", "@/page/course/" + seq, "_teachers", new int[]{i + 1, (i + 1) % teachers.size() + 1}));
            }
        }

        JSONArray g = d.getJSONArray("guides");
        for (int i = 0; i < g.size(); i++)
            guides.add(o("fitness_guide_seq", i + 1, "fitness_guide_titile", g.getString(i), "issued_date", day(-i * 2),
                    "title_logo", img("guide" + (i + 1)), "content_detail_url", "@/page/guide/" + (i + 1)));

        JSONArray fs = d.getJSONArray("forecasts"), orgs = d.getJSONArray("organizers"), mn = d.getJSONArray("matchNews");
        JSONArray prices = d.getJSONArray("prices"), qs = d.getJSONArray("questions");
        for (int i = 0; i < fs.size(); i++) {
            JSONArray f = fs.getJSONArray(i);
            int seq = i + 1, s = i % (src.size() - 1);
            JSONObject v = venues.get(f.getIntValue(1) - 1);
            JSONArray pl = new JSONArray();
            for (int p = 0; p < prices.size(); p++)
                pl.add(o("match_price_seq", seq * 10 + p + 1, "ticket_price_grade", prices.getJSONArray(p).getString(0),
                        "price_amount", prices.getJSONArray(p).getIntValue(1), "sort_num", p + 1));
            forecasts.add(o("match_forecast_seq", seq, "match_event_name", f.getString(0), "match_type_seq", 1 + i % 3,
                    "match_venue", v.getString("venue_name"), "match_begin_date", day(f.getIntValue(2)) + " 19:00",
                    "organizer_name", orgs.getString(i % orgs.size()), "news_source_from_cd", s + 1,
                    "news_source_from_nm", src.getJSONArray(s).getString(0), "title_logo", img("match" + seq),
                    "match_price_list", pl, "_venue", v, "_day", f.getIntValue(2)));
            for (int b = 0; b < mn.size(); b++)
                addNews(3, s + 1, b + 1, v.getIntValue("venue_seq"), mn.getString(b).replace("{ev}", f.getString(0)), i);
            JSONArray q = qs.getJSONArray(i % qs.size());
            questions.add(o("question_seq", ++questionSeq, "question_subject", q.getString(0), "question_content", q.getString(1),
                    "asked_by", "观众", "asked_date", day(-3) + " 10:20", "answered_by", orgs.getString(i % orgs.size()),
                    "answered_content", q.getString(2), "answered_date", day(-2) + " 09:00", "_forecast", seq));
        }
        for (int i = 0; i < titems.size(); i++)
            addNews(4, 1, 0, courses.get(i * cs.size()).getIntValue("venue_seq"),
                    d.getString("trainingNews").replace("{item}", titems.get(i).getString("training_item_name")), i);
        news.sort((a, b) -> b.getString("issued_date").compareTo(a.getString("issued_date")));

        JSONArray au = d.getJSONArray("auctions");
        for (int i = 0; i < au.size(); i++) {
            JSONArray a = au.getJSONArray(i);
            auctions.add(o("points_auction_seq", i + 1, "activity_subject", "积分兑换：" + a.getString(0), "gift_name", a.getString(0),
                    "expend_points", a.getIntValue(1), "activity_start_date", day(a.getIntValue(2)), "activity_end_date", day(a.getIntValue(3)),
                    "gift_expiry_date", day(a.getIntValue(3) + 30), "activity_notice", "消耗" + a.getIntValue(1) + "积分兑换" + a.getString(0) + "，每个账号限兑一次。",
                    "_start", a.getIntValue(2), "_end", a.getIntValue(3)));
        }
        JSONArray bl = d.getJSONArray("ballots"), gifts = d.getJSONObject("redPacket").getJSONArray("gifts");
        int opt = 0;
        for (int i = 0; i < bl.size(); i++) {
            JSONArray b = bl.getJSONArray(i);
            JSONArray ol = new JSONArray();
            for (Object n : b.getJSONArray(3)) ol.add(o("ballot_option_seq", String.valueOf(++opt), "ballot_option_name", n, "ballot_count", 0));
            ballots.add(o("ballot_auction_seq", i + 1, "activity_subject", b.getString(0), "activity_start_date", day(b.getIntValue(1)),
                    "activity_end_date", day(b.getIntValue(2)), "activity_notice", "投票时间：" + day(b.getIntValue(1)) + "至" + day(b.getIntValue(2)),
                    "content_description", "请为“" + b.getString(0) + "”投出您的一票，每个账号限投一次，可多选。",
                    "gift_name", gifts.getString(i % gifts.size()), "gift_expiry_date", day(b.getIntValue(2) + 30),
                    "ballot_option_list", ol, "_start", b.getIntValue(1), "_end", b.getIntValue(2)));
        }

        for (Object x : d.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) x;
            Member m = newMember(a.getString("phone"), des(a.getString("password")), day(-a.getIntValue("history") - 1) + " 08:00");
            m.name = a.getString("name");
            JSONArray item = d.getJSONObject("pointItems").getJSONArray("2");
            for (int k = a.getIntValue("history"); k > 0; k--) {
                addPoints(m, item.getIntValue(1), item.getString(0), day(-k) + " 08:30");
                win(m, gifts.getString(k % gifts.size()), day(-k), k % 2 == 0);
            }
        }
    }

    private void addNews(int ban, int src, int belong, int venue, String title, int i) {
        int seq = news.size() + 1, form = i % 4 == 3 ? 2 : 1;
        boolean three = form == 1 && i % 3 == 0;
        news.add(o("news_seq", seq, "ban_type", ban, "news_form", form, "news_relatype_seq", ban * 100 + (belong > 0 ? belong : src),
                "news_type_seq", ban, "news_source_from_cd", src, "news_source_from_nm", d.getJSONArray("sources").getJSONArray(src - 1).getString(0),
                "news_headlines", title, "issued_date", day(-i - src), "title_logo1", img("news" + seq + "a"),
                "title_logo2", three ? img("news" + seq + "b") : "", "title_logo3", three ? img("news" + seq + "c") : "",
                "_belong", belong, "_venue", venue, "_top", i == 0));
    }

    /** The app's own password transformation (util/DesEncryptor: DES/CBC, key and IV from the MD5 of its literal key), used only to seed the data accounts. */
    private static String des(String text) {
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest("YOUR_SECRET_KEY".getBytes(StandardCharsets.UTF_8)))
                md5.append(String.format("%02X", b));
            byte[] key = md5.substring(0, 8).getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
            StringBuilder out = new StringBuilder();
            for (byte b : c.doFinal(text.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02X", b));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port : host);
            Map<String, String> p = params(ex);
            synchronized (this) {
                if (path.startsWith("/img/") && path.endsWith(".png")) {
                    send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
                } else if (path.startsWith("/download/")) {
                    send(ex, 200, "application/vnd.android.package-archive", apk());
                } else if (path.startsWith("/page/") || path.endsWith("/InfoService/agreement") || path.endsWith("/InfoService/helpCenter")) {
                    String html = page(path, base);
                    send(ex, html == null ? 404 : 200, "text/html;charset=UTF-8",
                            (html == null ? "<html><body>页面不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8));
                } else {
                    JSONObject r;
                    try {
                        r = path.equals(VERSION_PATH) ? version() : api(path, p, base);
                    } catch (Fail f) {
                        r = fail(f.getMessage());
                    }
                    int code = r == null ? 404 : 200;
                    if (r == null) r = fail("接口不存在：" + path);
                    String json = JSON.toJSONString(r, HIDE, SerializerFeature.DisableCircularReferenceDetect).replace("\"@/", "\"" + base + "/");
                    send(ex, code, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(b)) > 0; ) body.write(b, 0, n);
        String form = new String(body.toByteArray(), StandardCharsets.UTF_8);
        for (String part : ((q == null ? "" : q) + "&" + form).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return p;
    }

    private static JSONObject ok(String reason, Object data) {
        return o("status", "success", "result_code", 1, "reason", reason, "data", data);
    }

    private static JSONObject fail(String reason) {
        return o("status", "failure", "result_code", 0, "reason", reason, "data", new JSONObject());
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String k, int def) {
        String v = str(p, k);
        if (v.isEmpty()) return def;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail("参数" + k + "格式错误：" + v);
        }
    }

    /** 0, negative and 99 mean "no filter", as the app's callers send them. */
    private static boolean all(int v) {
        return v <= 0 || v == 99;
    }

    private static List<JSONObject> page(List<JSONObject> l, Map<String, String> p) {
        int page = num(p, "page", 1), rows = num(p, "rows", 10);
        if (page < 1 || rows < 1) throw new Fail("分页参数错误：page=" + page + "，rows=" + rows);
        long from = Math.min((long) (page - 1) * rows, l.size());
        return new ArrayList<>(l.subList((int) from, (int) Math.min(from + rows, l.size())));
    }

    private static JSONObject find(List<JSONObject> l, String key, Object value, String missing) {
        for (JSONObject j : l) if (String.valueOf(j.get(key)).equals(String.valueOf(value))) return j;
        throw new Fail(missing + value);
    }

    private static JSONObject copy(JSONObject j) {
        return new JSONObject(new LinkedHashMap<>(j));
    }

    private JSONObject api(String path, Map<String, String> p, String base) {
        switch (path.startsWith(API) ? path.substring(API.length()) : path) {
            case "common/InfoService/getWeather": return weather(str(p, "city"));
            case "common/InfoService/makeQrcode": return qrcode(base);
            case "news/NewsInfo/getAllNewsListWithTop": return newsList(p, true);
            case "news/NewsInfo/getAllNewsList": return newsList(p, false);
            case "news/NewsInfo/getNewsDetail": return newsDetail(p);
            case "appuser/UserLogin/getToken": return token(str(p, "mobile_num"));
            case "appuser/UserLogin/getAuthCode": return authCode(str(p, "mobile_num"), str(p, "token_id"));
            case "appuser/UserLogin/registe": return register(p);
            case "appuser/UserLogin/login": return login(p);
            case "appuser/UserLogin/resetPwd": return resetPwd(p);
            case "appuser/MemberInfo/getMemberInfo": return ok("查询成功", memberInfo(member(p)));
            case "appuser/MemberInfo/updateMemberInfo": return updateMember(member(p), p);
            case "appuser/MemberInfo/updateMyPoints": return signIn(member(p), str(p, "point_item"));
            case "appuser/PointsAuction/getMyPointsList": return ok("查询成功", o("my_points_list", page(member(p).history, p)));
            case "appuser/PointsAuction/getMyPointsAuctionList": return auctionList(member(p), p);
            case "appuser/PointsAuction/saveMyPointsAuction": return exchange(member(p), num(p, "points_auction_seq", 0));
            case "appuser/BallotAuction/getMyBallotAuctionList": return ballotList(member(p), p);
            case "appuser/BallotAuction/saveMyBallotInfo":
            case "appuser/BallotAuction/saveMyBallotAuction": return vote(member(p), num(p, "ballot_auction_seq", 0), str(p, "ballot_option_seqs"));
            case "appuser/DongtiAC/connectAC": return connect(member(p), str(p, "mobile_ip"));
            case "appuser/RedPacket/checkMyRedPacket": return checkPacket(member(p));
            case "appuser/RedPacket/getMyRedPacket": return openPacket(member(p), str(p, "redpacket_activity_seq"));
            case "appuser/RedPacket/getMyRedPacketList": return ok("查询成功", o("redpacket_list", page(member(p).cards, p)));
            case "fitness/FitnessInfo/getFitnessItemTypeList": return ok("查询成功", o("fitness_item_type_list", ftypes));
            case "fitness/FitnessInfo/getFitnessItemList": return itemList(p);
            case "fitness/FitnessInfo/getFitnessGuideList": return ok("查询成功", o("fitness_guide_list", page(guides, p)));
            case "fitness/FitnessInfo/getFitnessItemDetail": return itemDetail(num(p, "fitness_item_seq", 0));
            case "training/TrainingInfo/getTrainingItems": return ok("查询成功", o("training_item_list", titems));
            case "training/TrainingInfo/getClassList": return classList(p);
            case "training/TrainingInfo/getClassDetail": return classDetail(num(p, "course_seq", 0));
            case "training/TrainingInfo/getTrainingNewsList": return trainingNews();
            case "venue/VenueInfo/getVenueInfoList": return ok("查询成功", o("venue_list", page(venues, p), "total", venues.size()));
            case "venue/VenueInfo/getVenueDetail": return ok("查询成功", venueDetail(find(venues, "venue_seq", num(p, "venue_seq", 0), "场馆不存在：")));
            case "venue/VenueInfo/getVenueDetailByCode": return ok("查询成功", venueDetail(find(venues, "venue_code", str(p, "venue_code"), "场馆编码不存在：")));
            case "venue/VenueInfo/getVenueAdminDetailInfo": return adminDetail(str(p, "venue_admin_code"));
            case "match/MatchInfo/getNewestForecast": return forecastList(p);
            case "match/MatchInfo/getMatchForecastDetail": return forecastDetail(num(p, "match_forecast_seq", 0));
            case "match/MatchInfo/saveMatchQuestion": return saveQuestion(member(p), p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private Member newMember(String phone, String pwd, String when) {
        Member m = new Member();
        m.id = String.valueOf(10000 + members.size() + 1);
        m.phone = phone;
        m.pwd = pwd;
        members.put(phone, m);
        addPoints(m, d.getIntValue("registerPoints"), "注册奖励", when);
        return m;
    }

    private static void phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确：" + phone);
    }

    /** Checks and uses up the SMS code made for the phone. */
    private void code(String phone, String code) {
        String[] c = codes.get(phone);
        if (code.isEmpty()) throw new Fail("验证码不能为空");
        if (c == null) throw new Fail("请先获取验证码");
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > 10 * 60 * 1000) throw new Fail("验证码已过期，请重新获取");
        if (!c[0].equals(code)) throw new Fail("验证码错误");
        codes.remove(phone);
    }

    /** The member named by the credentials the login answer handed out. */
    private Member member(Map<String, String> p) {
        String account = str(p, "app_member_account");
        if (account.isEmpty()) throw new Fail("请先登录");
        Member m = members.get(account);
        if (m == null || !m.pwd.equals(str(p, "app_member_pwd")) || !m.id.equals(str(p, "app_member_id")))
            throw new Fail("登录信息已失效，请重新登录");
        return m;
    }

    private JSONObject token(String phone) {
        phone(phone);
        String t = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(phone, t);
        return ok("获取令牌成功", o("token_id", t));
    }

    private JSONObject authCode(String phone, String token) {
        phone(phone);
        if (token.isEmpty() || !token.equals(tokens.get(phone))) throw new Fail("令牌无效，请重新获取验证码");
        tokens.remove(phone);
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{c, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS code for " + phone + ": " + c);
        return ok("验证码已发送", new JSONObject());
    }

    private JSONObject register(Map<String, String> p) {
        String phone = str(p, "mobile_num"), pwd = str(p, "app_member_pwd");
        phone(phone);
        if (members.containsKey(phone)) throw new Fail("该手机号已注册，请直接登录");
        if (pwd.isEmpty()) throw new Fail("密码不能为空");
        code(phone, str(p, "sms_auth_code"));
        Member m = newMember(phone, pwd, now());
        return ok("注册成功", o("app_member_account", m.phone, "app_member_id", m.id));
    }

    private JSONObject login(Map<String, String> p) {
        Member m;
        if ("1".equals(str(p, "login_type"))) {
            String account = str(p, "app_member_account"), pwd = str(p, "app_member_pwd");
            if (account.isEmpty() || pwd.isEmpty()) throw new Fail("账号或密码不能为空");
            m = members.get(account);
            if (m == null) throw new Fail("该账号未注册");
            if (!m.pwd.equals(pwd)) throw new Fail("密码错误");
        } else if ("2".equals(str(p, "login_type"))) {
            String phone = str(p, "mobile_num");
            phone(phone);
            m = members.get(phone);
            if (m == null) throw new Fail("该手机号未注册，请先注册");
            code(phone, str(p, "sms_auth_code"));
        } else {
            throw new Fail("不支持的登录方式：" + str(p, "login_type"));
        }
        m.device = str(p, "mobile_ip");
        return ok("登录成功", o("app_member_id", m.id, "app_member_pwd", m.pwd, "app_member_account", m.phone,
                "current_points_summ", String.valueOf(m.points), "member_name", m.name, "idcard_number", m.idcard,
                "born_date", m.born, "gender_cd", m.gender, "member_head_file", m.head, "follow_sports", m.sports,
                "joined_fitness", m.fitness));
    }

    private JSONObject resetPwd(Map<String, String> p) {
        String phone = str(p, "mobile_num"), pwd = str(p, "app_member_pwd");
        phone(phone);
        Member m = members.get(phone);
        if (m == null) throw new Fail("该手机号未注册");
        if (pwd.isEmpty()) throw new Fail("新密码不能为空");
        code(phone, str(p, "sms_auth_code"));
        m.pwd = pwd;
        return ok("密码重置成功", new JSONObject());
    }

    // ---------------------------------------------------------------- member

    private JSONArray choices(boolean sports, String cdKey, String nameKey) {
        JSONArray l = new JSONArray();
        if (sports) for (Object s : d.getJSONArray("sports")) l.add(o(cdKey, ((JSONArray) s).getString(0), nameKey, ((JSONArray) s).getString(1)));
        else for (JSONObject t : ftypes) l.add(o(cdKey, t.getString("fitness_item_type_seq"), nameKey, t.getString("fitness_item_type_name")));
        return l;
    }

    /** The chosen entries of a list, by comma-joined codes; an unknown code fails. */
    private static JSONArray picked(JSONArray list, String codes, String cdKey, String what) {
        JSONArray l = new JSONArray();
        for (String c : codes.split(",")) {
            if (c.trim().isEmpty()) continue;
            JSONObject hit = null;
            for (Object x : list) if (((JSONObject) x).getString(cdKey).equals(c.trim())) hit = (JSONObject) x;
            if (hit == null) throw new Fail(what + "代码无效：" + c);
            l.add(hit);
        }
        return l;
    }

    private JSONObject memberInfo(Member m) {
        // joined_fitness_info items use the follow_sports_* keys, as JoinedFitnessInfoBean reads them
        JSONArray sports = choices(true, "follow_sports_cd", "follow_sports_name");
        return o("app_member_id", m.id, "app_member_account", m.phone, "member_name", m.name, "gender_cd", m.gender,
                "idcard_number", m.idcard, "born_date", m.born, "remark_info", m.remark, "member_head_file", m.head,
                "current_points_summ", m.points, "follow_sports_cd", m.sports, "joined_fitness_cd", m.fitness,
                "follow_sports_info", picked(sports, m.sports, "follow_sports_cd", "关注运动"), "follow_sports_list", sports,
                "joined_fitness_info", picked(choices(false, "follow_sports_cd", "follow_sports_name"), m.fitness, "follow_sports_cd", "参与项目"),
                "joined_fitness_list", choices(false, "joined_fitness_cd", "joined_fitness_name"));
    }

    private JSONObject updateMember(Member m, Map<String, String> p) {
        String gender = str(p, "gender_cd"), idcard = str(p, "idcard_number"), born = str(p, "born_date");
        String sports = str(p, "follow_sports_cd"), fitness = str(p, "joined_fitness_cd"), head = str(p, "member_head_file");
        String name = str(p, "member_name");
        if (name.length() > 20) throw new Fail("昵称不能超过20个字");
        if (!gender.matches("[01]")) throw new Fail("性别参数错误：" + gender);
        if (!idcard.isEmpty() && !idcard.matches("\\d{17}[\\dXx]|\\d{15}")) throw new Fail("身份证号格式不正确");
        if (!born.isEmpty() && !born.matches("\\d{4}[-/.年]\\d{1,2}[-/.月]\\d{1,2}日?")) throw new Fail("出生日期格式不正确：" + born);
        picked(choices(true, "c", "n"), sports, "c", "关注运动");
        picked(choices(false, "c", "n"), fitness, "c", "参与项目");
        if (!head.isEmpty()) {
            try {
                Base64.getMimeDecoder().decode(head);
            } catch (IllegalArgumentException e) {
                throw new Fail("头像数据格式错误");
            }
        }
        m.name = name;
        m.gender = Integer.parseInt(gender);
        m.idcard = idcard;
        m.born = born;
        m.sports = sports;
        m.fitness = fitness;
        m.head = head;
        m.remark = str(p, "remark_info");
        return ok("保存成功", new JSONObject());
    }

    private static void addPoints(Member m, int value, String what, String when) {
        m.points += value;
        m.history.add(0, o("get_point_date", when, "point_operate_type_nm", what,
                "get_point_value", (value > 0 ? "+" : "") + value, "current_points_summ", String.valueOf(m.points)));
    }

    private JSONObject signIn(Member m, String item) {
        JSONArray pi = d.getJSONObject("pointItems").getJSONArray(item);
        if (pi == null) throw new Fail("积分项目无效：" + item);
        if (m.signed.equals(day(0))) throw new Fail("今日已签到，明天再来吧");
        m.signed = day(0);
        addPoints(m, pi.getIntValue(1), pi.getString(0), now());
        return ok(pi.getString(0) + "成功，积分+" + pi.getIntValue(1), o("current_points_summ", String.valueOf(m.points)));
    }

    /** 0 not started, 1 open, 2 ended, from the row's day offsets. */
    private static int state(JSONObject row) {
        return row.getIntValue("_start") > 0 ? 0 : row.getIntValue("_end") < 0 ? 2 : 1;
    }

    private JSONObject auctionList(Member m, Map<String, String> p) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : auctions) {
            String done = m.exchanged.get(a.getIntValue("points_auction_seq"));
            JSONObject r = copy(a);
            r.put("activity_state", state(a));
            r.put("auction_state", done == null ? 0 : 1);
            r.put("exchange_gift_state", 0);
            r.put("exchange_gift_date", done == null ? "" : done);
            r.put("is_points_status", done == null && state(a) == 1 ? 1 : 0);
            l.add(r);
        }
        return ok("查询成功", o("current_points_summ", String.valueOf(m.points), "points_auction_list", page(l, p)));
    }

    private JSONObject exchange(Member m, int seq) {
        JSONObject a = find(auctions, "points_auction_seq", seq, "兑奖活动不存在：");
        if (state(a) == 0) throw new Fail("活动尚未开始");
        if (state(a) == 2) throw new Fail("活动已结束");
        if (m.exchanged.containsKey(seq)) throw new Fail("您已兑换过该奖品");
        int cost = a.getIntValue("expend_points");
        if (m.points < cost) throw new Fail("积分不足，当前积分" + m.points + "，需要" + cost);
        addPoints(m, -cost, "积分兑奖：" + a.getString("gift_name"), now());
        m.exchanged.put(seq, day(0));
        m.cards.add(0, o("activity_subject", a.get("activity_subject"), "gift_name", a.get("gift_name"),
                "gift_expiry_date", a.get("gift_expiry_date"), "exchange_gift_state", "0", "exchange_gift_state_nm", "未领取",
                "exchange_gift_date", "", "activity_start_date", a.get("activity_start_date"), "activity_end_date", a.get("activity_end_date"),
                "redpacket_activity_pic", img("gift" + seq), "redpacket_activity_seq", seq));
        return ok("兑换成功，剩余积分" + m.points, o("current_points_summ", String.valueOf(m.points), "points_auction_seq", seq));
    }

    private JSONObject ballotList(Member m, Map<String, String> p) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject b : ballots) {
            boolean voted = m.votes.containsKey(b.getIntValue("ballot_auction_seq"));
            JSONObject r = copy(b);
            r.put("activity_state", String.valueOf(state(b)));
            r.put("ballot_state", voted ? "1" : "0");
            r.put("is_ballot_status", state(b) == 1 ? "1" : "0");
            r.put("win_the_prize", "0");
            r.put("partake_lottery_draw", "0");
            r.put("exchange_gift_state", "0");
            r.put("exchange_gift_date", "");
            l.add(r);
        }
        return ok("查询成功", o("ballot_auction_list", page(l, p)));
    }

    private JSONObject vote(Member m, int seq, String options) {
        JSONObject b = find(ballots, "ballot_auction_seq", seq, "投票活动不存在：");
        if (state(b) == 0) throw new Fail("投票尚未开始");
        if (state(b) == 2) throw new Fail("投票已结束");
        if (m.votes.containsKey(seq)) throw new Fail("您已参与过本次投票");
        LinkedHashSet<String> chosen = new LinkedHashSet<>();
        for (String s : options.split(",")) if (!s.trim().isEmpty()) chosen.add(s.trim());
        if (chosen.isEmpty()) throw new Fail("请至少选择一个投票选项");
        List<JSONObject> ol = new ArrayList<>();
        for (Object x : b.getJSONArray("ballot_option_list")) ol.add((JSONObject) x);
        for (String s : chosen) find(ol, "ballot_option_seq", s, "投票选项无效：");
        for (String s : chosen) {
            JSONObject o = find(ol, "ballot_option_seq", s, "");
            o.put("ballot_count", o.getIntValue("ballot_count") + 1);
        }
        m.votes.put(seq, String.join(",", chosen));
        return ok("投票成功，感谢您的参与", o("ballot_auction_seq", seq, "ballot_option_seqs", m.votes.get(seq)));
    }

    private JSONObject connect(Member m, String ssid) {
        String name = ssid.replace("\"", "").trim();
        if (name.isEmpty() || name.equals("<unknown ssid>")) throw new Fail("未获取到WIFI名称，请确认已连接WIFI");
        m.wifi.add(o("wifi_name", name, "connect_time", now()));
        return ok("联网成功，已连接" + name, o("wifi_name", name, "connect_count", m.wifi.size()));
    }

    private String packetSeq() {
        return day(0).replace("-", "");
    }

    private JSONObject checkPacket(Member m) {
        if (m.offered.equals(day(0))) {
            JSONObject r = ok("今日红包已发放，明天再来吧", new JSONObject());
            r.put("result_code", 2);
            return r;
        }
        m.offered = day(0);
        return ok("您有一个红包待领取", o("redpacket_activity_seq", packetSeq(), "redpacket_activity_pic", img("redpacket"),
                "activity_subject", d.getJSONObject("redPacket").getString("subject")));
    }

    private void win(Member m, String gift, String date, boolean taken) {
        m.cards.add(0, o("activity_subject", d.getJSONObject("redPacket").getString("subject"), "gift_name", gift,
                "gift_expiry_date", LocalDate.parse(date).plusDays(30).toString(), "exchange_gift_state", taken ? "1" : "0",
                "exchange_gift_state_nm", taken ? "已领取" : "未领取", "exchange_gift_date", taken ? date : "",
                "activity_start_date", date, "activity_end_date", date, "redpacket_activity_pic", img("redpacket"),
                "redpacket_activity_seq", Integer.parseInt(date.replace("-", ""))));
    }

    private JSONObject openPacket(Member m, String seq) {
        if (!seq.equals(packetSeq()) || !m.offered.equals(day(0))) throw new Fail("红包活动不存在或已过期");
        if (m.opened.equals(day(0))) throw new Fail("今日红包已打开");
        m.opened = day(0);
        JSONObject rp = d.getJSONObject("redPacket");
        JSONObject data = o("win_prize_pic", img("winprize"), "no_prize_pic", img("noprize"));
        if (random.nextDouble() >= Double.parseDouble(System.getProperty("stub.winRate", rp.getString("winRate")))) {
            JSONObject r = ok("很遗憾，没有中奖", data);
            r.put("result_code", 2);
            return r;
        }
        String gift = rp.getJSONArray("gifts").getString(random.nextInt(rp.getJSONArray("gifts").size()));
        win(m, gift, day(0), false);
        data.put("gift_name", gift);
        return ok("恭喜您获得" + gift + "，请到卡包查看", data);
    }

    // ---------------------------------------------------------------- content answers

    private JSONObject weather(String city) {
        if (city.isEmpty()) throw new Fail("城市不能为空");
        String name = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        for (Object x : d.getJSONArray("cities")) {
            JSONArray c = (JSONArray) x;
            if (!c.getString(0).equals(name)) continue;
            int aqi = c.getIntValue(5);
            String level = aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染" : aqi <= 300 ? "重度污染" : "严重污染";
            LocalDate t = LocalDate.now();
            return ok("查询成功", o("city", name + "市", "weather", c.getString(1), "img", c.getString(2),
                    "temphigh", c.getString(3), "templow", c.getString(4), "date", t.toString(), "week", WEEK[t.getDayOfWeek().getValue() - 1],
                    "aqi", o("aqi", String.valueOf(aqi), "ipm2_5", c.getString(6), "ipm10", c.getString(7), "aqiinfo", o("level", level))));
        }
        throw new Fail("暂无该城市的天气数据：" + city);
    }

    private JSONObject newsList(Map<String, String> p, boolean top) {
        int ban = num(p, "ban_type", 99), src = num(p, "news_source_from", 99), belong = num(p, "match_belong_to", 99);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : news)
            if ((all(ban) || n.getIntValue("ban_type") == ban) && (all(src) || n.getIntValue("news_source_from_cd") == src)
                    && (all(belong) || n.getIntValue("_belong") == belong)) l.add(n);
        if (top) l.sort((a, b) -> Boolean.compare(b.getBooleanValue("_top"), a.getBooleanValue("_top")));
        List<JSONObject> rows = page(l, p);
        return ok(rows.isEmpty() ? "暂无数据" : "查询成功", o("newsList", rows, "total", l.size()));
    }

    private JSONObject newsDetail(Map<String, String> p) {
        JSONObject n = find(news, "news_seq", num(p, "news_seq", 0), "新闻不存在：");
        int rel = num(p, "news_relatype_seq", n.getIntValue("news_relatype_seq"));
        List<JSONObject> related = new ArrayList<>();
        for (JSONObject r : news)
            if (r != n && r.getIntValue("news_relatype_seq") == rel && related.size() < 5) related.add(r);
        return ok("查询成功", o("news_seq", n.get("news_seq"), "news_form", n.get("news_form"), "news_headlines", n.get("news_headlines"),
                "issued_date", n.get("issued_date"), "news_source_from_nm", n.get("news_source_from_nm"),
                "content_detail_url", "@/page/article/" + n.get("news_seq"), "related_news", related));
    }

    private JSONObject itemList(Map<String, String> p) {
        int type = num(p, "fitness_item_type_seq", 0), venue = num(p, "venue_seq", 0);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject i : items)
            if ((all(type) || i.getIntValue("fitness_item_type_seq") == type) && (all(venue) || i.getIntValue("venue_seq") == venue)) l.add(i);
        return ok("查询成功", o("fitness_item_list", page(l, p), "total", l.size()));
    }

    private JSONObject venueDetail(JSONObject v) {
        JSONObject r = copy(v);
        int seq = v.getIntValue("venue_seq");
        List<JSONObject> classes = new ArrayList<>(), matches = new ArrayList<>(), its = new ArrayList<>();
        for (JSONObject c : courses)
            if (c.getIntValue("venue_seq") == seq)
                classes.add(o("training_class_seq", c.get("training_class_seq"), "training_class_name", c.get("training_class_name"),
                        "course_seq", c.get("course_seq"), "course_name", c.get("course_name"), "course_img_url", c.get("training_class_logo"),
                        "fee_scale", c.get("fee_scale"), "issued_date", c.get("course_start_date")));
        for (JSONObject n : news) if (n.getIntValue("_venue") == seq && n.getIntValue("ban_type") == 3 && matches.size() < 5) matches.add(n);
        for (JSONObject i : items) if (i.getIntValue("venue_seq") == seq) its.add(i);
        r.put("fitness_item_seq", 0);
        r.put("fitness_item_name", "");
        if (!its.isEmpty())
            for (int k = 1; k <= 3; k++) r.put("price_frame_" + k, "@/page/price/" + its.get(0).getIntValue("fitness_item_seq") + "/" + k);
        r.put("training_class_list", classes);
        r.put("match_info_list", matches);
        r.put("fitness_item_list", its);
        return r;
    }

    private JSONObject itemDetail(int seq) {
        JSONObject i = find(items, "fitness_item_seq", seq, "健身项目不存在：");
        JSONObject r = venueDetail(find(venues, "venue_seq", i.get("venue_seq"), ""));
        r.remove("fitness_item_list");
        r.put("fitness_item_seq", seq);
        r.put("fitness_item_name", i.get("fitness_item_name"));
        r.put("fitness_item_logo", i.get("fitness_item_logo"));
        for (int k = 1; k <= 3; k++) r.put("price_frame_" + k, "@/page/price/" + seq + "/" + k);
        return ok("查询成功", r);
    }

    private JSONObject classList(Map<String, String> p) {
        int item = num(p, "training_item_seq", 0);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : courses) if (all(item) || c.getIntValue("training_item_seq") == item) l.add(c);
        return ok("查询成功", o("class_info_list", page(l, p), "total", l.size()));
    }

    private JSONObject classDetail(int seq) {
        JSONObject c = find(courses, "course_seq", seq, "课程不存在：");
        JSONObject v = find(venues, "venue_seq", c.get("venue_seq"), "");
        List<JSONObject> cl = new ArrayList<>(), tl = new ArrayList<>();
        for (JSONObject x : courses)
            if (x.getIntValue("training_class_seq") == c.getIntValue("training_class_seq"))
                cl.add(o("course_seq", x.get("course_seq"), "course_name", x.get("course_name"), "fee_scale", x.get("fee_scale"),
                        "course_start_date", x.get("course_start_date"), "course_end_date", x.get("course_end_date"),
                        "course_description_url", x.get("course_description_url")));
        int type = 1;
        for (int t : (int[]) c.get("_teachers"))
            tl.add(o("teacher_seq", t, "teacher_type", type, "teacher_type_nm", type++ == 1 ? "主教练" : "助理教练",
                    "teacher_name", d.getJSONArray("teachers").getString(t - 1), "teacher_logo", img("teacher" + t),
                    "teacher_introduce_url", "@/page/teacher/" + t));
        String item = titems.get(c.getIntValue("training_item_seq") - 1).getString("training_item_name");
        JSONObject info = o("training_class_seq", c.get("training_class_seq"), "training_class_name", c.get("training_class_name"),
                "venue_seq", v.get("venue_seq"), "venue_name", v.get("venue_name"),
                "venue_detail_logo", v.get("venue_detail_logo"), "address_info", v.get("address_info"), "contact_tel", v.get("contact_tel"),
                "service_facility_logo", v.get("service_facility_logo"), "venue_detail_content_url", v.get("service_facility_content_url"),
                "service_facility_content_url", v.get("service_facility_content_url"), "traffic_route", v.get("traffic_route"),
                "service_facility_summ", v.get("service_facility_summ"), "training_org_name", v.get("venue_admin_name") + "青少年体育培训部",
                "training_class_logo", c.get("training_class_logo"),
                "training_summary", c.get("training_class_name") + "面向6至16岁青少年，由专业教练小班授课，系统学习" + item + "基本技术，课程结束颁发结业证书。",
                "class_course_list", cl, "teacher_info_list", tl);
        return ok("查询成功", o("class_info_list", info));
    }

    private JSONObject trainingNews() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : news) if (n.getIntValue("ban_type") == 4) l.add(n);
        return ok("查询成功", o("news_info_list", l));
    }

    private JSONObject adminDetail(String code) {
        JSONObject a = copy(find(admins, "venue_admin_code", code, "场馆管理单位不存在："));
        List<JSONObject> vl = new ArrayList<>();
        for (JSONObject v : venues)
            if (v.get("venue_admin_seq").equals(a.get("venue_admin_seq")))
                vl.add(o("venue_seq", v.get("venue_seq"), "venue_code", v.get("venue_code"), "venue_name", v.get("venue_name"),
                        "name", v.get("venue_name"), "venue_logo", v.get("venue_logo"), "address_info", v.get("address_info"),
                        "contact_tel", v.get("contact_tel")));
        a.put("venue_list", vl);
        return ok("查询成功", a);
    }

    /** forecast_type 2 lists coming matches, 1 past ones. */
    private JSONObject forecastList(Map<String, String> p) {
        String type = str(p, "forecast_type");
        if (!type.matches("[12]?")) throw new Fail("预告类型无效：" + type);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject f : forecasts) if (type.isEmpty() || (f.getIntValue("_day") >= 0) == type.equals("2")) l.add(f);
        return ok("查询成功", o("match_forecast_list", page(l, p), "total", l.size()));
    }

    private JSONObject forecastDetail(int seq) {
        JSONObject r = copy(find(forecasts, "match_forecast_seq", seq, "赛事预告不存在："));
        List<JSONObject> ql = new ArrayList<>();
        for (JSONObject q : questions) if (q.getIntValue("_forecast") == seq) ql.add(q);
        r.put("match_summ_url", "@/page/summary/" + seq);
        r.put("booking_note_url", "@/page/booking/" + seq);
        r.put("traffic_route_url", "@/page/traffic/" + seq);
        r.put("match_question_list", ql);
        return ok("查询成功", r);
    }

    private JSONObject saveQuestion(Member m, Map<String, String> p) {
        int seq = num(p, "match_forecast_seq", 0);
        find(forecasts, "match_forecast_seq", seq, "赛事预告不存在：");
        String subject = str(p, "question_subject"), content = str(p, "question_content");
        if (subject.isEmpty() || content.isEmpty()) throw new Fail("主题或内容不能为空");
        JSONObject q = o("question_seq", ++questionSeq, "question_subject", subject, "question_content", content,
                "asked_by", m.name.isEmpty() ? m.phone : m.name, "asked_date", now(), "answered_by", "",
                "answered_content", "", "answered_date", "", "_forecast", seq);
        questions.add(q);
        return ok("提交成功", o("question_seq", q.get("question_seq")));
    }

    // ---------------------------------------------------------------- files

    private JSONObject version() {
        JSONObject v = d.getJSONObject("version");
        return o("appName", v.getString("appName"), "serverVersion", v.getString("serverVersion"),
                "upgradeInfo", v.getString("upgradeInfo"), "updateUrl", "@/download/" + v.getString("apk"));
    }

    private JSONObject qrcode(String base) {
        String url = base + "/download/" + d.getJSONObject("version").getString("apk");
        try {
            BitMatrix mx = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage im = new BufferedImage(mx.getWidth(), mx.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < mx.getWidth(); x++)
                for (int y = 0; y < mx.getHeight(); y++) im.setRGB(x, y, mx.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "jpg", out);
            return ok("生成成功", o("download_url", url,
                    "download_img_data", "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(out.toByteArray())));
        } catch (Exception e) {
            throw new Fail("二维码生成失败：" + e.getMessage());
        }
    }

    /** A plain picture whose colour follows its name. */
    private byte[] png(String name) throws IOException {
        byte[] b = images.get(name);
        if (b == null) {
            BufferedImage im = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f);
            for (int x = 0; x < 320; x++) for (int y = 0; y < 200; y++) im.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            images.put(name, b = out.toByteArray());
        }
        return b;
    }

    /**
     * The archive holds only assets/readme.txt and no AndroidManifest.xml, so unlike a real APK
     * the Android package installer cannot install it. It gives the download about 64 KiB of text
     * before compression.
     */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("assets/readme.txt"));
            byte[] text = new byte[64 * 1024];
            byte[] line = ("Stand-in APK " + d.getJSONObject("version").getString("serverVersion") + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < text.length; i++) text[i] = line[i % line.length];
            z.write(text);
            z.closeEntry();
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- pages

    private static String esc(Object s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String html(String base, String title, List<String> pics, Object... paras) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>").append(esc(title))
                .append("</title></head><body style=\"font-family:sans-serif;padding:8px\"><h2>").append(esc(title)).append("</h2>");
        for (String p : pics) b.append("<img style=\"width:100%\" src=\"").append(p.replace("@/", base + "/")).append("\">");
        for (Object p : paras) b.append("<p>").append(esc(p)).append("</p>");
        return b.append("</body></html>").toString();
    }

    private static List<String> pics(String... p) {
        List<String> l = new ArrayList<>();
        for (String s : p) if (!s.isEmpty()) l.add(s);
        return l;
    }

    private static List<Object> fill(JSONArray tpl, String... kv) {
        List<Object> l = new ArrayList<>();
        for (Object t : tpl) {
            String s = (String) t;
            for (int i = 0; i < kv.length; i += 2) s = s.replace(kv[i], kv[i + 1]);
            l.add(s);
        }
        return l;
    }

    private String page(String path, String base) {
        if (path.endsWith("/InfoService/agreement") || path.endsWith("/InfoService/helpCenter")) {
            JSONObject j = d.getJSONObject(path.endsWith("agreement") ? "agreement" : "helpCenter");
            return html(base, j.getString("title"), pics(), j.getJSONArray("paras").toArray());
        }
        String[] s = path.split("/");
        if (s.length < 4) return null;
        int id;
        try {
            id = Integer.parseInt(s[3]);
        } catch (NumberFormatException e) {
            return null;
        }
        try {
            switch (s[2]) {
                case "article": {
                    JSONObject n = find(news, "news_seq", id, "");
                    List<String> pl = pics(n.getString("title_logo1"), n.getString("title_logo2"), n.getString("title_logo3"));
                    if (n.getIntValue("news_form") == 2) for (int k = 1; k <= 3; k++) pl.add(img("news" + id + "set" + k));
                    List<Object> ps = fill(d.getJSONArray("articleBody"), "{title}", n.getString("news_headlines"), "{src}", n.getString("news_source_from_nm"));
                    ps.add(0, n.getString("news_source_from_nm") + "  " + n.getString("issued_date"));
                    return html(base, n.getString("news_headlines"), pl, ps.toArray());
                }
                case "guide": {
                    JSONObject g = find(guides, "fitness_guide_seq", id, "");
                    return html(base, g.getString("fitness_guide_titile"), pics(g.getString("title_logo")),
                            fill(d.getJSONArray("guideBody"), "{title}", g.getString("fitness_guide_titile")).toArray());
                }
                case "price": {
                    JSONObject i = find(items, "fitness_item_seq", id, "");
                    int n = s.length > 4 ? Integer.parseInt(s[4]) : 0, price = i.getIntValue("_price");
                    String[] kinds = {"平日价格：" + price + "元/小时（08:00-17:00）", "周末及节假日价格：" + price * 6 / 5 + "元/小时",
                            "会员价格：月卡" + price * 16 + "元，单次" + price * 4 / 5 + "元/小时"};
                    if (n < 1 || n > 3) return null;
                    return html(base, i.getString("fitness_item_name"), pics(), kinds[n - 1], "价格以场馆现场公示为准。");
                }
                case "booking": {
                    JSONObject f = find(forecasts, "match_forecast_seq", id, "");
                    List<Object> ps = new ArrayList<>();
                    for (Object x : f.getJSONArray("match_price_list"))
                        ps.add(((JSONObject) x).getString("ticket_price_grade") + "：" + ((JSONObject) x).getString("price_amount") + "元");
                    ps.add(d.getString("bookingNote"));
                    return html(base, f.getString("match_event_name") + " 订票须知", pics(), ps.toArray());
                }
                case "traffic": {
                    JSONObject f = find(forecasts, "match_forecast_seq", id, ""), v = f.getJSONObject("_venue");
                    return html(base, f.getString("match_event_name") + " 交通路线", pics(),
                            "比赛场馆：" + v.getString("venue_name"), "地址：" + v.getString("address_info"), v.getString("traffic_route"));
                }
                case "summary": {
                    JSONObject f = find(forecasts, "match_forecast_seq", id, "");
                    return html(base, f.getString("match_event_name"), pics(f.getString("title_logo")),
                            "比赛时间：" + f.getString("match_begin_date"), "比赛场馆：" + f.getString("match_venue"),
                            "主办单位：" + f.getString("organizer_name"),
                            f.getString("match_event_name") + "汇聚了众多高水平选手，欢迎广大市民到场观赛。");
                }
                case "course": {
                    JSONObject c = find(courses, "course_seq", id, "");
                    return html(base, c.getString("course_name"), pics(c.getString("training_class_logo")),
                            "所属培训班：" + c.getString("training_class_name"), "上课地点：" + c.getString("venue_name"),
                            "开课日期：" + c.getString("course_start_date") + "，结课日期：" + c.getString("course_end_date"),
                            "费用：" + c.getString("fee_scale") + "元，每周两次课，每次90分钟。");
                }
                case "teacher": {
                    String name = d.getJSONArray("teachers").getString(id - 1);
                    return html(base, name, pics(img("teacher" + id)), name + "教练拥有" + (5 + id % 10) + "年执教经验，持有国家级社会体育指导员证书。",
                            "擅长青少年基础训练，注重培养学员的运动兴趣和规范动作。");
                }
                case "facility": {
                    JSONObject v = find(venues, "venue_seq", id, "");
                    return html(base, v.getString("venue_name") + " 服务设施", pics(v.getString("service_facility_logo")),
                            v.getString("service_facility_summ"), "开放时间：" + v.getString("opening_time"), "联系电话：" + v.getString("contact_tel"));
                }
                default:
                    return null;
            }
        } catch (Fail | IndexOutOfBoundsException | NumberFormatException e) {
            return null;
        }
    }
}
