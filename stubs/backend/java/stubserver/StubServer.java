/*
 * Stand-in for the app's backend (not the backend itself): a small HTTP server on 127.0.0.1 that
 * answers every path the app calls. Each reply is computed from the request and the state held in
 * memory, which is seeded at start from the classpath resource /stubserver/seed.json. It also
 * serves the web pages the app opens in its WebView and a stand-in for WeChat's unified-order
 * address (/wxpay/unifiedorder), which answers a prepay id with the pay parameters it signs (the
 * merchant key stays on the server) and never pays by itself.
 *
 * Envelope: {"code":"10000","msg":...,"timestamp":...,"data":...}; any other code is a failure.
 * The login cookie b42e7_saasmuser identifies the user. SMS codes are printed on the console.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=stubserver.StubServer -Dsaas.server.port=8080
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    static final String OK = "10000", FAIL = "20001", NO_LOGIN = "20002";
    static final String COOKIE = "b42e7_saasmuser";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String PAY_WITHHOLD = "11", PAY_WECHAT = "12";

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final String wxKey = token();                                // 商户密钥, 只在服务端

    // 种子数据与状态（全部在内存中）
    JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();     // 手机号 -> 用户
    private final Map<String, User> sessions = new HashMap<>();        // cookie -> 用户
    private final Map<String, String[]> smsCodes = new HashMap<>();    // 手机号 -> {验证码, 发送时间}
    private final Map<String, Integer> smsCounts = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Plan> plans = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> reservations = new HashMap<>(); // sid -> 预约/购课数
    private final Map<String, Integer> signUps = new HashMap<>();      // 活动 id -> 报名数
    private final List<String[]> history = new ArrayList<>();          // {id, 用户 id, 关键字, 时间}
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private String imageCode = "";
    private int seq = 1000;

    interface Route {
        Object run(Req q) throws Exception;
    }

    /** A refused call: its message goes back in msg with a failure code. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply that is not the JSON envelope (web page, image, XML, redirect). */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Raw(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    static class Req {
        String path, base, cookie, fileName;
        byte[] file, body;
        final Map<String, String> p = new HashMap<>();
        User user;

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String msg) {
            String v = p(k);
            if (v.isEmpty()) {
                throw new Fail(FAIL, msg);
            }
            return v;
        }
    }

    static class User {
        String id, phone, pwd = "", payPwd = "", name = "", head = "", ctime, childName = "",
                childGender = "", childBirthday = "", cardId = "", cardNo = "";
        int sex, audit, step;
        long credit, avail;
        boolean lock, payPwdAllowed, oldPhoneOk;
        LocalDate cardEnd;
        JsonObject info = new JsonObject();                 // 授信资料（CreditAccountInfo 字段）
        List<JsonObject> cards = new ArrayList<>();         // 已绑定银行卡
        JsonObject pendingCard;                             // 待验证预留手机号的银行卡
        List<Map<String, Object>> records = new ArrayList<>(); // 额度明细，新的在前
        Map<String, String> cart = new LinkedHashMap<>();   // 购物车 id -> sid
    }

    /** Something to pay: a course order, a star card, a cart order, or a repayment. */
    static class Order {
        String no, kind, payType = "", mode = "1", ctime;
        User user;
        long price, due;
        int stage, status;                                  // status 2 = 已支付
        JsonObject code;                                    // 收款码（课程订单）
        List<String> sids = new ArrayList<>();              // 购物车订单的机构
        Plan plan;
        int stageIndex = -1;                                // 还本期；-1 = 提前还清
    }

    /** An instalment plan: stage 0 is the down payment, the rest are repaid from the credit. */
    static class Plan {
        String id, orderNo, course, school, ctime;
        User user;
        long price;
        LocalDate start;
        long[] amount;
        boolean[] paid;

        LocalDate date(int i) {
            return start.plusMonths(i);
        }

        /** Overdue fee: stage amount x 0.2% x days late + 30 yuan, as the app explains it. */
        long fee(int i) {
            long days = ChronoUnit.DAYS.between(date(i), LocalDate.now());
            return paid[i] || days <= 0 ? 0 : amount[i] * 2 * days / 1000 + 3000;
        }

        int firstUnpaid() {
            for (int i = 0; i < paid.length; i++) {
                if (!paid[i]) {
                    return i;
                }
            }
            return -1;
        }
    }

    // ---------------------------------------------------------------- start, stop, test calls

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        loadSeed();
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), seeded from /stubserver/seed.json. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer server = start(Integer.parseInt(System.getProperty("saas.server.port", "8080")));
        System.out.println("Stub server on http://127.0.0.1:" + server.getPort());
    }

    /** Test-facing: the last SMS code "texted" to this phone (also printed on the console). */
    public synchronized String lastSmsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** Test-facing: the text of the last captcha image. */
    public synchronized String lastImageCode() {
        return imageCode;
    }

    /** Test-facing: WeChat reports this order paid. The server never does this by itself. */
    public synchronized void markWeChatPaid(String orderNo) {
        Order o = resolve(orderNo);
        if (o == null || paid(o)) {
            throw new IllegalArgumentException("no unpaid order " + orderNo);
        }
        settle(o);
    }

    /** Test-facing: count more open schools named name1..nameN, copies of the first seeded one. */
    public synchronized void addSchools(String name, int count) {
        addCopies("schools", "sid", "sb_short_name", name, count);
    }

    /** Test-facing: count more activities named name1..nameN, copies of the first seeded one. */
    public synchronized void addActivities(String name, int count) {
        addCopies("activities", "id", "act_name", name, count);
    }

    /** Appends count copies of the seed list's first row, with ids 1001.. and names name1..nameN. */
    private void addCopies(String list, String idKey, String nameKey, String name, int count) {
        JsonArray rows = seed.getAsJsonArray(list);
        JsonObject first = rows.get(0).getAsJsonObject();
        for (int i = 1; i <= count; i++) {
            JsonObject row = first.deepCopy();
            row.addProperty(idKey, String.valueOf(1000 + i));
            row.addProperty(nameKey, name + i);
            rows.add(row);
        }
    }

    /** Test-facing: the home page lists only the first count rights of the seed. */
    public synchronized void keepRights(int count) {
        JsonArray rights = seed.getAsJsonArray("rights");
        while (rights.size() > count) {
            rights.remove(count);
        }
    }

    /** Test-facing: the parameters of the last call to this path, with its Cookie header under "Cookie". */
    public synchronized Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    /** Test-facing: back to the seeded state (users, orders, bills, carts, codes, sessions). */
    public synchronized void reset() {
        for (Map<?, ?> map : new Map<?, ?>[]{users, sessions, smsCodes, smsCounts, orders, plans, uploads, reservations,
                signUps, lastParams}) {
            map.clear();
        }
        history.clear();
        imageCode = "";
        try {
            loadSeed();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Test-facing: the app version on offer and the oldest version still allowed (older ones must upgrade). */
    public synchronized void setAppVersion(int versionCode, int minVersionCode) {
        seed.getAsJsonObject("app").addProperty("version_code", versionCode);
        seed.getAsJsonObject("app").addProperty("min_version_code", minVersionCode);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req q = parse(ex);
            Route r = routes.get(q.path);
            synchronized (this) {
                if (r == null) {
                    r = pageRoute(q.path);
                }
                q.user = sessions.get(q.cookie);
                Map<String, String> sent = new HashMap<>(q.p);
                if (ex.getRequestHeaders().getFirst("Cookie") != null) {
                    sent.put("Cookie", ex.getRequestHeaders().getFirst("Cookie"));
                }
                lastParams.put(q.path, sent);
                out = r == null ? new Fail("20404", "接口不存在: " + q.path) : r.run(q);
            }
        } catch (Fail f) {
            out = f;
        } catch (Exception e) {
            e.printStackTrace();
            out = new Fail("20500", "服务器错误: " + e);
        }
        Raw raw;
        if (out instanceof Raw) {
            raw = (Raw) out;
        } else {
            Map<String, Object> env = new LinkedHashMap<>();
            boolean failed = out instanceof Fail;
            env.put("code", failed ? ((Fail) out).code : OK);
            env.put("msg", failed ? ((Fail) out).getMessage() : "成功");
            env.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            if (!failed) {
                env.put("data", out);
            }
            raw = new Raw(200, "application/json;charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8), null);
        }
        if (raw.location != null) {
            ex.getResponseHeaders().set("Location", raw.location);
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        q.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && COOKIE.equals(kv[0])) {
                    q.cookie = kv[1];
                }
            }
        }
        form(q, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        q.body = buf.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(q, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(q, new String(q.body, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void form(Req q, String s) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            String[] p = kv.split("=", 2);
            q.p.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
        }
    }

    /** Reads text parts into the parameters and keeps the first file part. */
    private static void multipart(Req q, String boundary) {
        String body = new String(q.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                if (q.file == null) {
                    q.file = content.getBytes(StandardCharsets.ISO_8859_1);
                    q.fileName = file.group(1);
                }
            } else if (name.find()) {
                q.p.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    void on(String path, Route r) {
        routes.put(path, r);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static Fail fail(String msg) {
        return new Fail(FAIL, msg);
    }

    static User login(Req q) {
        if (q.user == null) {
            throw new Fail(NO_LOGIN, "请先登录");
        }
        return q.user;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        String s = str(o, k);
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(k)) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(k)) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static long cents(String yuan) {
        return yuan == null || yuan.isEmpty() ? 0 : new BigDecimal(yuan).movePointRight(2).longValue();
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private String next(String prefix) {
        return prefix + (++seq);
    }

    private String token() {
        return new BigInteger(130, random).toString(16);
    }

    JsonObject find(String key, String field, String value) {
        for (JsonObject o : list(seed, key)) {
            if (str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private String url(Req q, String path) {
        return path.startsWith("/") ? q.base + path : path;
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonObject s : list(seed, "users")) {
            User u = newUser(str(s, "phone"));
            u.name = str(s, "name");
            u.sex = num(s, "sex");
            u.pwd = s.has("password") ? md5(str(s, "password")) : "";
            u.payPwd = s.has("pay_password") ? md5(str(s, "pay_password")) : "";
            u.childName = str(s, "child_name");
            u.childGender = str(s, "child_gender");
            u.childBirthday = str(s, "child_birthday");
            u.lock = "true".equals(str(s, "lock"));
            if (s.has("card")) {
                buyCard(u, str(s, "card"));
                u.cardEnd = LocalDate.now().plusDays(s.has("card_days_left") ? num(s, "card_days_left") : 365);
            }
            if (s.has("credit_info")) {
                u.info = s.getAsJsonObject("credit_info").deepCopy();
                u.step = 5;
            }
            if (s.has("bank")) {
                JsonObject card = s.getAsJsonObject("bank").deepCopy();
                card.addProperty("ctime", now());
                u.cards.add(bankCard(card));
            }
            if (num(s, "audit_status") == 4) {
                grantCredit(u, cents(str(s, "credit")));
            } else if (s.has("audit_status")) {
                u.audit = num(s, "audit_status");
            }
            for (String sid : strings(s, "cart")) {
                u.cart.put(next(""), sid);
            }
            for (JsonObject p : list(s, "plans")) {
                Order o = courseOrder(u, find("pay_codes", "pay_code_id", str(p, "pay_code_id")));
                o.mode = "2";
                o.stage = num(p, "stage");
                settle(o);
                Plan plan = o.plan;
                plan.start = LocalDate.now().minusDays(num(p, "days_ago"));
                plan.ctime = plan.start + " 10:00:00";
                for (int i = 1; i < num(p, "paid"); i++) {
                    repay(plan, i, "0");
                }
            }
        }
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.phone = phone;
        u.ctime = now();
        users.put(phone, u);
        return u;
    }

    private void buyCard(User u, String cardId) {
        u.cardId = cardId;
        u.cardNo = "QX" + (20000000 + Integer.parseInt(u.id) * 7919);
        u.cardEnd = LocalDate.now().plusYears(1);
        u.audit = 1;
    }

    private void grantCredit(User u, long credit) {
        u.audit = 4;
        u.credit = credit;
        u.avail = credit;
        record(u, 0, "授信额度", "0", "+" + yuan(credit), "授信成功", null, "");
    }

    private void record(User u, int type, String name, String act, String change, String remark, Plan p, String stageNo) {
        u.records.add(0, m("id", next(""), "name", name, "ctime", now(), "curr_credit", change, "act", act,
                "credit_valid", yuan(u.avail), "credit_type", type, "remark", remark,
                "orderid", p == null ? "" : p.orderNo, "course_name", p == null ? "" : p.course,
                "sb_short_name", p == null ? "" : p.school, "curr_stage_number", stageNo));
    }

    private JsonObject bankCard(JsonObject c) {
        JsonObject bank = find("banks", "bankcode", str(c, "bank_code"));
        String no = str(c, "bank_card_number");
        c.addProperty("id", next(""));
        c.addProperty("bank_name", str(bank, "bankname"));
        c.addProperty("image", str(bank, "image"));
        c.addProperty("show_card", "**** **** **** " + no.substring(no.length() - 4));
        c.addProperty("status", "1");
        c.addProperty("audit_status", "1");
        return c;
    }

    // ---------------------------------------------------------------- routes

    private void registerRoutes() {
        // 登录、验证码、账号
        on("/index/getvcode", this::imageCode);
        on("/appc/public/GetDynamicCode", this::smsCode);
        on("/appc/public/LoginDynamic", this::loginByCode);
        on("/appc/public/Login", this::loginByPassword);
        on("/appc/user/accountinfo", this::accountInfo);
        on("/appc/user/personinfo", this::personInfo);
        on("/appc/user/saveuserinfo", this::saveUserInfo);
        on("/public/AppUpLoadPic", this::upload);
        on("/appc/user/sendcode", this::sendCode);
        on("/appc/user/checkoldphone", this::checkOldPhone);
        on("/appc/user/changephone", this::changePhone);
        on("/appc/user/modifypwd", this::modifyPassword);
        on("/appc/user/setpwd", this::setPassword);
        on("/public/userappupgrade", this::upgrade);
        on("/appc/index", this::index);
        on("/appc/starcard/index", this::index);
        on("/public/three", this::bindStatus);
        // 授信申请、银行卡、支付密码
        on("/appc/credit/info", this::creditInfo);
        on("/appc/credit/nation", q -> strings(seed, "nations"));
        on("/appc/credit/idcardinfo", this::idCardInfo);
        on("/appc/credit/idcardScan", this::idCardScan);
        on("/appc/credit/basic", this::basicInfo);
        on("/appc/credit/family", this::familyInfo);
        on("/appc/credit/contact", this::contactInfo);
        on("/appc/credit/maillist", this::mailList);
        on("/appc/zhima/initialize", this::zhimaInit);
        on("/appc/credit/submit", this::creditSubmit);
        on("/rop/account/getCityList", this::cityList);
        on("/rop/account/getBankList", this::bankList);
        on("/appc/credit/bindbank", this::bindBank);
        on("/appc/credit/codesend", this::bankSms);
        on("/appc/credit/verificationbankphone", this::bankSms);
        on("/appc/credit/bind", this::bindBankPhone);
        on("/appc/credit/verificationbankcode", this::verifyBankCode);
        on("/appc/credit/bank", this::bankInfo);
        on("/appc/credit/setpwd", this::setPayPassword);
        // 扫码下单、支付、分期
        on("/appc/pay/checkqrcode", this::checkQrCode);
        on("/appc/pay/createorder", this::createOrder);
        on("/appc/order/getpaytypelist", this::payTypes);
        on("/appc/order/checkorder", this::checkOrder);
        on("/appc/order/stageform", this::stageForm);
        on("/appc/order/ordersubmit", this::orderSubmit);
        on("/appc/order/backorder", this::backOrder);
        on("/appc/order/queryorderstatus", this::orderStatus);
        on("/appc/pay/buystarcardinfo", this::buyStarCard);
        on("/wxpay/unifiedorder", this::unifiedOrder);
        // 账单
        on("/appc/stage/stageList", this::stageList);
        on("/appc/stage/stageDetail", this::stageDetail);
        on("/appc/credit/creditList", this::creditList);
        // 课程、活动、搜索、购物车
        on("/appc/course/likecate", this::likeCate);
        on("/appc/course/filter", this::courseFilter);
        on("/appc/course/banner", this::courseBanner);
        on("/appc/course/list", this::courseList);
        on("/appc/activity/banner", this::actBanner);
        on("/appc/activity/list", this::actList);
        on("/appc/search/agency", this::searchAgency);
        on("/appc/search/agencylist", this::searchAgencyList);
        on("/appc/search/savekeyword", this::saveKeyword);
        on("/appc/search/history", this::searchHistory);
        on("/appc/search/deletehistory", this::deleteHistory);
        on("/appc/cart/add", this::cartAdd);
        on("/appc/cart/list", this::cartList);
        on("/appc/cart/remove", this::cartRemove);
        on("/appc/course/orderinfo", this::courseOrderInfo);
        on("/appc/course/submitorder", this::courseOrderSubmit);
        Pages.register(this);
    }

    /** Web pages, images and uploads whose paths carry a variable part. */
    private Route pageRoute(String path) {
        if (path.startsWith("/img/")) {
            return q -> image(path);
        } else if (path.startsWith("/upload/")) {
            return q -> uploads.containsKey(path)
                    ? new Raw(200, "image/jpeg", uploads.get(path), null) : new Raw(404, "text/plain", new byte[0], null);
        } else if (path.startsWith("/saasm/protocols/")) {
            return routes.get("/saasm/protocols/*");
        }
        return null;
    }

    // ---------------------------------------------------------------- login, codes, account

    /** 5x7 pixel digits 0-9, one hex byte per row, so the captcha needs no installed font. */
    private static final String DIGITS = "0E11131519110E040C040404040E0E11010204081F1E01010E01011E02060A121F0202"
            + "1F101E0101110E0608101E11110E1F0102040808080E11110E11110E0E11110F01020C";

    private Object imageCode(Req q) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            int d = random.nextInt(10), y = 2 + random.nextInt(8);
            code.append(d);
            g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            for (int row = 0; row < 7; row++) {
                int bits = Integer.parseInt(DIGITS.substring(d * 14 + row * 2, d * 14 + row * 2 + 2), 16);
                for (int b = 0; b < 5; b++) {
                    if ((bits >> (4 - b) & 1) == 1) {
                        g.fillRect(6 + i * 24 + b * 4, y + row * 4, 4, 4);
                    }
                }
            }
        }
        g.dispose();
        imageCode = code.toString();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return m("image", Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    /** An image code, when sent, must match the last captcha drawn (it stays good until the next one). */
    private void checkImageCode(Req q) {
        String code = q.p("imgcode");
        if (!code.isEmpty() && !code.equalsIgnoreCase(imageCode)) {
            throw fail("图形验证码错误");
        }
    }

    private void sendSms(String phone) {
        if (!isPhone(phone)) {
            throw fail("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        smsCounts.merge(phone, 1, Integer::sum);
        System.out.println("[stub server] SMS to " + phone + ": 验证码 " + code);
    }

    /** SMS codes are good for 10 minutes and for one use. */
    private void checkSms(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || System.currentTimeMillis() - Long.parseLong(c[1]) > 600_000) {
            throw fail("请先获取验证码");
        }
        if (!c[0].equals(code)) {
            throw fail("验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** From the fourth code for a phone on (until it logs in), the image code is required, as the app asks for it. */
    private Object smsCode(Req q) {
        String tel = q.need("tel", "请输入手机号");
        if (smsCounts.getOrDefault(tel, 0) >= 3 && q.p("imgcode").isEmpty()) {
            throw fail("请输入图形验证码");
        }
        checkImageCode(q);
        sendSms(tel);
        return m("getCodeNums", String.valueOf(smsCounts.get(tel)));
    }

    private Object session(Req q, User u) {
        smsCounts.remove(u.phone);
        String cookie = token();
        sessions.put(cookie, u);
        return m("cookie", cookie, "id", u.id, "userName", u.name.isEmpty() ? mask(u.phone) : u.name, "phoneNumber", u.phone);
    }

    /** Code login; a new phone number registers an account. */
    private Object loginByCode(Req q) {
        String tel = q.need("tel", "请输入手机号");
        checkImageCode(q);
        checkSms(tel, q.need("pw", "请输入验证码"));
        User u = users.get(tel);
        return session(q, u != null ? u : newUser(tel));
    }

    private Object loginByPassword(Req q) {
        String tel = q.need("tel", "请输入手机号");
        checkImageCode(q);
        User u = users.get(tel);
        if (u == null || u.pwd.isEmpty() || !u.pwd.equalsIgnoreCase(q.p("pw"))) {
            throw fail("手机号或密码错误");
        }
        return session(q, u);
    }

    private Object accountInfo(Req q) {
        User u = login(q);
        return m("phone", u.phone, "password", u.pwd.isEmpty() ? "" : "******");
    }

    private Object personInfo(Req q) {
        User u = login(q);
        String[] sexes = {"保密", "男", "女"};
        return m("name", u.name, "phone", u.phone, "oldphone", u.phone, "headimgurl", u.head, "sex", u.sex,
                "sex_desc", sexes[u.sex], "ctime", u.ctime, "password", u.pwd.isEmpty() ? "" : "******",
                "pw_type", u.pwd.isEmpty() ? 1 : 2, "isBindBank", !u.cards.isEmpty());
    }

    private Object saveUserInfo(Req q) {
        User u = login(q);
        String name = q.p("name"), sex = q.p("sex");
        if (name.length() > 20) {
            throw fail("昵称不能超过20个字");
        }
        if (!sex.isEmpty() && !sex.matches("[012]")) {
            throw fail("性别不正确");
        }
        u.name = name;
        u.head = q.p("headimgurl");
        u.sex = sex.isEmpty() ? 0 : Integer.parseInt(sex);
        return null;
    }

    private Object upload(Req q) {
        login(q);
        if (q.file == null || q.file.length == 0) {
            throw fail("请选择图片");
        }
        String name = q.fileName == null ? "" : q.fileName;
        String path = "/upload/" + next("p") + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        uploads.put(path, q.file);
        return m("url", m("path", q.base + path), "photo", m("path", q.base + path));
    }

    /** type "change": the account's own phone; "cnew": a phone not yet registered. */
    private Object sendCode(Req q) {
        User u = login(q);
        String tel = q.need("tel", "请输入手机号");
        if ("cnew".equals(q.p("type"))) {
            if (users.containsKey(tel)) {
                throw fail("该手机号已注册");
            }
        } else if (!tel.equals(u.phone)) {
            throw fail("手机号与当前账号不一致");
        }
        sendSms(tel);
        return null;
    }

    private Object checkOldPhone(Req q) {
        User u = login(q);
        if (!q.p("tel").equals(u.phone)) {
            throw fail("手机号与当前账号不一致");
        }
        checkSms(u.phone, q.need("code", "请输入验证码"));
        u.oldPhoneOk = true;
        return null;
    }

    private Object changePhone(Req q) {
        User u = login(q);
        String tel = q.need("tel", "请输入新手机号");
        if (!u.oldPhoneOk) {
            throw fail("请先验证原手机号");
        }
        if (users.containsKey(tel)) {
            throw fail("该手机号已注册");
        }
        checkSms(tel, q.need("code", "请输入验证码"));
        users.remove(u.phone);
        u.phone = tel;
        u.oldPhoneOk = false;
        users.put(tel, u);
        return null;
    }

    private static void newPassword(Req q) {
        String n = q.p("newpwd");
        if (n.isEmpty() || n.equals(md5(""))) {
            throw fail("请输入新密码");
        }
        if (!n.equalsIgnoreCase(q.p("anewpwd"))) {
            throw fail("两次输入的密码不一致");
        }
    }

    private Object modifyPassword(Req q) {
        User u = login(q);
        if (u.pwd.isEmpty() || !u.pwd.equalsIgnoreCase(q.p("oldpwd"))) {
            throw fail("原密码错误");
        }
        newPassword(q);
        if (u.pwd.equalsIgnoreCase(q.p("newpwd"))) {
            throw fail("新密码不能与原密码相同");
        }
        u.pwd = q.p("newpwd").toLowerCase();
        return null;
    }

    private Object setPassword(Req q) {
        User u = login(q);
        if (!u.pwd.isEmpty()) {
            throw fail("已设置过登录密码");
        }
        newPassword(q);
        u.pwd = q.p("newpwd").toLowerCase();
        return null;
    }

    private Object upgrade(Req q) {
        JsonObject app = seed.getAsJsonObject("app");
        int code = q.p("version_code").matches("\\d+") ? Integer.parseInt(q.p("version_code")) : 0;
        boolean update = code < num(app, "version_code");
        return m("coerce_upgrade", code < num(app, "min_version_code") ? 1 : 0, "update_upgrade",
                m("title", str(app, "title"), "desp", str(app, "desp"), "time", str(app, "time"),
                        "size", str(app, "size"), "download", update ? url(q, str(app, "download")) : "", "is_update", update ? 1 : 0));
    }

    // ---------------------------------------------------------------- home

    private static final String[] AUDIT_DESC = {"", "待激活", "审核中", "审核未通过", "已激活", "已放弃"};

    private Object index(Req q) {
        User u = q.user;
        Map<String, Object> d = m("is_buy", 0, "audit_status", 0);
        List<Object> cards = new ArrayList<>();
        for (JsonObject c : list(seed, "star_cards")) {
            cards.add(m("id", str(c, "id"), "card_type", num(c, "card_type"), "name", str(c, "name"),
                    "banner", url(q, str(c, "banner")), "href", q.base + "/saasm/sevenstar/introduce?id=" + str(c, "id")));
        }
        d.put("star_cards", cards);
        List<Object> rights = new ArrayList<>();
        for (JsonObject r : list(seed, "rights")) {
            rights.add(m("id", str(r, "type"), "cce_name", str(r, "cce_name"), "subtitle", str(r, "subtitle"),
                    "cce_icon", q.base + "/img/right" + str(r, "type") + ".png", "cce_sort", str(r, "type"),
                    "jump_url", q.base + "/saasm/native/rightsdetail?type=" + str(r, "type")));
        }
        d.put("rights_list", rights);
        d.put("repay_order", new ArrayList<>());
        if (u == null || u.cardId.isEmpty()) {
            return d;
        }
        JsonObject card = find("star_cards", "id", u.cardId);
        d.put("is_buy", 1);
        d.put("audit_status", u.audit);
        d.put("audit_status_desc", AUDIT_DESC[u.audit]);
        d.put("no_pass_audit", u.audit == 3 ? "您的资料未通过审核，请核对后重新提交" : "");
        d.put("no_pass_term", u.audit == 5 ? "您已放弃激活额度" : "");
        d.put("card_name", str(card, "name"));
        d.put("card_icon", url(q, str(card, "banner")));
        d.put("user_card_id", u.cardNo);
        // 星卡只在应用内购买, 这里没有京东店铺: 没有京东用户
        d.put("is_jd_user", 0);
        d.put("jd_shop_url", "");
        d.put("card_type", num(card, "card_type"));
        d.put("card_no", u.cardNo);
        d.put("uname", str(u.info, "name").isEmpty() ? u.name : str(u.info, "name"));
        d.put("etime", u.cardEnd.toString());
        d.put("is_expire_90", ChronoUnit.DAYS.between(LocalDate.now(), u.cardEnd) < 90);
        d.put("is_bind_bank", !u.cards.isEmpty());
        d.put("credit", yuan(u.credit));
        d.put("credit_amount", yuan(u.avail));
        d.put("star_quota", yuan(u.avail));
        d.put("jumpUrl", q.base + "/saasm/sevenstar/introduce");
        List<Object> repay = new ArrayList<>();
        for (Plan p : userPlans(u)) {
            int i = p.firstUnpaid();
            if (i >= 0) {
                repay.add(m("id", p.id + "-" + i, "stage_id", p.id + "-" + i, "orderid", p.orderNo,
                        "stage_date", p.date(i).toString(), "stage_price", yuan(p.amount[i]),
                        "pay_price", yuan(p.amount[i] + p.fee(i)), "is_extra", p.fee(i) > 0, "extra_price", yuan(p.fee(i))));
            }
        }
        repay.sort(Comparator.comparing(o -> (String) ((Map) o).get("stage_date")));
        d.put("repay_order", repay);
        return d;
    }

    private Object bindStatus(Req q) {
        User u = login(q);
        return m("is_bind_bank", !u.cards.isEmpty(), "idcard", u.step >= 1, "zhima", u.step >= 4,
                "payment_pwd", !u.payPwd.isEmpty());
    }

    // ---------------------------------------------------------------- credit application

    /** Credit forms need a bought star card and the steps in order (1 ID, 2 family, 3 contact, 4 zhima, 5 bank). */
    private User applicant(Req q, int step) {
        User u = login(q);
        if (u.cardId.isEmpty()) {
            throw fail("请先开通星卡");
        }
        if (u.audit == 2 || u.audit == 4) {
            throw fail(u.audit == 2 ? "资料审核中，不能修改" : "额度已激活");
        }
        if (u.step < step) {
            throw fail("请先完成前面的认证步骤");
        }
        return u;
    }

    private Object creditInfo(Req q) {
        User u = login(q);
        JsonObject d = u.info.deepCopy();
        d.addProperty("step", u.step);
        d.addProperty("audit_status", u.audit == 2 ? 1 : u.audit == 4 ? 2 : 0);
        d.addProperty("phone", u.phone);
        d.addProperty("show_name", str(u.info, "name"));
        for (String k : new String[]{"idcard_step", "basic_step", "contact_step", "zhima_step", "operator_step"}) {
            d.addProperty(k, 0);
        }
        return d;
    }

    private void put(User u, Req q, String... keys) {
        for (String k : keys) {
            u.info.addProperty(k, q.p(k));
        }
    }

    private Object idCardInfo(Req q) {
        User u = applicant(q, 0);
        q.need("name", "请输入您的姓名");
        q.need("family_address", "请输入您的户籍地址");
        if (!q.p("card_number").matches("\\d{17}[\\dXx]")) {
            throw fail("请输入正确的身份证号");
        }
        q.need("nation", "请输入您的民族");
        String end = q.need("card_expire_end", "请输入您的身份证有限期限").replaceAll("\\D", "");
        if (end.length() == 8 && end.compareTo(LocalDate.now().toString().replace("-", "")) < 0) {
            throw fail("身份证已过期");
        }
        put(u, q, "name", "family_address", "card_number", "nation", "card_expire_start", "card_expire_end", "lng", "lat");
        String biz = token().substring(0, 16);
        return m("biz_no", biz, "url", q.base + "/appc/credit/idauth?biz_no=" + biz);
    }

    /** The certification stand-in accepts the ID information once it has been submitted. */
    private Object idCardScan(Req q) {
        User u = applicant(q, 0);
        if (str(u.info, "card_number").isEmpty()) {
            throw fail("请先提交身份信息");
        }
        u.step = Math.max(u.step, 1);
        return null;
    }

    private Object basicInfo(Req q) {
        User u = applicant(q, 1);
        q.need("education", "请选择学历");
        q.need("company_name", "请输入单位名称");
        q.need("job", "请选择职业");
        q.need("month_money", "请选择月收入");
        put(u, q, "education", "company_name", "job", "position", "month_money", "family_photo");
        return null;
    }

    private Object familyInfo(Req q) {
        User u = applicant(q, 1);
        q.need("areaid", "请选择您的居住地");
        q.need("address", "请输入详细地址");
        String spouseCard = q.p("spouse_card_number");
        if (!spouseCard.isEmpty() && !spouseCard.matches("\\d{17}[\\dXx]")) {
            throw fail("请输入正确的配偶身份证号");
        }
        put(u, q, "areaid", "areaid3", "address", "child_name", "child_number", "spouse_name", "spouse_card_number",
                "married", "house_nature");
        u.step = Math.max(u.step, 2);
        return null;
    }

    private Object contactInfo(Req q) {
        User u = applicant(q, 2);
        q.need("one_relation", "请选择联系人关系");
        q.need("one_name", "请输入联系人姓名");
        String phone = q.p("one_phone");
        if (!isPhone(phone)) {
            throw fail("请输入正确的联系人手机号");
        }
        if (phone.equals(u.phone)) {
            throw fail("联系人手机号不能是本人手机号");
        }
        put(u, q, "one_relation", "one_name", "one_phone", "two_relation", "two_name", "two_phone");
        u.step = Math.max(u.step, 3);
        return null;
    }

    private Object mailList(Req q) {
        User u = login(q);
        u.info.addProperty("mail_list", q.need("mail_list", "通讯录为空"));
        return null;
    }

    /** Called from the Zhima authorisation page when the user agrees. */
    void zhimaAuthorised(User u) {
        u.step = Math.max(u.step, 4);
    }

    private Object zhimaInit(Req q) {
        applicant(q, 5);
        return m("biz_no", "ZM" + token().substring(0, 14), "url", q.base + "/appc/zhima/auth");
    }

    private Object creditSubmit(Req q) {
        User u = applicant(q, 5);
        u.audit = 2;
        return null;
    }

    // ---------------------------------------------------------------- areas, banks, cards, payment password

    private Object cityList(Req q) {
        List<Object> out = new ArrayList<>();
        String code = q.p("citycode");
        for (JsonObject prov : list(seed, "areas")) {
            if (code.isEmpty()) {
                out.add(area(prov, "0"));
            } else if (str(prov, "citycode").equals(code)) {
                for (JsonObject city : list(prov, "cities")) {
                    out.add(area(city, code));
                }
            }
        }
        return out;
    }

    private static Object area(JsonObject a, String parent) {
        return m("id", str(a, "citycode"), "citycode", str(a, "citycode"), "cityname", str(a, "cityname"),
                "name", str(a, "cityname"), "parentid", parent);
    }

    /** citycode: banks serving that province or city (no area list = nationwide); bankcode, status: exact. */
    private Object bankList(Req q) {
        List<Object> out = new ArrayList<>();
        String city = q.p("citycode"), code = q.p("bankcode"), status = q.p("status");
        for (JsonObject b : list(seed, "banks")) {
            List<String> areas = strings(b, "areas");
            boolean inArea = city.isEmpty() || areas.isEmpty() || areas.contains(city)
                    || areas.stream().anyMatch(a -> city.startsWith(a.substring(0, 2)));
            if (inArea && (code.isEmpty() || code.equals(str(b, "bankcode")))
                    && (status.isEmpty() || status.equals(str(b, "status")))) {
                out.add(m("bankcode", str(b, "bankcode"), "bankname", str(b, "bankname")));
            }
        }
        return out;
    }

    private Object bindBank(Req q) {
        User u = login(q);
        q.need("bank_pro_name", "请选择开户地区");
        String code = q.need("bank_code", "请选择开户银行");
        if (find("banks", "bankcode", code) == null) {
            throw fail("不支持该银行");
        }
        String no = q.p("bank_card_number").replace(" ", "");
        if (!no.matches("\\d{16,19}")) {
            throw fail("请输入正确的银行卡号");
        }
        for (JsonObject c : u.cards) {
            if (str(c, "bank_card_number").equals(no)) {
                throw fail("该银行卡已绑定");
            }
        }
        JsonObject c = new JsonObject();
        for (String k : new String[]{"bank_pro_name", "bank_city_name", "bank_code"}) {
            c.addProperty(k, q.p(k));
        }
        c.addProperty("bank_card_number", no);
        c.addProperty("name", str(u.info, "name"));
        c.addProperty("tuid", u.id);
        u.pendingCard = c;
        return null;
    }

    /** codesend: the reserved phone of the card being bound; verificationbankphone: of a bound card. */
    private Object bankSms(Req q) {
        User u = login(q);
        String phone = q.need("phone", "请输入手机号");
        if (q.path.endsWith("verificationbankphone")) {
            boolean known = u.cards.isEmpty() ? phone.equals(u.phone)
                    : u.cards.stream().anyMatch(c -> str(c, "phone").equals(phone));
            if (!known) {
                throw fail("手机号与银行预留手机号不一致");
            }
        } else if (u.pendingCard == null) {
            throw fail("请先填写银行卡信息");
        }
        sendSms(phone);
        return null;
    }

    private Object bindBankPhone(Req q) {
        User u = login(q);
        if (u.pendingCard == null) {
            throw fail("请先填写银行卡信息");
        }
        String phone = q.need("phone", "请输入银行预留手机号");
        checkSms(phone, q.need("vcode", "请输入验证码"));
        u.pendingCard.addProperty("phone", phone);
        u.pendingCard.addProperty("ctime", now());
        u.cards.add(bankCard(u.pendingCard));
        u.pendingCard = null;
        u.payPwdAllowed = true;
        if (u.step == 4) {
            u.step = 5;
        }
        return null;
    }

    private Object verifyBankCode(Req q) {
        User u = login(q);
        checkSms(q.need("phone", "请输入手机号"), q.need("code", "请输入验证码"));
        u.payPwdAllowed = true;
        return null;
    }

    private Object bankInfo(Req q) {
        User u = login(q);
        return m("payment_pwd", !u.payPwd.isEmpty(), "real_name", str(u.info, "name"), "show_name", str(u.info, "name"),
                "bank", u.cards);
    }

    /** Setting or resetting the payment password needs a phone check first (bank phone or SMS code). */
    private Object setPayPassword(Req q) {
        User u = login(q);
        String pwd = q.p("pwd");
        if (pwd.isEmpty() || pwd.equals(md5(""))) {
            throw fail("请输入六位密码");
        }
        if (!u.payPwdAllowed) {
            throw fail("请先验证手机号");
        }
        u.payPwd = pwd.toLowerCase();
        u.payPwdAllowed = false;
        return null;
    }

    private void checkPayPassword(User u, String pwd) {
        if (u.payPwd.isEmpty()) {
            throw fail("请先设置交易密码");
        }
        if (!u.payPwd.equalsIgnoreCase(pwd)) {
            throw fail("交易密码错误");
        }
    }

    // ---------------------------------------------------------------- QR code, orders, payment

    private Object checkQrCode(Req q) {
        User u = login(q);
        JsonObject school = find("schools", "sid", q.p("sid"));
        boolean pass = school != null && "1".equals(str(school, "status")) && "true".equals(str(school, "scan_pay"));
        return m("ispass", pass, "msg", pass ? "" : "该机构暂不支持扫码支付",
                "jumpurl", pass ? "" : q.base + "/saasm/qrcode/invalid?sid=" + q.p("sid"),
                "paycard_active", !u.cardId.isEmpty(), "credit_active", u.audit != 4, "etype", pass ? 0 : 1);
    }

    private Order courseOrder(User u, JsonObject code) {
        Order o = new Order();
        o.no = next("CO");
        o.kind = "course";
        o.user = u;
        o.code = code;
        o.price = cents(str(code, "price"));
        o.due = o.price;
        o.ctime = now();
        orders.put(o.no, o);
        return o;
    }

    private Object createOrder(Req q) {
        User u = login(q);
        JsonObject code = find("pay_codes", "pay_code_id", q.p("pay_code_id"));
        if (code == null) {
            throw fail("收款码无效");
        }
        Order o = orders.values().stream().filter(x -> x.user == u && x.code == code && x.status == 0)
                .findFirst().orElseGet(() -> courseOrder(u, code));
        JsonObject school = find("schools", "sid", str(code, "sid"));
        List<Object> stages = new ArrayList<>();
        long save = 0;
        for (JsonElement n : seed.getAsJsonArray("stage_plans")) {
            long[] a = split(o.price, n.getAsInt());
            long spare = o.price * n.getAsInt() / 200;          // 按月息 0.5% 计算免息节省的利息
            save = Math.max(save, spare);
            List<Object> rec = new ArrayList<>();
            for (int i = 0; i < a.length; i++) {
                rec.add(m("number", String.valueOf(i + 1), "stage_price", yuan(a[i]), "intere_price", "0.00",
                        "sale_price", yuan(o.price * 5 / 1000), "stage_date", LocalDate.now().plusMonths(i).toString()));
            }
            stages.add(m("stage_number", n.getAsString(), "spare_price", yuan(spare), "record", rec));
        }
        return m("id", o.no, "orderid", o.no, "sid", str(code, "sid"), "school_name", str(school, "sb_short_name"),
                "name", str(code, "name"), "sku_unit_nums", str(code, "sku_unit_nums"), "month", str(code, "month"),
                "pay_price", yuan(o.price), "sale_price", yuan(o.price), "credit", yuan(u.avail), "spare_price", yuan(save),
                "first_discount_price", str(code, "first_discount"),
                "card_discount_price", u.cardId.isEmpty() ? "0.00" : str(code, "card_discount"),
                "stagesList", stages, "status", String.valueOf(o.status), "payType", 0, "ctime", o.ctime,
                "credit_pwd", !u.payPwd.isEmpty(), "credit_active", u.audit != 4, "paycard_active", !u.cardId.isEmpty(),
                "online_pay", "true".equals(str(code, "online_pay")));
    }

    /** Splits a price into n stages; the first one takes the odd cents. */
    static long[] split(long price, int n) {
        long[] a = new long[n];
        for (int i = 0; i < n; i++) {
            a[i] = price / n;
        }
        a[0] += price % n;
        return a;
    }

    private Object payTypes(Req q) {
        User u = login(q);
        List<Object> out = new ArrayList<>();
        out.add(m("paytype", 12, "payname", "微信支付", "desc", "推荐微信用户使用", "image", q.base + "/img/wechat.png"));
        if (!u.cards.isEmpty()) {
            JsonObject c = u.cards.get(0);
            String no = str(c, "bank_card_number");
            out.add(m("paytype", 11, "payname", str(c, "bank_name"), "desc", "银行卡代扣", "image", q.base + "/img/withhold.png",
                    "bankinfo", m("bank_name", str(c, "bank_name"), "bank_card_number", str(c, "show_card"),
                            "bank_card_last", no.substring(no.length() - 4), "bank_image", url(q, str(c, "image")))));
        }
        return out;
    }

    /** Finds an order by number: course/star card/cart orders, RS<plan>-<stage> and RB<plan> repayments. */
    Order resolve(String no) {
        if (no == null || no.isEmpty()) {
            return null;
        }
        Order o = orders.get(no);
        Matcher rs = Pattern.compile("R([SB])(P\\d+)(?:-(\\d+))?").matcher(no);
        if (o == null && rs.matches() && plans.containsKey(rs.group(2))) {
            Plan p = plans.get(rs.group(2));
            o = new Order();
            o.no = no;
            o.kind = "repay";
            o.user = p.user;
            o.plan = p;
            o.ctime = now();
            o.stageIndex = "S".equals(rs.group(1)) && rs.group(3) != null ? Integer.parseInt(rs.group(3)) : -1;
            if (o.stageIndex >= p.paid.length) {
                return null;
            }
            orders.put(no, o);
        }
        if (o != null && o.plan != null && "repay".equals(o.kind)) {
            o.due = repayDue(o.plan, o.stageIndex);
            o.price = o.due;
        }
        return o;
    }

    private static long repayDue(Plan p, int stage) {
        long due = 0;
        for (int i = 0; i < p.paid.length; i++) {
            if (!p.paid[i] && (stage < 0 || i == stage)) {
                due += p.amount[i] + p.fee(i);
            }
        }
        return due;
    }

    boolean paid(Order o) {
        if ("repay".equals(o.kind)) {
            return o.stageIndex >= 0 ? o.plan.paid[o.stageIndex] : o.plan.firstUnpaid() < 0;
        }
        return o.status == 2;
    }

    private Order ownOrder(Req q, String no) {
        User u = login(q);
        Order o = resolve(no);
        if (o == null || o.user != u) {
            throw fail("订单不存在");
        }
        return o;
    }

    private String resultUrl(Req q, Order o) {
        return q.base + ("repay".equals(o.kind) ? "/saasm/order/backresult?orderid=" : "/saasm/order/result?orderid=") + o.no;
    }

    /** Picks the pay way (11 bank withholding, 12 WeChat) and tells what is to be paid now. */
    private Object checkOrder(Req q) {
        String back = q.p("orderid_back");
        Order o = ownOrder(q, back.isEmpty() ? q.p("orderid") : back);
        User u = o.user;
        if (paid(o)) {
            throw fail("订单已支付");
        }
        String type = q.p("paytype");
        if (!PAY_WECHAT.equals(type) && !PAY_WITHHOLD.equals(type)) {
            throw fail("请选择支付方式");
        }
        if (PAY_WITHHOLD.equals(type) && u.cards.isEmpty()) {
            throw fail("请先绑定银行卡");
        }
        if ("course".equals(o.kind)) {
            o.mode = "2".equals(q.p("ordertype")) ? "2" : "1";
            if ("2".equals(o.mode)) {
                checkStage(o, o.stage);
            }
            o.due = dueNow(o);
        } else if ("repay".equals(o.kind) && o.stageIndex >= 0 && o.stageIndex != o.plan.firstUnpaid()) {
            throw fail("请先还清之前的账单");
        }
        o.payType = type;
        return m("orderid", o.no, "order_price", yuan(o.price), "pay_price", yuan(o.due), "resulturl", resultUrl(q, o),
                "backurl", resultUrl(q, o), "notifyurl", q.base + "/payment/wxnotify", "payType", Integer.parseInt(type));
    }

    /** Full payment: price less the card holder's discount; instalment: the down payment less its discount. */
    private long dueNow(Order o) {
        long off;
        if ("2".equals(o.mode)) {
            off = Math.min(cents(str(o.code, "first_discount")), split(o.price, o.stage)[0]);
            return split(o.price, o.stage)[0] - off;
        }
        off = o.user.cardId.isEmpty() ? 0 : cents(str(o.code, "card_discount"));
        return Math.max(0, o.price - off);
    }

    private void checkStage(Order o, int n) {
        User u = o.user;
        if (u.audit != 4) {
            throw fail("请先激活额度");
        }
        if (u.lock) {
            throw fail("账户为冻结状态不能支付");
        }
        boolean offered = false;
        for (JsonElement e : seed.getAsJsonArray("stage_plans")) {
            offered |= e.getAsInt() == n;
        }
        if (!offered) {
            throw fail("请选择分期期数");
        }
        if (o.price - split(o.price, n)[0] > u.avail) {
            throw fail("可用额度不足");
        }
    }

    private Object stageForm(Req q) {
        Order o = ownOrder(q, q.p("orderid"));
        if (!"course".equals(o.kind) || paid(o)) {
            throw fail("订单不可分期");
        }
        int n = q.p("stage").matches("\\d+") ? Integer.parseInt(q.p("stage")) : 0;
        checkStage(o, n);
        o.stage = n;
        o.mode = "2";
        long first = split(o.price, n)[0];
        o.due = dueNow(o);
        return m("orderid", o.no, "order_price", yuan(o.price), "stage_price", yuan(o.price - first),
                "stagefirst_price", yuan(first), "first_discount_price", yuan(first - o.due), "pay_price", yuan(o.due),
                "realpay_price", yuan(o.due), "stage_number", n, "credit_pwd", !o.user.payPwd.isEmpty(),
                "notifyurl", q.base + "/payment/wxnotify", "ordertime", o.ctime);
    }

    /** Pays a course order by bank withholding with the payment password (ordertype 2 = instalment). */
    private Object orderSubmit(Req q) {
        Order o = ownOrder(q, q.p("orderid"));
        if (!"course".equals(o.kind) || paid(o)) {
            throw fail("订单已支付");
        }
        if (!PAY_WITHHOLD.equals(q.p("paytype"))) {
            throw fail("请使用微信完成支付");
        }
        if (o.user.cards.isEmpty()) {
            throw fail("请先绑定银行卡");
        }
        checkPayPassword(o.user, q.p("pwd"));
        o.mode = "2".equals(q.p("ordertype")) ? "2" : "1";
        if ("2".equals(o.mode)) {
            o.stage = q.p("stage").matches("\\d+") ? Integer.parseInt(q.p("stage")) : o.stage;
            checkStage(o, o.stage);
        }
        o.due = dueNow(o);
        o.payType = PAY_WITHHOLD;
        settle(o);
        return m("orderid", o.no, "pay_status", 2, "resulturl", resultUrl(q, o));
    }

    /** Repays a stage (orderid) or the whole plan (orderid_back) by withholding with the payment password. */
    private Object backOrder(Req q) {
        String back = q.p("orderid_back");
        Order o = ownOrder(q, back.isEmpty() ? q.p("orderid") : back);
        if (!"repay".equals(o.kind) || paid(o)) {
            throw fail("账单已还清");
        }
        if (!PAY_WITHHOLD.equals(q.p("paytype")) || o.user.cards.isEmpty()) {
            throw fail("请使用已绑定的银行卡还款");
        }
        if (o.stageIndex >= 0 && o.stageIndex != o.plan.firstUnpaid()) {
            throw fail("请先还清之前的账单");
        }
        checkPayPassword(o.user, q.p("pwd"));
        o.payType = PAY_WITHHOLD;
        settle(o);
        return m("orderid", o.no, "pay_status", 2, "backurl", resultUrl(q, o));
    }

    private Object orderStatus(Req q) {
        String back = q.p("orderid_back");
        Order o = ownOrder(q, back.isEmpty() ? q.p("orderid") : back);
        return m("orderid", o.no, "pay_status", paid(o) ? 2 : 0, "order_price", yuan(o.price), "pay_price", yuan(o.due));
    }

    /** The effect of a payment: card bought, instalment made, cart booked or stages repaid. */
    private void settle(Order o) {
        User u = o.user;
        o.status = 2;
        switch (o.kind) {
            case "star":
                buyCard(u, o.sids.get(0));
                break;
            case "cart":
                for (String sid : o.sids) {
                    reservations.merge(sid, 1, Integer::sum);
                    u.cart.values().remove(sid);
                }
                break;
            case "course":
                reservations.merge(str(o.code, "sid"), 1, Integer::sum);
                if ("2".equals(o.mode)) {
                    Plan p = new Plan();
                    p.id = "P" + (++seq);
                    p.orderNo = o.no;
                    p.user = u;
                    p.course = str(o.code, "name");
                    p.school = str(find("schools", "sid", str(o.code, "sid")), "sb_short_name");
                    p.price = o.price;
                    p.ctime = now();
                    p.start = LocalDate.now();
                    p.amount = split(o.price, o.stage);
                    p.paid = new boolean[o.stage];
                    p.paid[0] = true;
                    plans.put(p.id, p);
                    o.plan = p;
                    u.avail -= o.price - p.amount[0];
                    record(u, 1, "分期消费", "1", "-" + yuan(o.price - p.amount[0]), "分期购课", p, String.valueOf(o.stage));
                }
                break;
            default:
                if (o.stageIndex >= 0) {
                    repay(o.plan, o.stageIndex, "3");
                } else {
                    for (int i = 0; i < o.plan.paid.length; i++) {
                        if (!o.plan.paid[i]) {
                            repay(o.plan, i, "5");
                        }
                    }
                }
        }
    }

    /** Repaying a stage gives its amount back to the available credit. */
    private void repay(Plan p, int i, String type) {
        p.paid[i] = true;
        p.user.avail = Math.min(p.user.credit, p.user.avail + p.amount[i]);
        if (!"0".equals(type)) {
            record(p.user, Integer.parseInt(type), "5".equals(type) ? "提前还款" : "分期还款", "0", "+" + yuan(p.amount[i]),
                    "还款成功", p, String.valueOf(i + 1));
        }
    }

    private Object buyStarCard(Req q) {
        User u = login(q);
        if (!u.cardId.isEmpty()) {
            throw fail("您已开通星卡");
        }
        JsonObject card = q.p("id").isEmpty() ? list(seed, "star_cards").get(0) : find("star_cards", "id", q.p("id"));
        if (card == null) {
            throw fail("星卡不存在");
        }
        child(u, q);
        Order o = orders.values().stream().filter(x -> x.user == u && "star".equals(x.kind) && x.status == 0
                && x.sids.get(0).equals(str(card, "id"))).findFirst().orElse(null);
        if (o == null) {
            o = new Order();
            o.no = next("SC");
            o.kind = "star";
            o.user = u;
            o.ctime = now();
            o.sids.add(str(card, "id"));
            o.price = o.due = cents(str(card, "price"));
            orders.put(o.no, o);
        }
        return m("orderid", o.no, "order_price", yuan(o.price), "pay_status", "0");
    }

    /** Child name, gender (1 boy, 2 girl) and birthday, checked when given and kept on the user. */
    private static void child(User u, Req q) {
        String g = q.p("child_gender"), b = q.p("child_birthday");
        if (!g.isEmpty() && !g.matches("[12]")) {
            throw fail("请选择宝宝性别");
        }
        if (!b.isEmpty() && (!b.matches("\\d{4}-\\d{2}-\\d{2}") || b.compareTo(LocalDate.now().toString()) > 0)) {
            throw fail("宝宝生日不正确");
        }
        if (!q.p("child_name").isEmpty()) {
            u.childName = q.p("child_name");
        }
        u.childGender = g.isEmpty() ? u.childGender : g;
        u.childBirthday = b.isEmpty() ? u.childBirthday : b;
    }

    /** Stand-in for the unified order: checks the order and amount, answers a prepay id and the pay parameters it signs, never pays. */
    private Object unifiedOrder(Req q) {
        // The request's own sign is never checked, and only out_trade_no, total_fee, appid and
        // mch_id are read; WeChat Pay rejects a request whose sign or required fields are wrong.
        Map<String, String> x = new HashMap<>();
        Matcher mt = Pattern.compile("<(?!xml>)(\\w+)>(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</\\1>", Pattern.DOTALL)
                .matcher(new String(q.body, StandardCharsets.UTF_8));
        while (mt.find()) {
            x.put(mt.group(1), mt.group(2));
        }
        Order o = resolve(x.get("out_trade_no"));
        String err = o == null ? "订单不存在" : paid(o) ? "订单已支付"
                : !String.valueOf(o.due).equals(x.get("total_fee")) ? "订单金额不符" : null;
        // return_code is always SUCCESS here; WeChat Pay sets it to FAIL for a bad sign or
        // malformed request, and adds err_code beside err_code_des on a business failure.
        StringBuilder xml = new StringBuilder("<xml><return_code>SUCCESS</return_code><return_msg>OK</return_msg>");
        if (err != null) {
            xml.append("<result_code>FAIL</result_code><err_code_des>").append(err).append("</err_code_des>");
        } else {
            String prepayId = "wx" + token().substring(0, 20), nonce = token().substring(0, 16), time = String.valueOf(System.currentTimeMillis() / 1000);
            // 支付参数由服务端签名: 商户密钥只在服务端
            String sign = md5("appid=" + x.get("appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + x.get("mch_id")
                    + "&prepayid=" + prepayId + "&timestamp=" + time + "&key=" + wxKey).toUpperCase();
            // WeChat's unified order answers prepay_id with its own nonce_str and response sign;
            // this reply instead carries the app-side noncestr, timestamp and pay signature that a
            // merchant server would compute.
            xml.append("<result_code>SUCCESS</result_code><prepay_id>").append(prepayId).append("</prepay_id><noncestr>").append(nonce)
                    .append("</noncestr><timestamp>").append(time).append("</timestamp><sign>").append(sign).append("</sign>");
        }
        return new Raw(200, "text/xml;charset=utf-8", xml.append("</xml>").toString().getBytes(StandardCharsets.UTF_8), null);
    }

    // ---------------------------------------------------------------- bills

    private List<Plan> userPlans(User u) {
        List<Plan> out = new ArrayList<>();
        for (Plan p : plans.values()) {
            if (p.user == u) {
                out.add(p);
            }
        }
        return out;
    }

    private static Map<String, Object> stageRow(Plan p, int i) {
        long fee = p.fee(i);
        return m("id", p.id + "-" + i, "stage_id", p.id + "-" + i, "orderid", p.orderNo, "date", p.date(i).toString(),
                "curr_stage_date", p.date(i).toString(), "month", String.valueOf(p.date(i).getMonthValue()),
                "curr_stage_number", String.valueOf(i + 1), "sb_short_name", p.school, "course_name", p.course,
                "curr_stage_price", yuan(p.amount[i] + fee), "stage_status", p.paid[i] ? "2" : "0",
                "extra_status", fee > 0 ? "1" : "0", "curr_extra_price", yuan(fee), "order_price", yuan(p.price), "tuid", p.user.id);
    }

    /** Amounts due this month (overdue included) and outstanding in total. */
    private Map<String, Object> creditHead(User u) {
        long now = 0, total = 0;
        LocalDate end = LocalDate.now().withDayOfMonth(LocalDate.now().lengthOfMonth());
        for (Plan p : userPlans(u)) {
            for (int i = 0; i < p.paid.length; i++) {
                if (!p.paid[i]) {
                    total += p.amount[i] + p.fee(i);
                    now += p.date(i).isAfter(end) ? 0 : p.amount[i] + p.fee(i);
                }
            }
        }
        return m("credit", yuan(u.credit), "credit_amount", yuan(u.avail), "curr_stage_amount", yuan(now),
                "stage_total_amount", yuan(total), "credit_lock", u.lock);
    }

    private Object stageList(Req q) {
        User u = login(q);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Plan p : userPlans(u)) {
            for (int i = 0; i < p.paid.length; i++) {
                rows.add(stageRow(p, i));
            }
        }
        rows.sort(Comparator.comparing(r -> (String) r.get("date")));
        Map<String, Object> d = creditHead(u);
        d.put("stage", rows);
        return d;
    }

    private Object stageDetail(Req q) {
        User u = login(q);
        String[] id = q.p("stage_record_id").split("-");
        Plan p = plans.get(id[0]);
        if (p == null || p.user != u || id.length < 2 || !id[1].matches("\\d+") || Integer.parseInt(id[1]) >= p.paid.length) {
            throw fail("账单不存在");
        }
        int i = Integer.parseInt(id[1]), first = p.firstUnpaid(), paidCount = 0;
        List<Object> rows = new ArrayList<>();
        long extra = 0;
        for (int k = 0; k < p.paid.length; k++) {
            rows.add(stageRow(p, k));
            paidCount += p.paid[k] ? 1 : 0;
            extra += p.fee(k);
        }
        String msg = p.paid[i] ? "该期已还款" : i != first ? "请先还清之前的账单" : "";
        JsonObject card = u.cards.isEmpty() ? null : u.cards.get(0);
        return m("curr_stage_amount", yuan(p.paid[i] ? 0 : p.amount[i] + p.fee(i)), "stage_price", yuan(p.price - p.amount[0]),
                "stage_total_amount", yuan(repayDue(p, -1)), "course_name", p.course, "sb_short_name", p.school,
                "order_price", yuan(p.price), "stage_number", String.valueOf(p.paid.length), "give_stage_number", String.valueOf(paidCount),
                "ordertime", p.ctime, "stage_status", p.paid[i] ? "2" : "0", "extra_status", p.fee(i) > 0 ? "1" : "0",
                "curr_extra_price", yuan(p.fee(i)), "isPayment", msg.isEmpty(), "paymentMsg", msg,
                "orderid", "RS" + p.id + "-" + i, "orderid_back", "RB" + p.id, "orderid_rop", p.orderNo,
                "back_pay_price", yuan(repayDue(p, -1)), "back_extra_fee", yuan(extra),
                "credit", yuan(u.credit), "credit_amount", yuan(u.avail), "stage", rows,
                "bank_name", str(card, "bank_name"), "bank_card_number", str(card, "show_card"), "bank_image", url(q, str(card, "image")));
    }

    private Object creditList(Req q) {
        User u = login(q);
        Map<String, Object> d = creditHead(u);
        d.put("credit_record", u.records);
        return d;
    }

    // ---------------------------------------------------------------- courses and activities

    private static double distance(JsonObject o, Req q) {
        double lat1 = Math.toRadians(Double.parseDouble(q.p("lat"))), lat2 = Math.toRadians(Double.parseDouble(str(o, "lat")));
        double dLng = Math.toRadians(Double.parseDouble(q.p("lng")) - Double.parseDouble(str(o, "lng")));
        return 6371 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng)));
    }

    private static boolean located(Req q) {
        return q.p("lat").matches("-?[\\d.]+") && q.p("lng").matches("-?[\\d.]+");
    }

    /** age: an age group id from the seed, or years. */
    private boolean fitsAge(String age, int from, int to) {
        if (age.isEmpty()) {
            return true;
        }
        JsonObject g = find("ages", "age", age);
        int lo = g != null ? num(g, "min") : Integer.parseInt(age), hi = g != null ? num(g, "max") : lo;
        return from <= hi && to >= lo;
    }

    private static <T> Map<String, Object> page(Req q, List<T> all, String key) {
        int size = q.p("pagesize").matches("\\d+") && !"0".equals(q.p("pagesize")) ? Integer.parseInt(q.p("pagesize")) : 20;
        int page = q.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(q.p("page"))) : 1;
        int pages = Math.max(1, (all.size() + size - 1) / size);
        List<T> part = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return m("page", m("page", page, "total", pages, "pagesize", size, "count", all.size()), key, new ArrayList<>(part));
    }

    /** Name of a cid2 or cid3 category. */
    private String cateName(String id) {
        for (JsonObject g : list(seed, "categories")) {
            for (JsonObject c : list(g, "cates")) {
                if (str(c, "id").equals(id)) {
                    return str(c, "name");
                }
                for (JsonObject s : list(c, "cates")) {
                    if (str(s, "id").equals(id)) {
                        return str(s, "name");
                    }
                }
            }
        }
        return "";
    }

    int signedUp(JsonObject a) {
        return num(a, "buy_nums") + signUps.getOrDefault(str(a, "id"), 0);
    }

    int reservedCount(JsonObject s) {
        return num(s, "reservation_count") + reservations.getOrDefault(str(s, "sid"), 0);
    }

    private Map<String, Object> school(Req q, JsonObject s) {
        String sid = str(s, "sid");
        List<String> cid3 = strings(s, "cid3");
        Map<String, Object> c = m("id", sid, "sid", sid, "address_id", str(s, "address_id"), "sb_short_name", str(s, "sb_short_name"),
                "logo", url(q, str(s, "logo")), "address", str(s, "address"), "business_area", str(s, "business_area"),
                "business_area_id", str(s, "business_area_id"), "cid2", str(s, "cid2"), "cid3", cid3,
                "cid3_name", cid3.isEmpty() ? "" : cateName(cid3.get(0)), "start_age", str(s, "start_age"), "end_age", str(s, "end_age"),
                "age_limit", str(s, "start_age") + "-" + str(s, "end_age") + "岁", "try_nums", str(s, "try_nums"),
                "audition_price", str(s, "audition_price"), "status", str(s, "status"));
        for (String k : new String[]{"allow_stages", "allow_refund", "allow_policy", "allow_discount"}) {
            c.put(k, num(s, k));
        }
        c.put("distance", located(q) ? String.format("%.1fkm", distance(s, q)) : "");
        c.put("school_detail_url", q.base + "/saasm/school?sid=" + sid);
        c.put("buy_list_url", q.base + "/saasm/school?sid=" + sid + "&list=1");
        c.put("reserve_url", q.base + "/saasm/course/booking?sid=" + sid);
        return c;
    }

    /** order: 1 nearest (with lat/lng), 2 most popular, 3 lowest price; otherwise the seed's order. */
    private static void sort(Req q, List<Map<String, Object>> rows, String popular, String price) {
        String order = q.p("order");
        if ("1".equals(order) && located(q)) {
            rows.sort(Comparator.comparing(r -> (Double) r.get("km")));
        } else if ("2".equals(order)) {
            rows.sort(Comparator.comparing(r -> -Integer.parseInt(String.valueOf(r.get(popular)))));
        } else if ("3".equals(order)) {
            rows.sort(Comparator.comparing(r -> new BigDecimal((String) r.get(price))));
        }
        rows.forEach(r -> r.remove("km"));
    }

    private Object likeCate(Req q) {
        List<Object> out = new ArrayList<>();
        for (JsonObject g : list(seed, "ages")) {
            List<Object> courses = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject s : list(seed, "schools")) {
                for (String c : strings(s, "cid3")) {
                    if (fitsAge(str(g, "age"), num(s, "start_age"), num(s, "end_age")) && !seen.contains(c)) {
                        seen.add(c);
                        courses.add(m("name", cateName(c), "course", Integer.parseInt(c)));
                    }
                }
            }
            out.add(m("age", num(g, "age"), "age_name", str(g, "age_name"), "course", courses));
        }
        return out;
    }

    /** Three levels: group, cid2, cid3; each cid2 starts with an "all" leaf of empty id (filters by cid2 only). */
    private Object courseFilter(Req q) {
        List<Object> out = new ArrayList<>();
        for (JsonObject g : list(seed, "categories")) {
            List<Object> mid = new ArrayList<>();
            for (JsonObject c : list(g, "cates")) {
                List<Object> leaves = new ArrayList<>();
                leaves.add(m("id", "", "pid", str(c, "id"), "name", "全部" + str(c, "name"), "filterType", ""));
                for (JsonObject s : list(c, "cates")) {
                    leaves.add(m("id", str(s, "id"), "pid", str(c, "id"), "name", str(s, "name"), "filterType", str(s, "id")));
                }
                mid.add(m("id", str(c, "id"), "pid", str(g, "id"), "name", str(c, "name"), "filterType", str(c, "id"), "cates", leaves));
            }
            out.add(m("id", str(g, "id"), "pid", "0", "name", str(g, "name"), "cates", mid));
        }
        return out;
    }

    /** Banners from the seed; the scrolling lines are the latest paid orders. */
    private Object courseBanner(Req q) {
        List<Object> banners = new ArrayList<>(), roll = new ArrayList<>();
        for (JsonObject b : list(seed, "course_banners")) {
            banners.add(m("imgurl", url(q, str(b, "imgurl")), "linkurl", url(q, str(b, "linkurl"))));
        }
        List<Order> done = new ArrayList<>(orders.values());
        for (int i = done.size() - 1; i >= 0 && roll.size() < 10; i--) {
            Order o = done.get(i);
            if (o.status == 2 && !"repay".equals(o.kind)) {
                roll.add(m("username", mask(o.user.phone), "desc", "course".equals(o.kind) ? "购买了" + str(o.code, "name")
                        : "star".equals(o.kind) ? "开通了星卡" : "预约了体验课"));
            }
        }
        return m("desc", str(seed, "course_desc"), "banner", banners, "roll_orders", roll);
    }

    /** Filters: cid2, cid3, school_name, age (group id or years), lesson (1 trial, 2 regular), business_area_id; order as in sort(). */
    private Object courseList(Req q) {
        User u = q.user;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject s : list(seed, "schools")) {
            if (!"1".equals(str(s, "status")) || (!q.p("cid2").isEmpty() && !q.p("cid2").equals(str(s, "cid2")))
                    || (!q.p("cid3").isEmpty() && !strings(s, "cid3").contains(q.p("cid3")))
                    || !str(s, "sb_short_name").contains(q.p("school_name"))
                    || !fitsAge(q.p("age"), num(s, "start_age"), num(s, "end_age"))
                    || (!q.p("lesson").isEmpty() && !q.p("lesson").equals(str(s, "lesson")))
                    || (!q.p("business_area_id").isEmpty() && !q.p("business_area_id").equals(str(s, "business_area_id")))) {
                continue;
            }
            Map<String, Object> c = school(q, s);
            int booked = reservedCount(s);
            String cartId = "";
            if (u != null) {
                for (Map.Entry<String, String> e : u.cart.entrySet()) {
                    cartId = e.getValue().equals(str(s, "sid")) ? e.getKey() : cartId;
                }
            }
            c.put("shopping_cart_id", cartId.isEmpty() ? 0 : Integer.parseInt(cartId));
            c.put("reservation_count", booked);
            c.put("comment_num", num(s, "comment_num"));
            c.put("show_btn_type", booked >= num(s, "capacity") ? 3 : num(s, "show_btn_type"));
            c.put("headimgs", new ArrayList<>());
            c.put("activity", s.has("activity") ? m("act_name", str(s.getAsJsonObject("activity"), "act_name"),
                    "linkurl", url(q, str(s.getAsJsonObject("activity"), "linkurl"))) : null);
            c.put("unit_price", str(s, "unit_price"));
            c.put("km", located(q) ? distance(s, q) : 0.0);
            rows.add(c);
        }
        sort(q, rows, "reservation_count", "unit_price");
        Map<String, Object> d = page(q, rows, "list");
        d.putAll(cartSums(u));
        return d;
    }

    private Object actBanner(Req q) {
        List<Object> ads = new ArrayList<>();
        for (String b : strings(seed, "act_banners")) {
            ads.add(m("banner", url(q, b)));
        }
        return m("ads", ads, "cate_list", strings(seed, "act_cates"));
    }

    /**
     * Filters: act_official (2 official, 1 not), act_type (1 online, 2 offline), act_cate (name or id), age,
     * coupon_id; order as in sort(). Start and end are days from today in the seed.
     */
    private Object actList(Req q) {
        List<String> cates = strings(seed, "act_cates");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject a : list(seed, "activities")) {
            String cate = str(a, "act_cate");
            String cateName = cates.get(Integer.parseInt(cate) - 1);
            if ((!q.p("act_official").isEmpty() && !q.p("act_official").equals(str(a, "act_official")))
                    || (!q.p("act_type").isEmpty() && !q.p("act_type").equals(str(a, "act_type")))
                    || (!q.p("act_cate").isEmpty() && !q.p("act_cate").equals(cate) && !q.p("act_cate").equals(cateName))
                    || !fitsAge(q.p("age"), num(a, "act_sage"), num(a, "act_eage"))
                    || (!q.p("coupon_id").isEmpty() && !strings(a, "coupon_ids").contains(q.p("coupon_id")))) {
                continue;
            }
            String id = str(a, "id");
            int bought = signedUp(a);
            LocalDateTime start = LocalDate.now().plusDays(num(a, "start_in_days")).atTime(9, 0);
            LocalDateTime end = start.plusDays(num(a, "days"));
            Map<String, Object> r = m("id", id, "act_name", str(a, "act_name"), "act_logo", url(q, str(a, "act_logo")),
                    "act_cate", cate, "act_type", str(a, "act_type"), "act_official", str(a, "act_official"),
                    "act_sage", str(a, "act_sage"), "act_eage", str(a, "act_eage"), "act_age", 2,
                    "sel_price", str(a, "sel_price"), "act_cost", str(a, "sel_price"), "act_address", str(a, "act_address"),
                    "act_stime", start.format(TIME).substring(0, 16), "act_etime", end.format(TIME).substring(0, 16),
                    "actlimit_nums", str(a, "limit"), "buy_nums", String.valueOf(bought), "view_nums", String.valueOf(bought * 10 + 7),
                    "sign_status", end.isBefore(LocalDateTime.now()) ? 1 : bought >= num(a, "limit") ? 2 : 0,
                    "use_coupon", !q.p("coupon_id").isEmpty(), "headimgs", new ArrayList<>(),
                    "info_url", q.base + "/saasm/activity?id=" + id, "buy_list_url", q.base + "/saasm/activity?id=" + id + "&list=1",
                    "lat", str(a, "lat"), "lng", str(a, "lng"), "km", located(q) ? distance(a, q) : 0.0);
            r.put("distance", located(q) ? String.format("%.1fkm", (Double) r.get("km")) : "");
            rows.add(r);
        }
        sort(q, rows, "buy_nums", "sel_price");
        return page(q, rows, "list");
    }

    /** Called from an activity page: signs the user up unless it has ended or is full. */
    String signUp(User u, String id) {
        JsonObject a = find("activities", "id", id);
        if (a == null) {
            return "活动不存在";
        }
        LocalDateTime end = LocalDate.now().plusDays(num(a, "start_in_days") + num(a, "days")).atTime(9, 0);
        if (end.isBefore(LocalDateTime.now())) {
            return "活动已结束";
        }
        if (signedUp(a) >= num(a, "limit")) {
            return "报名人数已满";
        }
        signUps.merge(id, 1, Integer::sum);
        return "报名成功";
    }

    /** Called from a school's booking page. */
    String reserve(User u, String sid) {
        JsonObject s = find("schools", "sid", sid);
        if (s == null || !"1".equals(str(s, "status"))) {
            return "机构不存在或已下架";
        }
        if (reservedCount(s) >= num(s, "capacity")) {
            return "已约满";
        }
        reservations.merge(sid, 1, Integer::sum);
        return "预约成功";
    }

    // ---------------------------------------------------------------- search

    private boolean matches(JsonObject s, String kw) {
        String cates = strings(s, "cid3").stream().map(this::cateName).reduce("", String::concat);
        return kw.isEmpty() || str(s, "sb_short_name").contains(kw) || str(s, "address").contains(kw) || cates.contains(kw);
    }

    /** Suggestions: names containing the keyword; type "0" = all, else a top category id. */
    private Object searchAgency(Req q) {
        String kw = q.p("keyword"), type = q.p("type");
        List<Object> out = new ArrayList<>();
        for (JsonObject s : list(seed, "schools")) {
            if ("1".equals(str(s, "status")) && !kw.isEmpty() && str(s, "sb_short_name").contains(kw)
                    && (type.isEmpty() || "0".equals(type) || type.equals(str(s, "cid2")))) {
                out.add(m("sid", str(s, "sid"), "sb_short_name", str(s, "sb_short_name"), "address", str(s, "address"),
                        "school_detail_url", q.base + "/saasm/school?sid=" + str(s, "sid")));
            }
        }
        return page(q, out, "list").get("list");
    }

    private Object searchAgencyList(Req q) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : list(seed, "schools")) {
            if ("1".equals(str(s, "status")) && matches(s, q.p("keyword"))) {
                Map<String, Object> r = school(q, s);
                r.put("cid2", cateName(str(s, "cid2")));     // 搜索结果行把它当作培训类型显示
                rows.add(r);
            }
        }
        return page(q, rows, "list");
    }

    private String uid(Req q) {
        return q.user == null ? "" : q.user.id;
    }

    /** Search history per user (anonymous searches share one list); a repeated keyword moves to the top. */
    private Object saveKeyword(Req q) {
        String kw = q.need("keyword", "请输入关键字"), uid = uid(q);
        history.removeIf(h -> h[1].equals(uid) && h[2].equals(kw));
        history.add(0, new String[]{next(""), uid, kw, now()});
        return null;
    }

    private Object searchHistory(Req q) {
        int size = q.p("pagesize").matches("\\d+") ? Integer.parseInt(q.p("pagesize")) : 10;
        List<Object> out = new ArrayList<>();
        for (String[] h : history) {
            if (h[1].equals(uid(q)) && out.size() < size) {
                out.add(m("id", h[0], "tuid", h[1], "keyword", h[2], "type", "0", "create_time", h[3], "update_time", h[3]));
            }
        }
        return out;
    }

    private Object deleteHistory(Req q) {
        String id = q.p("id"), uid = uid(q);
        if (!id.isEmpty() && history.stream().noneMatch(h -> h[0].equals(id) && h[1].equals(uid))) {
            throw fail("记录不存在");
        }
        history.removeIf(h -> h[1].equals(uid) && (id.isEmpty() || h[0].equals(id)));
        return null;
    }

    // ---------------------------------------------------------------- cart and course order

    /** Cart total (trial prices), saving against the audition prices, count, and whether a school went offline. */
    private Map<String, Object> cartSums(User u) {
        long price = 0, orig = 0;
        boolean off = false;
        List<Object> items = new ArrayList<>();
        if (u != null) {
            for (Map.Entry<String, String> e : u.cart.entrySet()) {
                JsonObject s = find("schools", "sid", e.getValue());
                off |= !"1".equals(str(s, "status"));
                price += "1".equals(str(s, "status")) ? cents(str(s, "unit_price")) : 0;
                orig += "1".equals(str(s, "status")) ? cents(str(s, "audition_price")) : 0;
                items.add(m("shopping_cart_id", e.getKey(), "sid", e.getValue()));
            }
        }
        return m("price", yuan(price), "discount_price", yuan(orig - price), "shopping_cart_count", String.valueOf(items.size()),
                "shoppingCart", items, "cart_off_school", off);
    }

    private Object cartAdd(Req q) {
        User u = login(q);
        JsonObject s = find("schools", "sid", q.p("sid"));
        if (s == null || !"1".equals(str(s, "status"))) {
            throw fail("该机构已下架");
        }
        if (!q.p("address_id").isEmpty() && !q.p("address_id").equals(str(s, "address_id"))) {
            throw fail("该机构地址不存在");
        }
        if (num(s, "show_btn_type") != 1) {
            throw fail("该机构不支持加入购物车");
        }
        if (u.cart.containsValue(str(s, "sid"))) {
            throw fail("该机构已在购物车中");
        }
        String id = next("");
        u.cart.put(id, str(s, "sid"));
        Map<String, Object> d = cartSums(u);
        d.put("shopping_cart_id", id);
        return d;
    }

    private List<Object> cartItems(Req q, User u, List<String> sids) {
        List<Object> out = new ArrayList<>();
        int childAge = u.childBirthday.matches("\\d{4}-.*")
                ? (int) ChronoUnit.YEARS.between(LocalDate.parse(u.childBirthday), LocalDate.now()) : -1;
        for (Map.Entry<String, String> e : u.cart.entrySet()) {
            JsonObject s = find("schools", "sid", e.getValue());
            if (sids != null && !sids.contains(e.getValue())) {
                continue;
            }
            Map<String, Object> c = school(q, s);
            c.put("shopping_cart_id", e.getKey());
            c.put("unit_price", str(s, "unit_price"));
            c.put("name", str(s, "course_name"));
            c.put("status_tip", !"1".equals(str(s, "status")));
            c.put("age_tip", childAge >= 0 && (childAge < num(s, "start_age") || childAge > num(s, "end_age")));
            c.put("is_buy", reservedCount(s) >= num(s, "capacity") ? 1 : 0);
            c.put("activity", s.has("activity") ? m("act_name", str(s.getAsJsonObject("activity"), "act_name"),
                    "link_url", url(q, str(s.getAsJsonObject("activity"), "linkurl"))) : null);
            out.add(c);
        }
        return out;
    }

    /** Gifts: seed goods whose threshold the cart total reaches, and free activities while the cart is not empty. */
    private Object cartList(Req q) {
        User u = login(q);
        Map<String, Object> sums = cartSums(u);
        long price = cents((String) sums.get("price"));
        List<Object> goods = new ArrayList<>(), acts = new ArrayList<>();
        for (JsonObject g : list(seed, "gifts")) {
            if (!u.cart.isEmpty() && price >= cents(str(g, "min_price"))) {
                goods.add(m("id", str(g, "id"), "name", str(g, "name"), "price", "0.00", "logo", url(q, str(g, "logo"))));
            }
        }
        for (JsonObject a : list(seed, "activities")) {
            if (!u.cart.isEmpty() && cents(str(a, "sel_price")) == 0) {
                acts.add(m("id", str(a, "id"), "act_name", str(a, "act_name"), "sel_price", "0.00", "act_logo", url(q, str(a, "act_logo"))));
            }
        }
        return m("price", sums.get("price"), "discount_price", sums.get("discount_price"), "school", cartItems(q, u, null),
                "gifts", m("activity", acts, "commodity", goods));
    }

    private Object cartRemove(Req q) {
        User u = login(q);
        if (u.cart.remove(q.p("shopping_cart_id")) == null) {
            throw fail("购物车中没有该机构");
        }
        Map<String, Object> s = cartSums(u);
        return m("price", s.get("price"), "discount_price", s.get("discount_price"));
    }

    /** The cart's trial courses as one order to pay (reused while unpaid and the cart is unchanged). */
    private Object courseOrderInfo(Req q) {
        User u = login(q);
        if (u.cart.isEmpty()) {
            throw fail("购物车为空");
        }
        Map<String, Object> sums = cartSums(u);
        if ((Boolean) sums.get("cart_off_school")) {
            throw fail("购物车中有已下架的机构,请先移出");
        }
        List<String> sids = new ArrayList<>(u.cart.values());
        Order o = orders.values().stream().filter(x -> x.user == u && "cart".equals(x.kind) && x.status == 0
                && x.sids.equals(sids)).findFirst().orElse(null);
        if (o == null) {
            o = new Order();
            o.no = next("CT");
            o.kind = "cart";
            o.user = u;
            o.ctime = now();
            o.sids.addAll(sids);
            o.price = o.due = cents((String) sums.get("price"));
            orders.put(o.no, o);
        }
        JsonObject card = find("star_cards", "id", u.cardId.isEmpty() ? str(list(seed, "star_cards").get(0), "id") : u.cardId);
        return m("orderid", o.no, "count", String.valueOf(sids.size()), "price", yuan(o.price), "isold", "0",
                "pageTitle", "确认订单", "is_buy_star_card", !u.cardId.isEmpty(),
                "card_info", m("name", str(card, "name"), "logo", url(q, str(card, "banner"))),
                "userinfo", m("name", u.name, "phone", u.phone, "child_name", u.childName, "child_gender", u.childGender,
                        "child_birthday", u.childBirthday),
                "schools", cartItems(q, u, sids));
    }

    /** Payment details for the cart order; a paid order answers pay_status "2". */
    private Object courseOrderSubmit(Req q) {
        Order o = ownOrder(q, q.need("orderid", "订单不存在"));
        if (!"cart".equals(o.kind)) {
            throw fail("订单不存在");
        }
        if (!paid(o)) {
            q.need("child_name", "请输入宝宝姓名");
            q.need("child_gender", "请选择宝宝性别");
            q.need("child_birthday", "请选择宝宝生日");
            child(o.user, q);
        }
        return m("orderid", o.no, "order_price", yuan(o.price), "order_price_point", String.valueOf(o.due),
                "pay_status", paid(o) ? "2" : "0", "body_title", "体验课程");
    }

    // ---------------------------------------------------------------- for the web pages

    /** A placeholder picture: one solid colour per name. */
    private Object image(String path) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return new Raw(200, "image/png", png.toByteArray(), null);
    }
}
