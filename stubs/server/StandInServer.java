/*
 * Serves /img/ paths with a generated PNG and other paths outside /api/v1/user/ with a plain HTML
 * page; API paths go through checkVersion, then identify unless the path holds _guest/, then
 * answer, which picks the endpoint by name. A Refusal becomes a reply with its result code and
 * message, an unknown endpoint gives a 404, and a RuntimeException gives a 500 carrying the
 * exception text; any other answer goes out as data under result "0". Accounts, SMS codes,
 * challenges and counters sit in concurrent maps shared by all requests. A code from sms must come
 * before register or forget, and it is removed once it matches. Three wrong passwords block login
 * until captchaCheck or forget succeeds for that phone. content() reparses a copy of the loaded
 * JSON on each call, so home() fills columns on the copy without changing data.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own server, which can't be had here. Plain Java on the JDK's HTTP
 * server: the wire format, identity check, result codes and encoded replies that the app's request
 * pipeline reads, with accounts, SMS codes, captcha challenges, tokens and history kept in memory
 * and the content read from server-data.json beside it. Image URLs in the content point
 * back here, where /img/RRGGBB.png is a small solid-colour PNG.
 *
 * Run: java -cp ... server.StandInServer [port] [data file] [flavor true|false]
 */
public class StandInServer {

    private static final String PREFIX = "/api/v1/user/";
    private static final String SESSION_ENDED = "2103";
    private static final String VERSION_REFUSED = "2107";

    private final HttpServer http;
    private final JsonObject data;
    private final PrintStream out;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** phone + "/" + smsType -> the last code sent */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** challenge -> the phone it was issued to */
    private final Map<String, String> challenges = new ConcurrentHashMap<>();
    private final Map<String, Integer> counters = new ConcurrentHashMap<>();
    private int nextUserId = 1000;

    static class Account {
        String phone;
        String password;
        String userId;
        String token;
        long registerTime;
        int wrongPasswords;
        /** contentId -> when it was last opened */
        final Map<Integer, Long> history = new ConcurrentHashMap<>();
    }

    /** A reply with an error result code and message. */
    static class Refusal extends Exception {
        final String result;

        Refusal(String result, String msg) {
            super(msg);
            this.result = result;
        }
    }

    public StandInServer(int port, File dataFile, PrintStream out) throws IOException {
        this.out = out;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server/server-data.json");
        StandInServer server = new StandInServer(port, dataFile, System.out);
        if (args.length > 2) {
            server.content().addProperty("flavor", Boolean.parseBoolean(args[2]));
        }
        server.start();
    }

