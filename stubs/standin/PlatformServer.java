// STAND-IN for the channel's platform server (not ours); see the class comment.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the channel's platform server, which is not ours: one small in-process HTTP server on
 * 127.0.0.1 that answers the services the channel SDK (com.hn669.sdk.inner) posts, with the JSON
 * its response classes read. It keeps accounts, SMS codes, bound phones, real names, roles, orders,
 * coins and push messages in memory; it serves the user-centre pages and each order's pay page, which
 * pays nothing: only markPaid, a test's own call, pays an order.
 * Its port, paths and secret are the ones in src/main/assets/hnssn_config.xml.
 */
public final class PlatformServer {

    /** The return URL that the channel's pay screen waits for, with "success" or another tag after it. */
    private static final String PAY_RETURN_URL = "http://pay-return.example/?tag=";
    /** Platform coins to a yuan, as CurrencyIndex's Proportion tells the coin screen. */
    static final int COINS_PER_YUAN = 10;

    private static PlatformServer running;

    /** One account of the platform. */
    public static final class Account {
        public final String id;
        public final String name;
        public String password;
        public String phone = "";
        public String realname = "";
        public String idcard = "";
        public String ticket = "";
        public int coins;

        Account(String id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }

        /** The 32-character token given back for auto login; it changes with the password. */
        public String token() {
            return md5(name + ":" + password);
        }
    }

    /** One order made through the platform. */
    public static final class Order {
        public final String no;
        public final String uid;
        public final long money;
        public final String cpData;
        /** Platform coins that the order buys, credited when it is paid. */
        public int coins;
        public boolean paid;
        final long created = System.currentTimeMillis();

        Order(String no, String uid, long money, String cpData) {
            this.no = no;
            this.uid = uid;
            this.money = money;
            this.cpData = cpData;
        }
    }

