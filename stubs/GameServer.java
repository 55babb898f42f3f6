/*
 * Stand-in for the game's login and order server and the channel's SDK server, which can't be had
 * here. Runs alone on this machine: java stubs/GameServer.java PORT
 * It answers from each request and remembers the orders it issued and the accounts it has seen.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {
    static final AtomicInteger orders = new AtomicInteger();
    // orderId -> pay method (1 Alipay, 2 Wechat)
    static final Map<String, Integer> payMethods = new ConcurrentHashMap<>();
    static final Set<String> accounts = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/fulllogin/", exchange -> answer(exchange, login(query(exchange))));
        server.createContext("/fullpay/", exchange -> answer(exchange, order(query(exchange))));
        server.createContext("/api/pay/getPayCallbackDetail", exchange -> answer(exchange, payDetail(query(exchange))));
        server.createContext("/api/game/getIsRegister", exchange -> answer(exchange, isRegister(query(exchange))));
        server.start();
        System.out.println("GameServer on http://127.0.0.1:" + args[0]);
    }

    static String login(Map<String, String> q) {
        if (q.get("uid").isEmpty() || q.get("sign").isEmpty()) {
            return "{\"result\":false,\"msg\":\"uid and sign are required\"}";
        }
        String platform = json("gid" + q.get("gid"));
        return "{\"result\":true,\"data\":{\"platform\":" + platform + ",\"exparam\":" + platform
                + ",\"uid\":" + json(q.get("uid")) + "}}";
    }

    static String order(Map<String, String> q) {
        if (q.get("token").isEmpty()) {
            return "{\"result\":false,\"msg\":\"not logged in\"}";
        }
        int n = orders.incrementAndGet();
        String orderId = q.get("gid") + "-" + System.currentTimeMillis() + "-" + n;
        payMethods.put(orderId, 1 + n % 2);
        // The price rule: the recharge id's digits are yuan, 6 yuan when it has none.
        String digits = q.get("rechargeid").replaceAll("\\D", "");
        int price = 100 * (digits.isEmpty() ? 6 : Integer.parseInt(digits.substring(0, Math.min(6, digits.length()))));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return "{\"result\":true,\"data\":{\"roleId\":" + json(q.get("roleid")) + ",\"roleName\":" + json(q.get("rolename"))
                + ",\"serverId\":" + json(q.get("servid")) + ",\"serverName\":" + json(q.get("servername"))
                + ",\"orderId\":" + json(orderId) + ",\"goodsId\":" + json(q.get("rechargeid"))
                + ",\"goodsName\":" + json((price / 10) + "钻石") + ",\"goodsCount\":\"1\",\"goodsPrice\":" + price
                + ",\"timestamp\":" + json(timestamp) + ",\"sign\":" + json(md5(orderId + price + timestamp + q.get("token"))) + "}}";
    }

    static String payDetail(Map<String, String> q) {
        Integer method = payMethods.get(q.get("orderId"));
        if (method == null) {
            return "{\"code\":false,\"msg\":\"unknown order\"}";
        }
        return "{\"code\":true,\"data\":{\"payMethod\":" + method + "}}";
    }

    static String isRegister(Map<String, String> q) {
        boolean registered = !accounts.add(q.get("appid") + "/" + q.get("uid"));
        return "{\"code\":0,\"isRegister\":" + registered + "}";
    }

    // The query's parameters; one it lacks reads as "".
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void answer(HttpExchange exchange, String body) throws IOException {
        System.out.println(exchange.getRequestURI().getPath() + " -> " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
