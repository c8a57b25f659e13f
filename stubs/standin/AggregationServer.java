// STAND-IN for the aggregation server (not ours); see the class comment.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * STAND-IN for the aggregation server (com.belbetor.sdk's server), which is not ours: one small
 * in-process HTTP server on 127.0.0.1 at the AuthURL and OrderURL of src/main/assets/belbetor_sdk.properties.
 * It answers appInit, login, prepayOrder, addDevice and addUserLog with the JSON that
 * BelbeTorProxy and BelbeTorManager read, and the order-status GET. Login checks the channel's uid and
 * ticket with the platform stand-in; an order reads paid once the platform stand-in holds a paid channel
 * order carrying its number, a coin top-up aside.
 */
public final class AggregationServer {

    /** The sign secret of com.belbetor.sdk.http.params.PostRequestParams. */
    private static final String SECRET = "YOUR_SIGN_SECRET";

    private static AggregationServer running;

    /** One prepaid order. */
    public static final class Order {
        public final String no;
        public final String money;

        Order(String no, String money) {
            this.no = no;
            this.money = money;
        }
    }

    public final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());
    /** The data of every addDevice and addUserLog, with its service. */
    public final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** The data of the appInit answer (a test may put a kefuPopup in it). */
    public final JsonObject initConfig = new JsonObject();
    /** When each channel user first logged in here, in seconds: the aggregation user's creation. */
    private final Map<String, Long> firstLogins = new HashMap<String, Long>();
    private final PlatformServer platform;
    private final HttpServer server;

    private AggregationServer(int port, PlatformServer platform) throws IOException {
        this.platform = platform;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in (and the platform stand-in it asks) on the app's ports, once per process. */
    public static synchronized AggregationServer start() {
        if (running == null) {
            Properties params = new Properties();
            try (InputStream in = new FileInputStream(new File("src/main/assets/belbetor_sdk.properties"))) {
                params.load(in);
                String url = params.getProperty("AuthURL");
                int port = Integer.parseInt(url.replaceAll("^http://127\\.0\\.0\\.1:(\\d+)/.*$", "$1"));
                running = new AggregationServer(port, PlatformServer.start());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String body;
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = ex.getRequestBody().read(b)) != -1; ) {
                    out.write(b, 0, n);
                }
                body = answer(new String(out.toByteArray(), StandardCharsets.UTF_8)).toString();
            } else {
                body = orderStatus(ex.getRequestURI().getPath()).toString();
            }
        } catch (RuntimeException e) {
            body = PlatformServer.state(0, "error: " + e).toString();
        }
        PlatformServer.reply(ex, "application/json", body);
    }

    /** The sign a request must carry: md5(service + time + sorted k=v of the data + secret). */
    static String sign(String service, String time, JsonObject data) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : new TreeMap<String, JsonElement>(data.asMap()).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue().getAsString());
        }
        return PlatformServer.md5(service + time + sb + SECRET);
    }

    private synchronized JsonObject answer(String body) {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        String service = PlatformServer.s(req, "service");
        JsonObject d = req.getAsJsonObject("data");
        if (!sign(service, PlatformServer.s(req, "time"), d).equals(PlatformServer.s(req, "sign"))) {
            return PlatformServer.state(0, "签名错误");
        }
        switch (service) {
            case "appInit": {
                JsonObject o = PlatformServer.state(1, "ok");
                o.add("data", initConfig.deepCopy());
                return o;
            }
            case "login": {
                JsonObject ext = JsonParser.parseString(PlatformServer.s(d, "extension")).getAsJsonObject();
                PlatformServer.Account account = platform.findById(PlatformServer.s(ext, "uid"));
                if (account == null || account.ticket.isEmpty() || !account.ticket.equals(PlatformServer.s(ext, "ticket"))) {
                    return PlatformServer.state(0, "渠道登录校验失败");
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", "B" + account.id);
                user.addProperty("appID", PlatformServer.s(d, "appID"));
                user.addProperty("channelID", PlatformServer.s(d, "channelID"));
                user.addProperty("channelName", "game9k");
                user.addProperty("channelUserID", account.id);
                user.addProperty("channelUserName", account.name);
                user.addProperty("channelUserNick", account.name);
                long now = System.currentTimeMillis() / 1000;
                firstLogins.putIfAbsent(account.id, now);
                user.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(firstLogins.get(account.id) * 1000)));
                user.addProperty("lastLoginTime", now);
                user.addProperty("name", account.name);
                user.addProperty("token", PlatformServer.md5("token:" + account.id + account.ticket));
                JsonObject data = new JsonObject();
                data.add("user", user);
                JsonObject o = PlatformServer.state(1, "ok");
                o.add("data", data);
                return o;
            }
            case "prepayOrder": {
                String no = "B" + (orders.size() + 1) + "x" + System.nanoTime() % 100000;
                orders.put(no, new Order(no, PlatformServer.s(d, "money")));
                JsonObject data = new JsonObject();
                data.addProperty("order_no", no);
                data.addProperty("money", PlatformServer.s(d, "money"));
                data.addProperty("productID", PlatformServer.s(d, "product_id"));
                data.addProperty("userID", PlatformServer.s(d, "user_id"));
                JsonObject o = PlatformServer.state(1, "ok");
                o.add("data", data);
                return o;
            }
            case "addDevice":
            case "addUserLog": {
                JsonObject report = d.deepCopy();
                report.addProperty("service", service);
                reports.add(report);
                return PlatformServer.state(1, "ok");
            }
            default:
                return PlatformServer.state(0, "unknown service " + service);
        }
    }

    /** GET .../check_order_pay/appID/{a}/channelID/{c}/channelOrderID/{order}: status 1 once paid. */
    private JsonObject orderStatus(String path) {
        String no = path.substring(path.lastIndexOf('/') + 1);
        Order order = orders.get(no);
        boolean paid = false;
        synchronized (platform.orders) {
            for (PlatformServer.Order channelOrder : platform.orders.values()) {
                // a coin top-up carries the game's order number too, but it buys coins, not the order
                paid |= channelOrder.paid && channelOrder.coins == 0 && no.equals(channelOrder.cpData);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", order != null && paid ? 1 : 0);
        if (order != null) {
            o.addProperty("realMoney", Integer.parseInt(order.money));
        }
        return o;
    }
}
