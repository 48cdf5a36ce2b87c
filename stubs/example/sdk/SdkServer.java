/*
 * Stand-in for the game's SDK server (sdk.example), which can't be had here: a small HTTP server on
 * a free loopback port. It answers POST /?method=user.init, /partner/auth, /partner/order and
 * /?method=user.log with JSON {state, message, data} computed from the request's form fields; a
 * missing or bad field gets state 0 and a message that names it. Any other request gets 404.
 * It keeps every request it answered, for a run to read.
 */
package example.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {

    private static final String[] PUBLIC_FIELDS = {"game_id", "game_pkg", "partner_id", "time"};

    private final HttpServer server;
    private final String vivoAppId;
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> roleLevels = new ConcurrentHashMap<>();
    private final AtomicInteger users = new AtomicInteger();
    private final AtomicInteger orders = new AtomicInteger();

    /** @param vivoAppId the game's vivo app id, which the server puts into each order's pay info */
    public SdkServer(String vivoAppId) throws IOException {
        this.vivoAppId = vivoAppId;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The form fields of each request answered for api (user.init, partner/auth, partner/order, user.log). */
    public List<Map<String, String>> requests(String api) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> request : requests) {
            if (api.equals(request.get("_api"))) {
                found.add(request);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String api = query != null && query.startsWith("method=")
                ? query.substring("method=".length()) : exchange.getRequestURI().getPath().substring(1);
        Map<String, String> fields = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer = null;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                fields.put("_api", api);
                answer = answer(api, fields);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        requests.add(fields);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String api, Map<String, String> f) throws JSONException {
        switch (api) {
            case "user.init":
            case "partner/auth":
            case "partner/order":
            case "user.log":
                break;
            default:
                return null;
        }
        for (String name : PUBLIC_FIELDS) {
            if (empty(f.get(name))) {
                return refuse("缺少参数 " + name);
            }
        }
        if (f.get("sign") == null || !f.get("sign").matches("[0-9a-f]{32}")) {
            return refuse("签名错误 sign");
        }
        JSONObject data = new JSONObject();
        String message;
        switch (api) {
            case "user.init":
                String install = f.get("install");
                if (!"0".equals(install) && !"1".equals(install)) {
                    return refuse("参数错误 install");
                }
                String gameId = f.get("game_id");
                String gamePkg = f.get("game_pkg");
                data.put("service_qq", "8" + gameId);
                data.put("service_kf", gamePkg + "_kf");
                data.put("service_gzh", gamePkg + "_gzh");
                data.put("service_phone", "400-" + gameId);
                data.put("service_time", "9:00-18:00");
                data.put("service_email", gamePkg + "@sdk.example");
                data.put("game_group_name", gamePkg + " 玩家群");
                message = "1".equals(install) ? "激活成功" : "初始化成功";
                break;
            case "partner/auth":
                if (empty(f.get("authtoken"))) {
                    return refuse("authtoken 为空");
                }
                String userId = String.valueOf(10000 + users.incrementAndGet());
                data.put("user_id", userId);
                data.put("username", "vivo" + userId);
                data.put("nick_name", "vivo" + userId);
                data.put("token", md5(f.get("authtoken") + f.get("time")));
                data.put("sdk_token", UUID.randomUUID().toString().replace("-", ""));
                data.put("head_img", "");
                data.put("user_type", 1);
                data.put("bind_phone", 0);
                for (String name : new String[]{"phone", "email", "qq", "weixin", "truename", "idno"}) {
                    data.put(name, "");
                }
                message = "登录成功";
                break;
            case "partner/order":
                if (empty(f.get("user_id"))) {
                    return refuse("缺少参数 user_id");
                }
                float money;
                try {
                    money = Float.parseFloat(f.get("money"));
                } catch (NullPointerException | NumberFormatException e) {
                    money = 0;
                }
                if (!(money > 0)) {
                    return refuse("金额错误 money");
                }
                String orderNumber = f.get("time") + orders.incrementAndGet();
                String orderAmount = String.valueOf(Math.round(money * 100));
                JSONObject payInfo = new JSONObject();
                payInfo.put("appId", vivoAppId);
                payInfo.put("cpOrderNumber", orderNumber);
                payInfo.put("orderAmount", orderAmount);
                payInfo.put("notifyUrl", url() + "partner/notify");
                payInfo.put("vivoSignature", md5("appId=" + vivoAppId + "&cpOrderNumber=" + orderNumber
                        + "&orderAmount=" + orderAmount + "&extuid=" + f.get("openId")));
                payInfo.put("extuid", f.get("openId"));
                payInfo.put("vip", "0");
                String level = roleLevels.get(String.valueOf(f.get("role_id")));
                payInfo.put("level", level == null ? "" : level);
                payInfo.put("balance", "0");
                payInfo.put("party", "");
                data.put("order_id", orderNumber);
                data.put("extension", f.get("extension"));
                data.put("vivoPayInfo", payInfo);
                message = "下单成功";
                break;
            default:
                if (empty(f.get("user_id"))) {
                    return refuse("缺少参数 user_id");
                }
                String type = f.get("type");
                if (!"create".equals(type) && !"levelup".equals(type) && !"enter".equals(type) && !"event".equals(type)) {
                    return refuse("参数错误 type");
                }
                if (!empty(f.get("role_id")) && !empty(f.get("role_lev"))) {
                    roleLevels.put(f.get("role_id"), f.get("role_lev"));
                }
                message = "上报成功";
                break;
        }
        return new JSONObject().put("state", 1).put("message", message).put("data", data);
    }

    private static JSONObject refuse(String message) throws JSONException {
        return new JSONObject().put("state", 0).put("message", message).put("data", new JSONObject());
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
