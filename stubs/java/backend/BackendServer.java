// Stand-in for the staff app's back-end server (the HTTP API of ApiService and LoginApiService,
// the SMS gateway, the file server, the Aliyun OSS object storage with its STS token service, and
// the recorder SDK's licence server, which always refuses). Plain Java on the JDK's HTTP server;
// all state is in memory, loaded at start from seed.json beside this class.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** A refused request: its business code and message go into the envelope. */
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String message) { super(message); this.code = code; }
    }

    /** One API call: the JSON body, the caller (null on the login paths) and the list total. */
    static class Call {
        JsonObject body;
        JsonObject user;
        byte[] raw;
        String contentType;
        Integer total;
    }

    interface Handler { JsonElement handle(Call c); }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";

    private final HttpServer http;
    private final Map<String, Handler> api = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();      // token -> userCode
    private final Map<String, String> smsCodes = new HashMap<>();    // phone -> code
    private final Map<String, byte[]> objects = new HashMap<>();     // object key -> bytes
    private final Map<String, String> objectTypes = new HashMap<>();
    private final JsonObject db;
    private int sequence = 1000;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        db = loadSeed();
        routes();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the back-end stand-in", e);
        }
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** The signs stored for the named client (addCareReceiverSignList), a copy, for tests to read. */
    public synchronized JsonArray signRecords(String careReceiverName) {
        return list(found(clients(), "careReceiverName", careReceiverName, "服务对象"), "signRecords").deepCopy();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    // ---------------------------------------------------------------- seed

    /**
     * Reads seed.json; "{{D+n HH:mm:ss}}" is a date n days from today, "{{N-m}}" m minutes from now,
     * "{{BASE}}" this server's base URL.
     */
    private JsonObject loadSeed() throws IOException {
        String text;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("backend/seed.json is not on the class path");
            text = new String(readAll(in), StandardCharsets.UTF_8).replace("{{BASE}}", baseUrl());
        }
        Matcher m = Pattern.compile("\\{\\{(D|N)([+-]\\d+)( [0-9:]+)?}}").matcher(text);
        StringBuffer out = new StringBuffer();
        long now = System.currentTimeMillis();
        while (m.find()) {
            String value;
            int n = Integer.parseInt(m.group(2).replace("+", ""));
            if (m.group(1).equals("N")) {
                value = format(now + n * 60000L);
            } else {
                value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now + n * 86400000L))
                        + (m.group(3) == null ? "" : m.group(3));
            }
            m.appendReplacement(out, value);
        }
        m.appendTail(out);
        return JsonParser.parseString(out.toString()).getAsJsonObject();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("/webapi/") && method.equals("POST")) {
                // the recorder SDK's licence server: every activation is refused
                reply(ex, 200, "application/json", "{\"code\":4003,\"message\":\"licence refused\",\"body\":null}");
            } else if (path.equals("/mono-biz-app/devicelog/upfile.shtml") && method.equals("POST")) {
                // the recorder SDK's log upload: each log file is kept under devicelog/<its name>
                List<Object[]> files = fileParts(raw, ex.getRequestHeaders().getFirst("Content-Type"));
                for (Object[] f : files) storeObject("devicelog/" + f[0], (byte[]) f[1], "text/plain");
                reply(ex, 200, "application/json", files.isEmpty() ? "{\"code\":10001,\"message\":\"no file\",\"body\":null}"
                        : "{\"code\":0,\"message\":\"success\",\"body\":null}");
            } else if (path.equals("/oss/sts") && method.equals("GET")) {
                reply(ex, 200, "application/json", GSON.toJson(stsToken()));
            } else if (method.equals("PUT")) {
                putObject(ex, objectKey(path), raw);
            } else if (method.equals("GET") && path.startsWith("/oss/fsk/")) {
                String key = path.substring("/oss/fsk/".length());
                byte[] data;
                synchronized (this) { data = objects.get(key); }
                if (data == null) reply(ex, 404, "text/plain", "no such object");
                else reply(ex, 200, objectTypes.get(key), data);
            } else if (method.equals("POST") && api.containsKey(path.substring(1))) {
                Call c = new Call();
                c.raw = raw;
                c.contentType = ex.getRequestHeaders().getFirst("Content-Type");
                reply(ex, 200, "application/json;charset=UTF-8", call(path.substring(1), c, ex.getRequestHeaders().getFirst("token")));
            } else {
                reply(ex, 404, "application/json", envelope("404", "no such path: " + path, JsonNull.INSTANCE, null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "application/json", envelope("500", String.valueOf(e), JsonNull.INSTANCE, null));
        }
    }

    private synchronized String call(String path, Call c, String token) {
        if (!path.startsWith("login/")) {
            String userCode = token == null ? null : tokens.get(token);
            if (userCode == null) return envelope("401", "登录已失效，请重新登录", JsonNull.INSTANCE, null);
            c.user = find(db.getAsJsonArray("staff"), "userCode", userCode);
        }
        try {
            boolean json = c.contentType == null || !c.contentType.startsWith("multipart/");
            JsonElement body = json && c.raw.length > 0 ? JsonParser.parseString(new String(c.raw, StandardCharsets.UTF_8)) : null;
            c.body = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            JsonElement data = api.get(path).handle(c);
            return envelope("200", "success", data == null ? JsonNull.INSTANCE : data, c.total);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), JsonNull.INSTANCE, null);
        }
    }

    private static String envelope(String code, String message, JsonElement data, Integer total) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("message", message);
        o.add("responseData", data);
        o.addProperty("totalCount", total == null ? 0 : total);
        return GSON.toJson(o);
    }

    private static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        reply(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- object storage

    private JsonObject stsToken() {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.addProperty("AccessKeyId", "STS." + random(16));
        o.addProperty("AccessKeySecret", random(30));
        o.addProperty("SecurityToken", random(40));
        o.addProperty("Expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
        return o;
    }

    /** The OSS SDK puts to /fsk/key on an IP endpoint (path style), to /key on a host name. */
    private static String objectKey(String path) {
        String key = path.startsWith("/oss/") ? path.substring(4) : path;
        return key.startsWith("/fsk/") ? key.substring(5) : key.substring(1);
    }

    private void putObject(HttpExchange ex, String key, byte[] data) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        storeObject(key, data, type);
        ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", random(24));
        reply(ex, 200, null, new byte[0]);
    }

    private synchronized void storeObject(String key, byte[] data, String type) {
        objects.put(key, data);
        objectTypes.put(key, type == null ? "application/octet-stream" : type);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart/form-data body that carry a file name: name -> bytes. */
    private static List<Object[]> fileParts(byte[] raw, String contentType) {
        List<Object[]> files = new ArrayList<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return files;
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + b.group(1);
        for (String part : text.split(Pattern.quote(delimiter))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!name.find()) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            files.add(new Object[]{name.group(1), content.getBytes(StandardCharsets.ISO_8859_1)});
        }
        return files;
    }

    // ---------------------------------------------------------------- helpers

    private static String random(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    private static String format(long time) { return new SimpleDateFormat(DATE).format(new Date(time)); }

    private static long parse(String date) {
        try {
            return new SimpleDateFormat(DATE).parse(date.length() == 16 ? date + ":00" : date).getTime();
        } catch (Exception e) {
            throw new Fail("10001", "日期格式错误: " + date);
        }
    }

    private static String today() { return format(System.currentTimeMillis()).substring(0, 10); }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String need(JsonObject o, String key) {
        String v = s(o, key);
        if (v.isEmpty()) throw new Fail("10001", "缺少参数 " + key);
        return v;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject found(JsonArray list, String key, String value, String what) {
        JsonObject o = find(list, key, value);
        if (o == null) throw new Fail("10002", what + "不存在: " + value);
        return o;
    }

    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static JsonObject copy(JsonObject o) { return o.deepCopy(); }

    private String nextCode(String prefix) { return prefix + (++sequence); }

    /** One page of a list (pageNum from 1); the full count goes to the envelope's totalCount. */
    private static JsonArray page(Call c, List<JsonObject> all) {
        c.total = all.size();
        int size = s(c.body, "pageSize").isEmpty() ? all.size() : Integer.parseInt(s(c.body, "pageSize"));
        int num = s(c.body, "pageNum").isEmpty() ? 1 : Integer.parseInt(s(c.body, "pageNum"));
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) out.add(all.get(i));
        return out;
    }

    private JsonArray staff() { return db.getAsJsonArray("staff"); }

    private JsonArray clients() { return db.getAsJsonArray("clients"); }

    private JsonArray orders() { return db.getAsJsonArray("workorders"); }

    private static final String[][] STATUS = {{"10", "待服务"}, {"20", "服务中"}, {"30", "已完成"}};
    private static final String[][] AUDIT = {{"20", "待审核"}, {"30", "审核通过"}, {"40", "审核不通过"}};

    private static String label(String[][] table, String code) {
        for (String[] row : table) if (row[0].equals(code)) return row[1];
        return "";
    }

    private JsonArray serviceItems(JsonArray codes) {
        JsonArray out = new JsonArray();
        if (codes != null) for (JsonElement code : codes) {
            JsonObject item = find(db.getAsJsonArray("serviceItems"), "serviceCode", code.getAsString());
            if (item != null) out.add(copy(item));
        }
        return out;
    }

    private JsonArray clientDevices(String careReceiverCode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("clientDevices")) {
            if (s(e.getAsJsonObject(), "careReceiverCode").equals(careReceiverCode)) out.add(copy(e.getAsJsonObject()));
        }
        return out;
    }

    /** A work order as the app reads it (Order and OrderInfo): its own fields plus client, staff and config. */
    private JsonObject view(JsonObject wo) {
        JsonObject v = new JsonObject();
        JsonObject client = find(clients(), "careReceiverCode", s(wo, "careReceiverCode"));
        if (client != null) for (Map.Entry<String, JsonElement> e : client.entrySet()) v.add(e.getKey(), e.getValue().deepCopy());
        v.remove("serviceCodes");
        v.remove("signRecords");
        JsonObject giver = find(staff(), "userCode", s(wo, "careGiverCode"));
        v.addProperty("careGiverName", s(giver, "staffFullName"));
        v.addProperty("servicePositionCode", s(giver, "servicePositionCode"));
        v.addProperty("servicePositionName", s(giver, "servicePositionName"));
        for (Map.Entry<String, JsonElement> e : wo.entrySet()) v.add(e.getKey(), e.getValue().deepCopy());
        JsonObject config = db.getAsJsonObject("configs").getAsJsonObject(s(wo, "config"));
        v.remove("config");
        v.add("woWorkorderConfig", config == null ? JsonNull.INSTANCE : copy(config));
        v.addProperty("isOpenFaceRecognition", s(config, "isOpenFaceRecognition"));
        v.addProperty("workorderStatusValue", label(STATUS, s(wo, "workorderStatus")));
        v.addProperty("workOrderStatusValue", label(STATUS, s(wo, "workorderStatus")));
        v.addProperty("auditStatusValue", label(AUDIT, s(wo, "auditStatus")));
        v.add("serviceOutDtos", serviceItems(wo.getAsJsonArray("serviceCodes")));
        v.remove("serviceCodes");
        v.add("careReceiverDeviceList", clientDevices(s(wo, "careReceiverCode")));
        v.addProperty("careReceiverAddress", s(client, "liveDetailAddress"));
        v.add("reportServiceList", list(wo, "reportWorkorderServiceList").deepCopy());
        return v;
    }

    private JsonObject myOrder(Call c, String workorderCode) {
        JsonObject wo = found(orders(), "workorderCode", workorderCode, "工单");
        if (!s(wo, "careGiverCode").equals(s(c.user, "userCode"))) throw new Fail("10003", "不是本人的工单");
        return wo;
    }

    /** The clients in the caller's schedule (those with a work order assigned to them). */
    private List<JsonObject> myClients(Call c) {
        String giver = s(c.body, "careGiverCode").isEmpty() ? s(c.user, "userCode") : s(c.body, "careGiverCode");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : clients()) {
            JsonObject client = e.getAsJsonObject();
            for (JsonElement o : orders()) {
                JsonObject wo = o.getAsJsonObject();
                if (s(wo, "careGiverCode").equals(giver) && s(wo, "careReceiverCode").equals(s(client, "careReceiverCode"))) {
                    out.add(clientView(client));
                    break;
                }
            }
        }
        return byName(out, s(c.body, "careReceiverName"));
    }

    private JsonObject clientView(JsonObject client) {
        JsonObject v = copy(client);
        v.remove("serviceCodes");
        v.remove("signRecords");
        return v;
    }

    private static List<JsonObject> byName(List<JsonObject> in, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : in) if (s(o, "careReceiverName").contains(name)) out.add(o);
        return out;
    }

    private JsonObject record(JsonObject body) {
        JsonObject r = copy(body);
        r.addProperty("createDate", format(System.currentTimeMillis()));
        return r;
    }

    private JsonObject userView(JsonObject staff) {
        JsonObject u = copy(staff);
        u.remove("signs");
        u.remove("mobiles");
        return u;
    }

    // ---------------------------------------------------------------- the API

    private void routes() {
        // --- login: no token
        api.put("login/getSMCode", c -> {
            String phone = need(c.body, "phone");
            if (find(staff(), "userTel", phone) == null) throw new Fail("10101", "该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return new JsonPrimitive("验证码已发送");
        });
        api.put("login/login", c -> {
            String phone = need(c.body, "userTel");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(s(c.body, "verifyCode"))) throw new Fail("10102", "验证码错误");
            smsCodes.remove(phone);
            JsonObject staff = found(staff(), "userTel", phone, "用户");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, s(staff, "userCode"));
            JsonObject user = userView(staff);
            user.addProperty("token", token);
            return user;
        });
        api.put("login/getUserInfo", c -> userView(found(staff(), "userCode", need(c.body, "staffCode"), "员工")));

        // --- system
        api.put("fsk-system/appUpdate/getAppVersion", c -> db.getAsJsonObject("appVersion").get(need(c.body, "appOs")));
        api.put("fsk-external/rongYun/getToken", c -> {
            JsonObject staff = found(staff(), "userCode", need(c.body, "staffCode"), "员工");
            if (!staff.has("rongToken")) staff.addProperty("rongToken", random(32));
            return staff.get("rongToken");
        });
        api.put("fsk-system/sysUserMobile/addUserMobile", c -> {
            list(c.user, "mobiles").add(record(c.body));
            return null;
        });
        api.put("fsk-system/common/getNow", c -> new JsonPrimitive(System.currentTimeMillis()));
        api.put("fsk-system/sysValueSet/findValueBySetCode", c -> {
            JsonElement set = db.getAsJsonObject("valueSets").get(need(c.body, "valueSetCode"));
            if (set == null) throw new Fail("10002", "值集不存在");
            return set;
        });
        api.put("fsk-system/face/compareFace", c -> {
            need(c.body, "imageURLA");
            JsonObject staff = s(c.body, "staffCode").isEmpty() ? c.user : found(staff(), "userCode", s(c.body, "staffCode"), "员工");
            if (s(staff, "faceImgUrl").isEmpty()) throw new Fail("10301", "您还没有录入头像");
            return new JsonPrimitive(true);
        });

        // --- files and object storage
        api.put("fsk-system/oss/getAliOssInitConfigForMobile", c -> {
            String fileName = s(c.body, "fileName");
            if (!fileName.isEmpty()) {
                for (JsonElement e : db.getAsJsonArray("serviceFiles")) {
                    JsonObject f = e.getAsJsonObject();
                    if (s(f, "fileName").equals(fileName) && !s(f, "fileUrl").isEmpty()) throw new Fail("10116", "文件已上传");
                }
            } else {
                fileName = s(c.user, "userCode") + "_" + System.currentTimeMillis() + "_" + random(4);
            }
            String base = baseUrl();
            JsonObject o = new JsonObject();
            o.addProperty("bucket", "fsk");
            o.addProperty("dir", need(c.body, "dir"));
            o.addProperty("endpoint", base + "oss");
            o.addProperty("fileName", fileName);
            o.addProperty("fileUrlPrefix", base + "oss/fsk/");
            o.addProperty("ossTokenUrl", base + "oss/sts");
            return o;
        });
        api.put("fileServer/fileUpload", c -> {
            List<Object[]> files = fileParts(c.raw, c.contentType);
            if (files.isEmpty()) throw new Fail("10001", "没有上传文件");
            StringBuilder urls = new StringBuilder();
            for (Object[] f : files) {
                String key = "upload/" + random(8) + "_" + f[0];
                storeObject(key, (byte[]) f[1], null);
                urls.append(urls.length() > 0 ? "," : "").append(baseUrl()).append("oss/fsk/").append(key);
            }
            return new JsonPrimitive(urls.toString());
        });
        Handler addFile = c -> {
            JsonObject f = record(c.body);
            need(f, "fileName");
            if (s(f, "workorderCode").isEmpty()) f.addProperty("workorderCode", inService(c));
            db.getAsJsonArray("serviceFiles").add(f);
            return null;
        };
        api.put("fsk-workorder/workorderServiceFile/addWorkorderServiceFile", addFile);
        api.put("fsk-workorder/workorderServiceFile/addWorkorderServiceFileForChongM", addFile);
        api.put("fsk-workorder/workorderServiceFile/uploadWorkorderServiceFile", c -> {
            String fileName = need(c.body, "fileName");
            need(c.body, "fileUrl");
            JsonObject f = find(db.getAsJsonArray("serviceFiles"), "fileName", fileName);
            if (f == null) return addFile.handle(c);
            f.addProperty("fileUrl", s(c.body, "fileUrl"));
            if (!s(c.body, "deviceRawNo").isEmpty()) f.addProperty("deviceRawNo", s(c.body, "deviceRawNo"));
            return null;
        });
        api.put("fsk-workorder/workorderServiceFile/deleteWorkorderServiceFile", c -> {
            String fileName = need(c.body, "fileName");
            JsonArray files = db.getAsJsonArray("serviceFiles");
            for (int i = files.size() - 1; i >= 0; i--) {
                if (s(files.get(i).getAsJsonObject(), "fileName").equals(fileName)) files.remove(i);
            }
            return null;
        });

        // --- work orders
        api.put("fsk-workorder/workorderIn/selectWorkorderListForApp", c -> {
            String giver = s(c.body, "careGiverCode").isEmpty() ? s(c.user, "userCode") : s(c.body, "careGiverCode");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : orders()) {
                JsonObject wo = e.getAsJsonObject();
                String status = s(wo, "workorderStatus");
                if (s(wo, "careGiverCode").equals(giver) && (status.equals("20")
                        || status.equals("10") && s(wo, "planStartDate").startsWith(today()))) out.add(view(wo));
            }
            out.sort((a, b) -> s(b, "workorderStatus").equals("20") != s(a, "workorderStatus").equals("20")
                    ? (s(b, "workorderStatus").equals("20") ? 1 : -1) : s(a, "planStartDate").compareTo(s(b, "planStartDate")));
            return page(c, out);
        });
        api.put("fsk-workorder/workorderOut/selectWorkorderListForApp", c -> {
            String giver = s(c.body, "careGiverCode").isEmpty() ? s(c.user, "userCode") : s(c.body, "careGiverCode");
            JsonArray audits = c.body.has("auditStatuss") ? c.body.getAsJsonArray("auditStatuss") : null;
            String from = s(c.body, "planStartDateB"), to = s(c.body, "planStartDateE");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : orders()) {
                JsonObject wo = e.getAsJsonObject();
                String day = s(wo, "planStartDate").substring(0, 10);
                if (s(wo, "careGiverCode").equals(giver) && s(wo, "workorderStatus").equals("30")
                        && (audits == null || audits.size() == 0 || audits.contains(wo.get("auditStatus")))
                        && (from.isEmpty() || day.compareTo(from.substring(0, 10)) >= 0)
                        && (to.isEmpty() || day.compareTo(to.substring(0, 10)) <= 0)) out.add(view(wo));
            }
            out.sort((a, b) -> s(b, "planStartDate").compareTo(s(a, "planStartDate")));
            return page(c, byName(out, s(c.body, "careReceiverName")));
        });
        Handler detail = c -> view(found(orders(), "workorderCode", need(c.body, "workorderCode"), "工单"));
        api.put("fsk-workorder/workorderIn/selectWorkorderDetail", detail);
        api.put("fsk-workorder/workorder/getWorkorderDetailForEdit", detail);
        api.put("fsk-workorder/workorderIn/updateForCheckin", c -> {
            JsonObject wo = myOrder(c, need(c.body, "workorderCode"));
            if (!s(wo, "workorderStatus").equals("10")) throw new Fail("10201", "工单不是待服务状态");
            if (!inService(c).isEmpty()) throw new Fail("10202", "您有正在服务中的工单");
            JsonObject config = db.getAsJsonObject("configs").getAsJsonObject(s(wo, "config"));
            double distance = s(c.body, "checkinDistance").isEmpty() ? 0 : Double.parseDouble(s(c.body, "checkinDistance"));
            if (config != null && distance > config.get("checkDistance").getAsInt() && !"1".equals(s(config, "isAllowCheckDistance"))) {
                throw new Fail("10203", "不在打卡范围内");
            }
            for (String key : new String[]{"checkinAddress", "checkinDistance", "checkinLatitude", "checkinLongitude", "isConnectSoundRecord"}) {
                wo.addProperty(key, s(c.body, key));
            }
            wo.addProperty("checkinDate", format(System.currentTimeMillis()));
            wo.addProperty("workorderStatus", "20");
            return null;
        });
        api.put("fsk-workorder/workorderIn/updateForCancelCheckin", c -> {
            JsonObject wo = myOrder(c, need(c.body, "workorderCode"));
            if (!s(wo, "workorderStatus").equals("20")) throw new Fail("10204", "工单不在服务中");
            for (String key : new String[]{"checkinAddress", "checkinDistance", "checkinLatitude", "checkinLongitude", "isConnectSoundRecord", "checkinDate", "soundRecords"}) {
                wo.remove(key);
            }
            wo.addProperty("workorderStatus", "10");
            return null;
        });
        api.put("fsk-workorder/workorderIn/updateForCheckout", c -> {
            JsonObject wo = myOrder(c, need(c.body, "workorderCode"));
            if (!s(wo, "workorderStatus").equals("20")) throw new Fail("10204", "工单不在服务中");
            JsonObject config = db.getAsJsonObject("configs").getAsJsonObject(s(wo, "config"));
            if ("1".equals(s(config, "isMustUploadPhoto")) && s(c.body, "checkoutPhotos").isEmpty()) {
                throw new Fail("10205", "请上传服务照片");
            }
            JsonArray signs = list(c.body, "woCareReceiverSigns");
            if ("1".equals(s(wo, "isSign")) && signs.size() == 0) throw new Fail("10206", "请填写体征信息");
            for (String key : new String[]{"checkoutAddress", "checkoutDistance", "checkoutLatitude", "checkoutLongitude", "checkoutPhotos", "satisfaction", "isConnectSoundRecord"}) {
                wo.addProperty(key, s(c.body, key));
            }
            long now = System.currentTimeMillis();
            wo.addProperty("checkoutDate", format(now));
            wo.addProperty("actServiceDuration", s(c.body, "actServiceDuration").isEmpty()
                    ? String.valueOf((now - parse(s(wo, "checkinDate"))) / 60000) : s(c.body, "actServiceDuration"));
            wo.add("reportWorkorderServiceList", list(c.body, "woWorkorderServices").deepCopy());
            wo.add("woCareReceiverSigns", signs.deepCopy());
            list(wo, "beaconRecords").addAll(list(c.body, "workorderBeaconRecordList"));
            JsonArray medication = new JsonArray();
            for (JsonElement e : signs) if (!s(e.getAsJsonObject(), "signCode").isEmpty()) medication.add(e.deepCopy());
            if (medication.size() > 0) db.getAsJsonObject("medicationSigns").add(s(wo, "careReceiverCode"), medication);
            wo.addProperty("workorderStatus", "30");
            wo.addProperty("auditStatus", "20");
            return null;
        });
        api.put("fsk-workorder/workorder/insertWorkorder", c -> {
            JsonObject client = found(clients(), "careReceiverCode", need(c.body, "careReceiverCode"), "服务对象");
            long start = parse(need(c.body, "planStartDate"));
            long end = s(c.body, "planEndDate").isEmpty() ? start : parse(s(c.body, "planEndDate"));
            if (end < start) throw new Fail("10001", "结束时间早于开始时间");
            JsonObject wo = new JsonObject();
            wo.addProperty("workorderCode", nextCode("WO"));
            wo.addProperty("careGiverCode", s(c.body, "careGiverCode").isEmpty() ? s(c.user, "userCode") : s(c.body, "careGiverCode"));
            wo.addProperty("careReceiverCode", s(client, "careReceiverCode"));
            for (String key : new String[]{"servicePositionCode", "servicePositionName"}) if (!s(c.body, key).isEmpty()) wo.addProperty(key, s(c.body, key));
            wo.addProperty("planStartDate", format(start));
            wo.addProperty("planEndDate", format(end));
            wo.addProperty("planServiceDuration", s(c.body, "planServiceDuration"));
            wo.addProperty("workorderStatus", "10");
            wo.addProperty("workorderType", s(c.body, "workorderType"));
            wo.addProperty("editType", s(c.body, "editType"));
            wo.addProperty("distinguishStatus", "20");
            wo.addProperty("config", "standard");
            JsonArray codes = new JsonArray();
            for (JsonElement e : list(c.body, "reportWorkorderServiceList")) codes.add(s(e.getAsJsonObject(), "serviceCode"));
            wo.add("serviceCodes", codes.size() > 0 ? codes : client.getAsJsonArray("serviceCodes").deepCopy());
            orders().add(wo);
            return null;
        });
        api.put("fsk-workorder/workorder/editWorkorderDetailForApp", c -> {
            JsonObject wo = found(orders(), "workorderCode", need(c.body, "workorderCode"), "工单");
            if (!s(wo, "workorderStatus").equals("10")) throw new Fail("10201", "工单不是待服务状态");
            long start = parse(need(c.body, "planStartDate"));
            long end = s(c.body, "planEndDate").isEmpty() ? start : parse(s(c.body, "planEndDate"));
            if (end < start) throw new Fail("10001", "结束时间早于开始时间");
            wo.addProperty("planStartDate", format(start));
            wo.addProperty("planEndDate", format(end));
            if (!s(c.body, "planServiceDuration").isEmpty()) wo.addProperty("planServiceDuration", s(c.body, "planServiceDuration"));
            wo.addProperty("editReason", s(c.body, "delReason"));
            return null;
        });
        api.put("fsk-workorder/workorder/deleteWorkorderByCodeForApp", c -> {
            JsonArray codes = list(c.body, "workorderCodeList");
            if (codes.size() == 0) throw new Fail("10001", "缺少参数 workorderCodeList");
            for (JsonElement code : codes) {
                JsonObject wo = found(orders(), "workorderCode", code.getAsString(), "工单");
                if (!s(wo, "workorderStatus").equals("10")) throw new Fail("10201", "工单不是待服务状态");
            }
            for (JsonElement code : codes) {
                JsonObject wo = find(orders(), "workorderCode", code.getAsString());
                wo.addProperty("delReason", s(c.body, "delReason"));
                orders().remove(wo);
                list(db, "deletedWorkorders").add(wo);
            }
            return null;
        });
        api.put("fsk-workorder/workorderIn/deleteWorkorderForCareGiver", c -> {
            JsonObject wo = myOrder(c, need(c.body, "workorderCode"));
            if (!s(wo, "workorderStatus").equals("10")) throw new Fail("10201", "工单不是待服务状态");
            orders().remove(wo);
            list(db, "deletedWorkorders").add(wo);
            return null;
        });
        api.put("fsk-workorder/workorderSchedule/checkAddWorkorderAuthority", c -> new JsonPrimitive(!myClients(c).isEmpty()));
        api.put("fsk-workorder/workorderScheduleResult/selectScheduleByPlanStartDate", c -> {
            String giver = s(c.body, "careGiverCode").isEmpty() ? s(c.user, "userCode") : s(c.body, "careGiverCode");
            String day = s(c.body, "planStartDate").isEmpty() ? today() : s(c.body, "planStartDate").substring(0, 10);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : orders()) {
                JsonObject wo = e.getAsJsonObject();
                if (s(wo, "careGiverCode").equals(giver) && s(wo, "planStartDate").startsWith(day)) out.add(view(wo));
            }
            out.sort((a, b) -> s(a, "planStartDate").compareTo(s(b, "planStartDate")));
            return page(c, out);
        });

        // --- service items, sound records, beacons, signs
        api.put("fsk-erp-trade/order/selectProductOrderServiceList", c -> {
            JsonObject client = found(clients(), "orderCode", need(c.body, "orderCode"), "订单");
            return serviceItems(client.getAsJsonArray("serviceCodes"));
        });
        api.put("fsk-workorder/workorderSoundRecord/addWorkorderSoundRecord", c -> {
            JsonObject wo = found(orders(), "workorderCode", need(c.body, "workorderCode"), "工单");
            list(wo, "soundRecords").add(record(c.body));
            return null;
        });
        api.put("fsk-workorder/workorderSrKeyword/findServiceItem", c -> {
            JsonObject wo = found(orders(), "workorderCode", need(c.body, "workorderCode"), "工单");
            JsonArray items = serviceItems(wo.getAsJsonArray("serviceCodes"));
            JsonArray out = new JsonArray();
            for (JsonElement e : list(wo, "soundRecords")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject item = null;
                for (JsonElement i : items) {
                    String name = s(i.getAsJsonObject(), "serviceItem");
                    if (name.equals(s(r, "serviceItem")) || s(r, "serviceItem").isEmpty() && s(r, "srResult").contains(name)) {
                        item = copy(i.getAsJsonObject());
                    }
                }
                if (item == null) continue;
                long begin = r.get("srBeginDate").getAsLong(), end = r.get("srEndDate").getAsLong();
                item.addProperty("serviceStartDate", format(begin));
                item.addProperty("serviceEndDate", end > 0 ? format(end) : "");
                item.addProperty("actServiceDuration", String.valueOf(Math.max(0, end - begin) / 60000f));
                item.addProperty("workorderServiceSort", String.valueOf(out.size() + 1));
                out.add(item);
            }
            return out;
        });
        api.put("fsk-workorder/workorderSrKeyword/findServiceRecordForApp", c -> {
            JsonObject wo = found(orders(), "workorderCode", need(c.body, "workorderCode"), "工单");
            JsonObject o = new JsonObject();
            o.addProperty("workorderCode", s(wo, "workorderCode"));
            o.add("soundRecordList", list(wo, "soundRecords").deepCopy());
            JsonArray files = new JsonArray();
            for (JsonElement e : db.getAsJsonArray("serviceFiles")) {
                if (s(e.getAsJsonObject(), "workorderCode").equals(s(wo, "workorderCode"))) files.add(e.deepCopy());
            }
            o.add("serviceFileList", files);
            return o;
        });
        api.put("fsk-workorder/workorderSoundRecord/addConnectionAbnormal", c -> {
            String code = s(c.body, "workorderCode").isEmpty() ? inService(c) : s(c.body, "workorderCode");
            list(found(orders(), "workorderCode", code, "工单"), "connectionAbnormals").add(record(c.body));
            return null;
        });
        api.put("fsk-workorder/workorderBeaconRecord/addWorkorderBeaconRecord", c -> {
            String code = s(c.body, "workorderCode").isEmpty() ? inService(c) : s(c.body, "workorderCode");
            JsonObject wo = found(orders(), "workorderCode", code, "工单");
            JsonObject r = record(c.body);
            r.remove("workorderBeaconRecordList");
            for (JsonElement e : list(c.body, "workorderBeaconRecordList")) {
                JsonObject one = copy(r);
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) one.add(f.getKey(), f.getValue());
                list(wo, "beaconRecords").add(one);
            }
            if (list(c.body, "workorderBeaconRecordList").size() == 0) list(wo, "beaconRecords").add(r);
            JsonObject device = find(db.getAsJsonArray("clientDevices"), "deviceRawNo", s(c.body, "deviceRawNo"));
            if (device != null && !s(c.body, "deviceElectricityQuantity").isEmpty()) {
                device.addProperty("deviceElectricityQuantity", s(c.body, "deviceElectricityQuantity"));
            }
            return null;
        });
        api.put("fsk-workorder/careReceiverSign/selectLastCareReceiverSignForMedication", c -> {
            JsonElement signs = db.getAsJsonObject("medicationSigns").get(need(c.body, "careReceiverCode"));
            return signs == null ? new JsonArray() : signs;
        });
        api.put("fsk-workorder/careReceiverSign/addCareReceiverSignList", c -> {
            JsonObject client = found(clients(), "careReceiverCode", need(c.body, "careReceiverCode"), "服务对象");
            list(client, "signRecords").add(record(c.body));
            return null;
        });

        // --- clients and their devices
        api.put("fsk-workorder/workorderScheduleResult/selectMyScheduleCareReceiverList", c -> page(c, myClients(c)));
        api.put("fsk-workorder/workorderScheduleResult/selectMyScheduleCareReceiverListForAdd", c -> page(c, myClients(c)));
        api.put("fsk-erp-trade/order/listProductOrderForMobile", c -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : clients()) all.add(clientView(e.getAsJsonObject()));
            return page(c, byName(all, s(c.body, "careReceiverName")));
        });
        api.put("fsk-erp-trade/careReceiver/getEtCareReceiver", c ->
                clientView(found(clients(), "careReceiverCode", need(c.body, "careReceiverCode"), "服务对象")));
        api.put("fsk-erp-trade/careReceiver/updateCareReceiverByCode", c -> {
            JsonObject client = found(clients(), "careReceiverCode", need(c.body, "careReceiverCode"), "服务对象");
            for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                if (e.getKey().startsWith("careReceiver") && !e.getValue().isJsonNull()) client.add(e.getKey(), e.getValue());
            }
            return null;
        });
        api.put("fsk-erp-trade/etCareReceiverDevice/listCareReceiverDevice", c ->
                clientDevices(found(clients(), "careReceiverCode", need(c.body, "careReceiverCode"), "服务对象").get("careReceiverCode").getAsString()));
        api.put("fsk-erp-trade/etCareReceiverDevice/bindCareReceiverDeviceForMobile", c -> {
            String code = found(clients(), "careReceiverCode", need(c.body, "careReceiverCode"), "服务对象").get("careReceiverCode").getAsString();
            String rawNo = need(c.body, "deviceRawNo");
            if (find(db.getAsJsonArray("clientDevices"), "deviceRawNo", rawNo) != null) throw new Fail("10401", "该信标已被绑定");
            if (clientDevices(code).size() > 0) throw new Fail("10402", "该服务对象已绑定信标");
            JsonObject device = new JsonObject();
            device.addProperty("careReceiverCode", code);
            device.addProperty("deviceClassCode", "LYXB");
            device.addProperty("deviceCode", nextCode("DV"));
            device.addProperty("deviceRawNo", rawNo);
            db.getAsJsonArray("clientDevices").add(device);
            return null;
        });
        api.put("fsk-erp-trade/etCareReceiverDevice/deleteCareReceiverDevice", c -> {
            JsonObject device = found(db.getAsJsonArray("clientDevices"), "deviceCode", need(c.body, "deviceCode"), "设备");
            if (!s(device, "careReceiverCode").equals(need(c.body, "careReceiverCode"))) throw new Fail("10403", "设备不属于该服务对象");
            db.getAsJsonArray("clientDevices").remove(device);
            return null;
        });

        // --- staff, their devices and signs
        api.put("fsk-ehr/staff/findStaffList", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : staff()) {
                if (s(e.getAsJsonObject(), "staffFullName").contains(s(c.body, "staffFullName"))) out.add(userView(e.getAsJsonObject()));
            }
            return page(c, out);
        });
        api.put("fsk-ehr/staff/updateStaffFaceImgUrl", c -> {
            JsonObject staff = s(c.body, "staffCode").isEmpty() ? c.user : found(staff(), "userCode", s(c.body, "staffCode"), "员工");
            staff.addProperty("faceImgUrl", need(c.body, "faceImgUrl"));
            return null;
        });
        api.put("fsk-ehr/staffSign/addStaffSign", c -> {
            JsonObject sign = record(c.body);
            need(sign, "signCode");
            need(sign, "signValue");
            list(c.user, "signs").add(sign);
            if (s(sign, "signCode").equals("T")) c.user.addProperty("isMustReportTemperature", "0");
            return null;
        });
        api.put("fsk-ehr/staffDevice/findStaffDevice", c -> {
            JsonArray out = new JsonArray();
            String staffCode = s(c.body, "staffCode").isEmpty() ? s(c.user, "userCode") : s(c.body, "staffCode");
            for (JsonElement e : db.getAsJsonArray("staffDevices")) {
                if (s(e.getAsJsonObject(), "staffCode").equals(staffCode)) out.add(e.deepCopy());
            }
            return out;
        });
        api.put("fsk-ehr/staffDevice/addDeviceSpec", c -> {
            for (JsonElement e : db.getAsJsonArray("staffDevices")) {
                JsonObject d = e.getAsJsonObject();
                if (s(d, "staffCode").equals(s(c.user, "userCode"))) d.addProperty("deviceSpec", need(c.body, "deviceSpec"));
            }
            return null;
        });
        api.put("fsk-ehr/staffDevice/addStaffDeviceForMobile", c -> {
            String staffCode = need(c.body, "staffCode");
            found(staff(), "userCode", staffCode, "员工");
            String rawNo = need(c.body, "deviceRawNo");
            JsonObject old = find(db.getAsJsonArray("staffDevices"), "deviceRawNo", rawNo);
            if (old != null) throw new Fail("10401", "该设备已被" + (s(old, "staffCode").equals(staffCode) ? "您" : "他人") + "绑定");
            JsonObject d = new JsonObject();
            d.addProperty("staffDeviceId", nextCode(""));
            d.addProperty("deviceCode", s(c.body, "deviceCode").isEmpty() ? nextCode("DV") : s(c.body, "deviceCode"));
            d.addProperty("deviceRawNo", rawNo);
            d.addProperty("deviceName", "智能录音笔");
            d.addProperty("deviceModel", s(c.body, "deviceModel"));
            d.addProperty("deviceSpec", "");
            d.addProperty("staffCode", staffCode);
            d.addProperty("deviceClassCode", "LY");
            d.addProperty("deviceStatus", "10");
            db.getAsJsonArray("staffDevices").add(d);
            return null;
        });
        api.put("fsk-ehr/staffDevice/deleteStaffDevice", c -> {
            JsonArray devices = db.getAsJsonArray("staffDevices");
            JsonObject d = s(c.body, "deviceCode").isEmpty() ? found(devices, "deviceRawNo", need(c.body, "deviceRawNo"), "设备")
                    : found(devices, "deviceCode", s(c.body, "deviceCode"), "设备");
            devices.remove(d);
            return null;
        });
    }

    /** The caller's work order in service, or "". */
    private String inService(Call c) {
        for (JsonElement e : orders()) {
            JsonObject wo = e.getAsJsonObject();
            if (s(wo, "careGiverCode").equals(s(c.user, "userCode")) && s(wo, "workorderStatus").equals("20")) return s(wo, "workorderCode");
        }
        return "";
    }
}
