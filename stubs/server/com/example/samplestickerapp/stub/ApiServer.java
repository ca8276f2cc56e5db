// Stands in for the app's API server (its .php calls): in memory, values from stubs/server/server-data.json.
package com.example.samplestickerapp.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String USER_CALLS = "(get_balance|add_referral|add_coin|notification|my_team|referral_users)\\.php";

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, User> bySocialId = new HashMap<>();
    private final Map<String, User> byId = new LinkedHashMap<>();
    private int nextTask;

    private static class User {
        String id, name, email, created;
        User referrer;
        double balance, bonusGiven;
        final List<String> history = new ArrayList<>();
    }

    private ApiServer() throws IOException {
        String file = System.getProperty("apiserver.data", "stubs/server/server-data.json");
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, JsonObject.class);
        }
        // Listens only on the loopback address at a port the system picks, so clients must take
        // their base address from url() rather than from a fixed server.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static ApiServer start() {
        try {
            ApiServer apiServer = new ApiServer();
            apiServer.server.start();
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * balance, history, createUser and setSetting reach the in-memory state directly, with no .php
     * call behind them, so a test can read or change it without going through HTTP.
     */
    public synchronized double balance(String userId) {
        return byId.get(userId).balance;
    }

    public synchronized List<String> history(String userId) {
        return new ArrayList<>(byId.get(userId).history);
    }

    // Same as login.php; returns the user_id.
    public synchronized String createUser(String name, String email, String socialId, String code) {
        return login(name, email, socialId, code).id;
    }

    // Overrides one settings value, e.g. setSetting("update.version", 2).
    public synchronized void setSetting(String path, Object value) {
        String[] keys = path.split("\\.");
        JsonObject object = data.getAsJsonObject("settings");
        for (int i = 0; i < keys.length - 1; i++) {
            object = object.getAsJsonObject(keys[i]);
        }
        object.add(keys[keys.length - 1], GSON.toJsonTree(value));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        synchronized (this) {
            reply = answer(path.substring(path.lastIndexOf('/') + 1), params);
        }
        byte[] out = GSON.toJson(reply != null ? reply : reply("0", "unknown call", null)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply != null ? 200 : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String call, Map<String, String> p) {
        switch (call) {
            case "login.php":
                String socialId = p.getOrDefault("social_id", "");
                if (socialId.isEmpty()) {
                    return reply("0", "social_id required", null);
                }
                boolean isNew = !bySocialId.containsKey(socialId);
                User user = login(p.get("name"), p.get("email"), socialId, p.get("code"));
                return reply("1", "Login successful", userData(user, isNew ? 1 : 0));
            case "settings.php":
                JsonObject settings = data.getAsJsonObject("settings").deepCopy();
                settings.addProperty("date", LocalDate.now().toString());
                return reply("1", "Settings", settings);
            case "get_app_details.php":
                JsonArray offers = new JsonArray();
                for (JsonElement offer : data.getAsJsonArray("offers")) {
                    if (!offer.getAsJsonObject().get("packge_name").getAsString().equals(p.get("packge_name"))) {
                        offers.add(offer);
                    }
                }
                return reply("1", "Offers", offers);
        }
        if (!call.matches(USER_CALLS)) {
            return null;
        }
        User u = byId.get(p.getOrDefault("user_id", ""));
        if (u == null) {
            return reply("0", "unknown user", null);
        }
        switch (call) {
            case "get_balance.php":
                return reply("1", "Balance", new JsonPrimitive(u.balance));
            case "add_coin.php":
                Double amount = number(p.get("amount"));
                if (amount == null) {
                    return reply("0", "Invalid amount", null);
                }
                credit(u, p.getOrDefault("title", ""), amount);
                JsonArray tasks = data.getAsJsonArray("tasks");
                return reply("1", "Coins added", tasks.get(nextTask++ % tasks.size()));
            case "add_referral.php":
                String code = p.getOrDefault("code", "").trim();
                User referrer = byId.get(code);
                if (code.isEmpty()) {
                    return reply("0", "Please enter a referral code", null);
                } else if (code.equals(u.id)) {
                    return reply("0", "You can not use your own code", null);
                } else if (referrer == null) {
                    return reply("0", "Invalid referral code", null);
                } else if (u.referrer != null) {
                    return reply("0", "Referral already added", null);
                }
                link(u, referrer);
                return reply("1", "Referral added", userData(u, 0));
            case "notification.php":
                return reply("1", "Notifications", data.get("notifications"));
            case "my_team.php":
                JsonObject team = new JsonObject();
                JsonArray levels = new JsonArray();
                int totalTeam = 0;
                double totalEarn = 0;
                for (int level = 1; level <= 4; level++) {
                    List<User> members = level(u, level);
                    double earning = 0;
                    for (User m : members) {
                        earning += m.referrer == u ? m.bonusGiven : 0;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("member", members.size());
                    row.addProperty("earning", earning);
                    levels.add(row);
                    totalTeam += members.size();
                    totalEarn += earning;
                }
                team.addProperty("total_team", totalTeam);
                team.addProperty("total_earn", totalEarn);
                team.add("team", levels);
                return reply("1", "My team", team);
            default: // referral_users.php
                Double level = number(p.get("level"));
                if (level == null) {
                    return reply("0", "Invalid level", null);
                }
                JsonArray users = new JsonArray();
                for (User m : level(u, level.intValue())) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", m.name);
                    row.addProperty("created_date", m.created);
                    users.add(row);
                }
                return reply("1", "Referral users", users);
        }
    }

    private User login(String name, String email, String socialId, String code) {
        User u = bySocialId.get(socialId);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(1001 + byId.size());
            u.name = name;
            u.email = email;
            u.created = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            bySocialId.put(socialId, u);
            byId.put(u.id, u);
            User referrer = code == null ? null : byId.get(code.trim());
            if (referrer != null && referrer != u) {
                link(u, referrer);
            }
        }
        return u;
    }

    // The user joins the referrer's team; the referrer gets refer_bonus.
    private void link(User u, User referrer) {
        u.referrer = referrer;
        u.bonusGiven = data.getAsJsonObject("settings").get("refer_bonus").getAsDouble();
        credit(referrer, "Referral Bonus", u.bonusGiven);
    }

    private static void credit(User u, String title, double amount) {
        u.balance = Math.round((u.balance + amount) * 100) / 100.0;
        u.history.add(title);
    }

    // Users whose n-th referrer up the chain is u.
    private List<User> level(User u, int n) {
        List<User> members = new ArrayList<>();
        for (User m : byId.values()) {
            User r = m;
            for (int i = 0; i < n && r != null; i++) {
                r = r.referrer;
            }
            if (r == u && m != u) {
                members.add(m);
            }
        }
        return members;
    }

    private static Double number(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isFinite(d) ? d : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject userData(User u, int isSignup) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", u.id);
        user.addProperty("name", u.name);
        user.addProperty("email", u.email);
        JsonObject result = new JsonObject();
        result.addProperty("is_singup", isSignup);
        result.add("data", user);
        return result;
    }

    private static JsonObject reply(String status, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        reply.add("data", data != null ? data : JsonNull.INSTANCE);
        return reply;
    }
}