    public final Map<String, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<String, Account>());
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<String, String>());
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());
    public final List<String> logouts = Collections.synchronizedList(new ArrayList<String>());
    public final List<JsonObject> pushMessages = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** The popup settings that login and register answers carry (u_idcard_popup, u_phone_popup...). */
    public final JsonObject popup = new JsonObject();
    /** Extra fields of the get_config answer, for what a test sets (isNotice, existPopup...). */
    public final JsonObject config = new JsonObject();
    /** Extra fields of the login answer (need_push_window, pay_idcard_popup...). */
    public final JsonObject login = new JsonObject();
    /** Fields that replace those of the get_pay_channel answer (payChannel...). */
    public final JsonObject payChannel = new JsonObject();
    public final String secret;
    public final String base;
    private final HttpServer server;
    private final Random random = new Random();
    private int nextId = 1000;

    private PlatformServer(int port, String secret) throws IOException {
        this.secret = secret;
        this.base = "http://127.0.0.1:" + port;
        popup.addProperty("u_idcard_popup", 0);
        popup.addProperty("u_phone_popup", 0);
        popup.addProperty("u_notice_popup", 0);
        popup.addProperty("u_idcard_popup_close", 1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on the port of the app's settings, once per process. */
    public static synchronized PlatformServer start() {
        if (running == null) {
            try {
                String xml = new String(Files.readAllBytes(new File("src/main/assets/hnssn_config.xml").toPath()), StandardCharsets.UTF_8);
                Matcher port = Pattern.compile("platform_post_url\">http://127\\.0\\.0\\.1:(\\d+)").matcher(xml);
                Matcher secret = Pattern.compile("platform_secret\">([^<]*)<").matcher(xml);
                if (!port.find() || !secret.find()) {
                    throw new IllegalStateException("hnssn_config.xml names no local platform URL or secret");
                }
                running = new PlatformServer(Integer.parseInt(port.group(1)), secret.group(1));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    /** Stops the stand-in (a test of the SDK with its server down). */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pays an order, as only a test's own call may; a coin top-up's coins go to its buyer. */
    public static void markPaid(String orderNo) {
        PlatformServer server = running;
        synchronized (server) {
            Order order = server.orders.get(orderNo);
            if (!order.paid) {
                order.paid = true;
                server.findById(order.uid).coins += order.coins;
            }
        }
    }

    public synchronized Account addAccount(String name, String password) {
        Account account = new Account(String.valueOf(++nextId), name, password);
        accounts.put(name, account);
        return account;
    }

    public Account findById(String id) {
        synchronized (accounts) {
            for (Account a : accounts.values()) {
                if (a.id.equals(id)) {
                    return a;
                }
            }
        }
        return null;
    }

    private List<Account> byPhone(String phone) {
        List<Account> list = new ArrayList<Account>();
        synchronized (accounts) {
            for (Account a : accounts.values()) {
                if (a.phone.equals(phone)) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            if ("POST".equals(ex.getRequestMethod())) {
                reply(ex, "application/json", answer(read(ex.getRequestBody())).toString());
            } else if (uri.getPath().equals("/pay")) {
                // The page pays nothing: it ends paid only for an order that markPaid has paid.
                Order order = orders.get(query(uri, "o"));
                boolean paid = order != null && order.paid;
                reply(ex, "text/html", "<html><body><p>" + (order != null ? "订单 " + order.no + (paid ? " 已支付" : " 未支付") : "无此订单")
                        + "</p><script>location.href='" + PAY_RETURN_URL + (paid ? "success" : "cancel") + "';</script></body></html>");
            } else if (uri.getPath().endsWith(".png")) {
                byte[] png = image(uri.getPath().contains("advert") ? 0xFFCC9900 : 0xFF2EA04A);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
                ex.close();
            } else {
                String service = query(uri, "service");
                reply(ex, "text/html", "<html><head><title>" + service + "</title></head><body><h1>" + service
                        + "</h1><p>uid " + query(uri, "uid") + "</p></body></html>");
            }
        } catch (RuntimeException e) {
            reply(ex, "application/json", state(0, "error: " + e).toString());
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) {
            out.write(b, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A small image of one solid colour (the pay channels' icons, the exit dialog's advert). */
    private static byte[] image(int argb) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void reply(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    static String query(URI uri, String key) {
        String q = uri.getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0 && pair.substring(0, i).equals(key)) {
                    return pair.substring(i + 1);
                }
            }
        }
        return "";
    }

    static JsonObject state(int code, String msg) {
        JsonObject s = new JsonObject();
        s.addProperty("code", code);
        s.addProperty("msg", msg);
        JsonObject o = new JsonObject();
        o.add("state", s);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = state(1, "ok");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** The sign a request must carry: md5(service + time + sorted k=v of the data + secret). */
    public String sign(String service, String time, JsonObject data) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : new TreeMap<String, JsonElement>(asMap(data)).entrySet()) {
            if (!e.getValue().isJsonNull()) {
                String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                if (!v.isEmpty()) {
                    sb.append(e.getKey()).append('=').append(v);
                }
            }
        }
        return md5(service + time + sb + secret);
    }

    private static Map<String, JsonElement> asMap(JsonObject o) {
        Map<String, JsonElement> map = new HashMap<String, JsonElement>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            map.put(e.getKey(), e.getValue());
        }
        return map;
    }

    static String s(JsonObject d, String key) {
        JsonElement e = d.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private String newCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    private synchronized JsonObject answer(String body) {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        String service = s(req, "service");
        JsonObject d = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        if (!sign(service, s(req, "time"), d).equals(s(req, "sign"))) {
            return state(0, "签名错误");
        }
        Account user = findById(s(d, "user_id"));
        boolean signedIn = user != null && !user.ticket.isEmpty() && user.ticket.equals(s(d, "ticket"));
        switch (service) {
            case "get_config": {
                JsonObject c = new JsonObject();
                c.addProperty("isOpenGuest", 1);
                c.addProperty("isAdult", 1);
                c.addProperty("discount", 1.0);
                c.addProperty("mini_word", "");
                c.addProperty("dealUrl", base + "/page?service=deal");
                c.addProperty("conventionUrl", base + "/page?service=convention");
                JsonObject exit = new JsonObject();
                exit.addProperty("img_url", base + "/advert.png");
                exit.addProperty("jump_url", base + "/page?service=advert");
                c.add("existPopup", exit);
                for (Map.Entry<String, JsonElement> e : config.entrySet()) {
                    c.add(e.getKey(), e.getValue());
                }
                return ok(c);
            }
            case "check_version": {
                JsonObject v = new JsonObject();
                v.addProperty("version_name", s(d, "versionName"));
                v.addProperty("version_force_update", 0);
                return ok(v);
            }
            case "login":
                return login(d);
            case "register": {
                String name = s(d, "user_name");
                if (name.isEmpty() || s(d, "password").isEmpty()) {
                    return state(0, "账号和密码不能为空");
                }
                if (accounts.containsKey(name)) {
                    return state(0, "账号已存在");
                }
                return registered(addAccount(name, s(d, "password")), false);
            }
            case "quick_reg": {
                String name;
                do {
                    name = "g" + (10000000 + random.nextInt(90000000));
                } while (accounts.containsKey(name));
                return registered(addAccount(name, newCode()), true);
            }
            case "logout":
                if (user != null) {
                    logouts.add(user.id);
                    user.ticket = "";
                }
                return state(1, "ok");
            case "get_role_sdk": {
                if (!signedIn) {
                    return state(0, "请先登录");
                }
                Map<String, String> role = new LinkedHashMap<String, String>();
                for (String k : new String[]{"user_id", "server_id", "server_name", "role_id", "role_name", "role_level", "status"}) {
                    role.put(k, s(d, k));
                }
                roles.add(role);
                return state(1, "角色上报成功");
            }
            case "send_phone_verify": {
                String to = s(d, "phone");
                if (to.isEmpty()) {
                    Account a = accounts.get(s(d, "username"));
                    if (a == null || a.phone.isEmpty()) {
                        return state(0, "该账号未绑定手机");
                    }
                    to = a.phone;
                }
                String code = newCode();
                smsCodes.put(to, code);
                JsonObject r = new JsonObject();
                r.addProperty("phone", to);
                return ok(r);
            }
            case "phone_user_list": {
                String phone = s(d, "phone");
                if (!smsCodes.containsKey(phone) || !smsCodes.get(phone).equals(s(d, "verify"))) {
                    return state(0, "验证码错误");
                }
                List<Account> list = byPhone(phone);
                if (list.isEmpty()) {
                    list.add(addAccount(phone, newCode()));
                    list.get(0).phone = phone;
                }
                JsonObject r = new JsonObject();
                r.addProperty("phone", phone);
                r.add("user_list", userList(list));
                return ok(r);
            }
            case "set_pwd": {
                Account a = accounts.get(s(d, "username"));
                if (a == null) {
                    return state(0, "账号不存在");
                }
                if (a.phone.isEmpty() || !s(d, "verify").equals(smsCodes.get(a.phone))) {
                    return state(0, "验证码错误");
                }
                a.password = s(d, "password");
                return state(1, "密码修改成功");
            }
            case "bind_phone": {
                Account a = findById(s(d, "uid"));
                if (a == null || !signedIn) {
                    return state(0, "请先登录");
                }
                String phone = s(d, "phone");
                if (!phone.isEmpty()) {
                    if (!s(d, "verify").equals(smsCodes.get(phone))) {
                        return state(0, "验证码错误");
                    }
                    a.phone = phone;
                }
                if (!s(d, "realname").isEmpty()) {
                    a.realname = s(d, "realname");
                    a.idcard = s(d, "idcard");
                }
                return ok(realName(a));
            }
            case "zfbGetAuthStr": {
                JsonObject r = new JsonObject();
                r.addProperty("str", "auth_code=" + newCode());
                return ok(r);
            }
            case "get_pay_channel": {
                JsonObject r = new JsonObject();
                r.addProperty("discount", 1.0);
                JsonArray channels = new JsonArray();
                channels.add(channel(8, "银联支付", s(d, "currency_amount")));
                JsonObject coin = channel(200, "平台币", s(d, "currency_amount"));
                if (user != null) {
                    coin.add("user_currency", coinUser(user));
                }
                channels.add(coin);
                r.add("payChannel", channels);
                for (Map.Entry<String, JsonElement> e : payChannel.entrySet()) {
                    r.add(e.getKey(), e.getValue());
                }
                return ok(r);
            }
            case "orderCreate":
            case "CurrencyPay": {
                if (!signedIn) {
                    return state(0, "请先登录");
                }
                String no = "O" + (orders.size() + 1) + "x" + newCode();
                long money = d.has("money") ? d.get("money").getAsLong() : 0;
                Order order = new Order(no, user.id, money, s(d, "cp_data"));
                if ("CurrencyPay".equals(service)) {
                    order.coins = Integer.parseInt(s(d, "currency"));
                } else if ("200".equals(s(d, "payment_type"))) {
                    // 平台币: paid at once from the balance, which must cover the price
                    int cost = (int) money * COINS_PER_YUAN;
                    if (user.coins < cost) {
                        return state(0, "平台币余额不足");
                    }
                    user.coins -= cost;
                    order.paid = true;
                }
                orders.put(no, order);
                JsonObject r = new JsonObject();
                r.addProperty("order_no", no);
                r.addProperty("type", s(d, "payment_type"));
                r.addProperty("uid", user.id);
                r.addProperty("pay_info", base + "/pay?o=" + no);
                return ok(r);
            }
            case "CurrencyIndex": {
                if (!signedIn) {
                    return state(0, "请先登录");
                }
                JsonObject r = new JsonObject();
                r.add("CurrencyUser", coinUser(user));
                JsonArray packs = new JsonArray();
                for (int n : new int[]{60, 300, 980}) {
                    JsonObject p = new JsonObject();
                    p.addProperty("currency", n);
                    p.addProperty("give", n / 10);
                    p.addProperty("give_text", "送" + (n / 10));
                    packs.add(p);
                }
                r.add("CurrencyList", packs);
                JsonArray pay = new JsonArray();
                pay.add(channel(8, "银联支付", "0"));
                r.add("PayList", pay);
                JsonObject rate = new JsonObject();
                rate.addProperty("name", COINS_PER_YUAN + "平台币=1元");
                rate.addProperty("data", COINS_PER_YUAN);
                r.add("Proportion", rate);
                return ok(r);
            }
            case "CurrencyLog": {
                if (!signedIn) {
                    return state(0, "请先登录");
                }
                JsonArray list = new JsonArray();
                synchronized (orders) {
                    for (Order o : orders.values()) {
                        if (o.uid.equals(user.id) && o.coins > 0) {
                            JsonObject e = new JsonObject();
                            e.addProperty("id", o.no);
                            e.addProperty("user_id", o.uid);
                            e.addProperty("type", 1);
                            e.addProperty("type_text", o.paid ? "充值" : "待支付");
                            e.addProperty("currency_text", o.coins + "平台币");
                            e.addProperty("createtime_text", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.created)));
                            list.add(e);
                        }
                    }
                }
                JsonObject r = new JsonObject();
                r.add("list", list);
                return ok(r);
            }
            case "get_push_list": {
                // Only messages newer than the client's last_time, the newest first: its save_time is the next last_time.
                long last = s(d, "last_time").isEmpty() ? 0 : Long.parseLong(s(d, "last_time"));
                List<JsonObject> newer = new ArrayList<JsonObject>();
                synchronized (pushMessages) {
                    for (JsonObject m : pushMessages) {
                        if (Long.parseLong(s(m, "save_time")) > last) {
                            newer.add(m);
                        }
                    }
                }
                newer.sort((a, b) -> Long.compare(Long.parseLong(s(b, "save_time")), Long.parseLong(s(a, "save_time"))));
                JsonArray list = new JsonArray();
                newer.forEach(list::add);
                JsonObject r = new JsonObject();
                r.add("push_data", list);
                return ok(r);
            }
            default:
                return state(0, "unknown service " + service);
        }
    }

    private static JsonArray userList(List<Account> list) {
        JsonArray arr = new JsonArray();
        for (Account a : list) {
            JsonObject u = new JsonObject();
            u.addProperty("name", a.name);
            u.addProperty("username", a.name);
            u.addProperty("code", a.token());
            arr.add(u);
        }
        return arr;
    }

    private static JsonObject coinUser(Account user) {
        JsonObject cu = new JsonObject();
        cu.addProperty("currency", String.valueOf(user.coins));
        cu.addProperty("user_id", user.id);
        cu.addProperty("username", user.name);
        return cu;
    }

    private JsonObject channel(int type, String title, String amount) {
        JsonObject c = new JsonObject();
        c.addProperty("currency", "CNY");
        c.addProperty("currency_amount", amount.isEmpty() ? "0" : amount);
        c.addProperty("payment_type", type);
        c.addProperty("title", title);
        c.addProperty("desc", title);
        c.addProperty("icon", base + "/icon" + type + ".png");
        c.addProperty("ishidden", false);
        return c;
    }

    private static boolean adult(Account a) {
        return a.idcard.length() == 18 && Integer.parseInt(a.idcard.substring(6, 10)) <= 2008;
    }

    private static JsonObject realName(Account a) {
        JsonObject r = new JsonObject();
        r.addProperty("isAdult", adult(a) ? 1 : 0);
        r.addProperty("isRealName", a.realname.isEmpty() ? 0 : 1);
        return r;
    }

    private JsonObject login(JsonObject d) {
        Account a;
        if ("1".equals(s(d, "register_type"))) {
            a = null;
            synchronized (accounts) {
                for (Account x : accounts.values()) {
                    if (x.token().equals(s(d, "code"))) {
                        a = x;
                    }
                }
            }
            if (a == null) {
                return state(0, "登录凭证无效");
            }
        } else {
            a = accounts.get(s(d, "user_name"));
            if (a == null) {
                return state(0, "账号不存在");
            }
            if ("2".equals(s(d, "login_type"))) {
                if (a.phone.isEmpty() || !s(d, "verify").equals(smsCodes.get(a.phone))) {
                    return state(0, "验证码错误");
                }
            } else {
                String pass = s(d, "password");
                boolean ok = "2".equals(s(d, "valid_type")) ? pass.equals(a.token()) : pass.equals(a.password);
                if (!ok) {
                    return state(0, "密码错误");
                }
            }
        }
        a.ticket = "T" + newCode();
        JsonObject u = new JsonObject();
        u.addProperty("id", a.id);
        u.addProperty("name", a.name);
        u.addProperty("password", a.token());
        u.addProperty("phone", a.phone);
        JsonObject r = new JsonObject();
        r.add("user", u);
        r.addProperty("ticket", a.ticket);
        r.addProperty("expires_in", 7200);
        r.addProperty("isAdult", adult(a) || a.realname.isEmpty() ? 1 : 0);
        r.add("popup", popup.deepCopy());
        r.add("popup_config", new JsonArray());
        for (Map.Entry<String, JsonElement> e : login.entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        return ok(r);
    }

    private JsonObject registered(Account a, boolean quick) {
        a.ticket = "T" + newCode();
        JsonObject r = new JsonObject();
        r.addProperty("id", a.id);
        r.addProperty("name", a.name);
        r.addProperty("password", quick ? a.password : a.token());
        r.addProperty("ticket", a.ticket);
        r.addProperty("expires_in", 7200);
        r.add("popup", popup.deepCopy());
        r.add("popup_config", new JsonArray());
        return ok(r);
    }
}