    public void start() {
        http.start();
        out.println("stand-in server on " + baseUrl());
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The content read from the data file; the start command sets its flavor. */
    public JsonObject content() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/")) {
                send(exchange, HttpURLConnection.HTTP_OK,
                        "image/png", png(path.substring(5, path.indexOf('.'))));
                return;
            }
            if (!path.startsWith(PREFIX)) {
                sendPage(exchange, path);
                return;
            }
            Map<String, String> params = params(exchange);
            String endpoint = path.substring(PREFIX.length());
            out.println(exchange.getRequestMethod() + " " + endpoint + " " + params);
            JsonElement reply;
            try {
                checkVersion(exchange.getRequestHeaders().getFirst("X-SNS-AppVersion"));
                Account account = endpoint.startsWith("_guest/") ? null : identify(exchange);
                reply = answer(endpoint.replace("_guest/", ""), params, account);
            } catch (Refusal refusal) {
                JsonObject body = new JsonObject();
                body.addProperty("result", refusal.result);
                body.addProperty("msg", refusal.getMessage());
                sendJson(exchange, body);
                return;
            }
            if (reply == null) {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND,
                        "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("result", "0");
            body.addProperty("msg", "");
            body.add("data", reply);
            sendJson(exchange, body);
        } catch (RuntimeException e) {
            out.println("error on " + path + ": " + e);
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR,
                    "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Every endpoint: null for one this server doesn't know. */
    private JsonElement answer(String endpoint, Map<String, String> params, Account account) throws Refusal {
        switch (endpoint) {
            case "sms":
                return sms(params.get("phone"), params.get("smsType"));
            case "register":
                return register(params);
            case "login":
                return login(params.get("account"), params.get("loginPwd"));
            case "geetest/captcha":
                return captcha(params.get("phone"));
            case "geetest/login":
                return captchaCheck(params);
            case "password/forget":
                return forget(params);
            case "myInfo":
                JsonObject info = new JsonObject();
                info.addProperty("account", account.phone);
                info.addProperty("discoverWelfareTitle", text("welfareTitle"));
                info.addProperty("discoverWelfareUrl", text("welfareUrl"));
                return info;
            case "logout":
                account.token = newToken();
                return new JsonPrimitive(true);
            case "flavor/flavor":
                return data.get("flavor");
            case "douyin/rotationShow":
                return content("splash");
            case "appVersion/latest":
                return content("appVersion");
            case "douyin/getLoanType":
                return content("loanTypes");
            case "douyin/getBannerUrl":
                JsonObject banner = new JsonObject();
                banner.addProperty("url", text("bannerUrl"));
                return banner;
            case "douyin/homepageColumn2":
                return encoded(home("home"), params);
            case "douyin/homepageColumnByNovel":
                return encoded(home("welfare"), params);
            case "douyin/loanColumnAndBanner2":
                return encoded(content("loanColumnAndBanner"), params);
            case "douyin/homepageColumnContentByPage":
                return encoded(columnContents(params), params);
            case "douyin/insertColumnHistory":
                int contentId = Integer.parseInt(params.get("contentId"));
                if (product(contentId) == null) {
                    throw new Refusal("1", "Produk tidak ditemukan");
                }
                account.history.put(contentId, System.currentTimeMillis());
                return new JsonPrimitive(true);
            case "douyin/listColumnHistory2":
                return encoded(history(account), params);
            case "columnStatistics":
            case "secondmarket":
                return new JsonPrimitive(counters.merge(endpoint + ":" + params.get("title") + params.get("appName"), 1, Integer::sum));
            case "membership/complain/save":
                if (params.get("content") == null || params.get("content").trim().isEmpty()) {
                    throw new Refusal("1", "Isi masukan kosong");
                }
                counters.merge(endpoint, 1, Integer::sum);
                return new JsonPrimitive("ok");
            default:
                return null;
        }
    }

    // ---- accounts

    private JsonElement sms(String phone, String type) throws Refusal {
        if (phone == null || phone.isEmpty()) {
            throw new Refusal("1", "Nomor HP kosong");
        }
        if ("1".equals(type) && accounts.containsKey(phone)) {
            throw new Refusal("1", "Nomor sudah terdaftar");
        }
        if ("4".equals(type) && !accounts.containsKey(phone)) {
            throw new Refusal("1", "Nomor belum terdaftar");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "/" + type, code);
        out.println("SMS " + phone + " " + type + " " + code);
        return new JsonPrimitive(true);
    }

    private void checkSms(String phone, String type, String code) throws Refusal {
        if (code == null || !code.equals(smsCodes.get(phone + "/" + type))) {
            throw new Refusal("1", "Kode verifikasi salah");
        }
        smsCodes.remove(phone + "/" + type);
    }

    private JsonElement register(Map<String, String> params) throws Refusal {
        String phone = params.get("account");
        checkSms(phone, "1", params.get("smsCode"));
        if (accounts.containsKey(phone)) {
            throw new Refusal("1", "Nomor sudah terdaftar");
        }
        Account account = new Account();
        account.phone = phone;
        account.password = params.get("loginPwd");
        synchronized (this) {
            account.userId = String.valueOf(nextUserId++);
        }
        account.registerTime = System.currentTimeMillis();
        account.token = newToken();
        accounts.put(phone, account);
        return session(account);
    }

    private JsonElement login(String phone, String password) throws Refusal {
        Account account = phone == null ? null : accounts.get(phone);
        if (account == null) {
            throw new Refusal("13", "Akun belum terdaftar");
        }
        if (account.wrongPasswords >= 3) {
            throw new Refusal("45", "Selesaikan verifikasi dulu");
        }
        if (!account.password.equals(password)) {
            account.wrongPasswords++;
            throw new Refusal("10001", "Kata sandi salah");
        }
        account.wrongPasswords = 0;
        account.token = newToken();
        return session(account);
    }

    private JsonObject session(Account account) {
        JsonObject session = new JsonObject();
        session.addProperty("phone", account.phone);
        session.addProperty("userId", account.userId);
        session.addProperty("token", account.token);
        session.addProperty("registerTime", account.registerTime);
        return session;
    }

    private JsonElement captcha(String phone) {
        String challenge = newToken();
        challenges.put(challenge, phone);
        JsonObject api1 = new JsonObject();
        api1.addProperty("success", 1);
        api1.addProperty("challenge", challenge);
        api1.addProperty("gt", "standin-gt");
        api1.addProperty("new_captcha", true);
        JsonObject reply = new JsonObject();
        reply.addProperty("responseStr", gson.toJson(api1));
        return reply;
    }

    /**
     * The captcha's rule, which the Geetest stand-in follows too: validate is the SHA-1 hex of the
     * challenge, seccode the SHA-1 hex of validate.
     */
    private JsonElement captchaCheck(Map<String, String> params) {
        String phone = params.get("phone");
        String challenge = params.get("challenge");
        String issuedTo = challenge == null ? null : challenges.remove(challenge);
        boolean passed = phone != null && phone.equals(issuedTo)
                && sha1(challenge).equals(params.get("validate"))
                && sha1(sha1(challenge)).equals(params.get("seccode"));
        if (passed && accounts.containsKey(phone)) {
            accounts.get(phone).wrongPasswords = 0;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", passed ? "success" : "fail");
        return reply;
    }

    private JsonElement forget(Map<String, String> params) throws Refusal {
        String phone = params.get("phone");
        checkSms(phone, "4", params.get("smsCode"));
        Account account = accounts.get(phone);
        if (account == null) {
            throw new Refusal("13", "Akun belum terdaftar");
        }
        account.password = params.get("newPassword");
        account.wrongPasswords = 0;
        account.token = newToken();
        JsonObject reply = new JsonObject();
        reply.addProperty("token", account.token);
        return reply;
    }

    /** Paths without _guest need the user id, a live token and their signature. */
    private Account identify(HttpExchange exchange) throws Refusal {
        String userId = exchange.getRequestHeaders().getFirst("X-SNS-UserId");
        String token = exchange.getRequestHeaders().getFirst("X-SNS-Token");
        String time = exchange.getRequestHeaders().getFirst("X-SNS-Timestamp");
        String signature = exchange.getRequestHeaders().getFirst("X-SNS-Signature");
        for (Account account : accounts.values()) {
            if (account.userId.equals(userId) && account.token.equals(token)
                    && sha1(userId + token + time).equals(signature)) {
                return account;
            }
        }
        throw new Refusal(SESSION_ENDED, "Sesi berakhir, silakan masuk lagi");
    }

    private void checkVersion(String appVersion) throws Refusal {
        if (appVersion != null && compareVersions(appVersion, text("minVersion")) < 0) {
            throw new Refusal(VERSION_REFUSED, "Versi aplikasi ini tidak bisa dipakai lagi");
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.replace("v", "").split("\\.");
        String[] y = b.replace("v", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ---- content

    /** The home (or welfare) columns, each third-level column filled with its products. */
    private JsonObject home(String key) {
        JsonObject home = content(key).getAsJsonObject();
        for (JsonElement column : home.getAsJsonArray("levelThreeNavigationList")) {
            JsonObject c = column.getAsJsonObject();
            c.add("contentVOList", productsOf(c.get("columnId").getAsString()));
        }
        if (home.has("selectiveLoan")) {
            JsonObject selective = home.getAsJsonObject("selectiveLoan");
            selective.add("contentVOList", productsOf(selective.get("columnId").getAsString()));
        }
        return home;
    }

    private JsonArray productsOf(String columnId) {
        JsonArray list = new JsonArray();
        for (JsonElement product : content("products").getAsJsonArray()) {
            if (product.getAsJsonObject().getAsJsonArray("columnIds").contains(new JsonPrimitive(columnId))) {
                list.add(product);
            }
        }
        return list;
    }

    private JsonObject product(int id) {
        for (JsonElement product : content("products").getAsJsonArray()) {
            if (product.getAsJsonObject().get("id").getAsInt() == id) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * One page of a column's products: of the loan type when one is given, sorted by sortOrder
     * (a field in capitals and ASC or DESC, e.g. MAX_AMOUNT DESC).
     */
    private JsonObject columnContents(Map<String, String> params) {
        List<JsonObject> products = new ArrayList<>();
        String loanType = params.get("loanTypeCode");
        for (JsonElement product : productsOf(params.get("columnId"))) {
            JsonObject o = product.getAsJsonObject();
            if (loanType == null || loanType.isEmpty() || loanType.equals(o.get("loanTypeCode").getAsString())) {
                products.add(o);
            }
        }
        String sort = params.get("sortOrder");
        if (sort != null && !sort.trim().isEmpty()) {
            String[] parts = sort.trim().split("\\s+");
            String field = camelCase(parts[0]);
            Comparator<JsonObject> order = Comparator.comparingDouble(o -> o.has(field) ? o.get(field).getAsDouble() : 0);
            products.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
        }
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int rows = Math.max(1, Integer.parseInt(params.getOrDefault("rows", "10")));
        JsonArray pageList = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(products.size(), page * rows); i++) {
            pageList.add(products.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("adsList", content("topicAds"));
        reply.add("columnContentList", pageList);
        reply.addProperty("hasNextPage", page * rows < products.size());
        return reply;
    }

    private static String camelCase(String column) {
        StringBuilder name = new StringBuilder();
        for (String word : column.toLowerCase().split("_")) {
            name.append(name.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return name.toString();
    }

    private JsonArray history(Account account) {
        List<Map.Entry<Integer, Long>> opened = new ArrayList<>(account.history.entrySet());
        opened.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Long> entry : opened) {
            JsonObject product = product(entry.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("contentId", entry.getKey());
            for (String field : new String[]{"detailSwitch", "linkUrl", "contentTitle", "iconUrl", "labelContent", "maxAmount"}) {
                item.add(field, product.get(field));
            }
            item.addProperty("updateTime", entry.getValue());
            list.add(item);
        }
        return list;
    }

    /** A copy of a piece of content, with {server} turned into this server's address. */
    private JsonElement content(String key) {
        return JsonParser.parseString(gson.toJson(data.get(key)).replace("{server}", baseUrl().substring(0, baseUrl().length() - 1)));
    }

    private String text(String key) {
        JsonElement value = content(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * The reply's JSON text, AES/ECB/PKCS5Padding-encrypted under MD5 of the request's timeStamp
     * text, in Base64, as {"data": ...}.
     */
    private JsonElement encoded(JsonElement reply, Map<String, String> params) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(params.getOrDefault("timeStamp", "").getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            JsonObject wrapped = new JsonObject();
            wrapped.addProperty("data", Base64.getEncoder().encodeToString(cipher.doFinal(gson.toJson(reply).getBytes(StandardCharsets.UTF_8))));
            return wrapped;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- plumbing

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        decodeInto(params, query);
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                decodeInto(params, body.toString("UTF-8"));
            }
        }
        return params;
    }

    private static void decodeInto(Map<String, String> params, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The pages the content links to: a plain page with the title the path names. */
    private void sendPage(HttpExchange exchange, String path) throws IOException {
        String title = path.replaceAll(".*/", "").replaceAll("\\.html$", "");
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3></body></html>";
        send(exchange, HttpURLConnection.HTTP_OK,
                "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] png(String rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(Integer.parseInt(rgb, 16)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, HttpURLConnection.HTTP_OK,
                "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
