package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServerTest {
    private BackendServer server;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void start() {
        out = System.out;
        System.setOut(new PrintStream(log, true));
        server = BackendServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
        System.setOut(out);
    }

    private JsonObject post(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("token", token);
        try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0; ) b.write(n);
            return JsonParser.parseString(b.toString("UTF-8")).getAsJsonObject();
        }
    }

    private String login(String phone) throws Exception {
        post("login/getSMCode", null, "{\"phone\":\"" + phone + "\",\"type\":\"CareSideLogin\"}");
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(log.toString("UTF-8"));
        assertTrue(m.find());
        JsonObject r = post("login/login", null, "{\"loginType\":\"20\",\"userTel\":\"" + phone + "\",\"verifyCode\":\"" + m.group(1) + "\"}");
        assertEquals("200", r.get("statusCode").getAsString());
        return r.getAsJsonObject("responseData").get("token").getAsString();
    }

    private static String codes(JsonObject r) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : r.getAsJsonArray("responseData")) sb.append(e.getAsJsonObject().get("workorderCode").getAsString()).append(' ');
        return sb.toString();
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        post("login/getSMCode", null, "{\"phone\":\"13800000002\",\"type\":\"CareSideLogin\"}");
        String code = log.toString("UTF-8").replaceAll("(?s).*SMS code for 13800000002: (\\d+).*", "$1").trim();
        String wrong = code.equals("000000") ? "000001" : "000000";
        JsonObject r = post("login/login", null, "{\"loginType\":\"20\",\"userTel\":\"13800000002\",\"verifyCode\":\"" + wrong + "\"}");
        assertTrue(!"200".equals(r.get("statusCode").getAsString()));
        assertTrue(r.get("responseData").isJsonNull());
    }

    @Test
    public void checkInThenCheckOutMovesTheOrder() throws Exception {
        String token = login("13800000002");
        String in = "fsk-workorder/workorderIn/selectWorkorderListForApp";
        String history = "fsk-workorder/workorderOut/selectWorkorderListForApp";
        String waiting = "{\"careGiverCode\":\"S002\",\"auditStatuss\":[\"20\"]}";
        assertTrue(codes(post(in, token, "{\"careGiverCode\":\"S002\"}")).contains("WO0001 "));
        assertTrue(!codes(post(history, token, waiting)).contains("WO0001 "));

        JsonObject r = post("fsk-workorder/workorderIn/updateForCheckin", token,
                "{\"workorderCode\":\"WO0001\",\"checkinDistance\":\"40\",\"checkinLatitude\":\"31.1925\",\"checkinLongitude\":\"121.4382\"}");
        assertEquals("200", r.get("statusCode").getAsString());
        JsonObject detail = post("fsk-workorder/workorderIn/selectWorkorderDetail", token, "{\"workorderCode\":\"WO0001\"}").getAsJsonObject("responseData");
        assertEquals("20", detail.get("workorderStatus").getAsString());
        assertEquals("40", detail.get("checkinDistance").getAsString());

        r = post("fsk-workorder/workorderIn/updateForCheckout", token,
                "{\"workorderCode\":\"WO0001\",\"satisfaction\":\"50\",\"woWorkorderServices\":[{\"serviceCode\":\"S01\",\"serviceItem\":\"协助进食\"}]}");
        assertEquals("200", r.get("statusCode").getAsString());
        assertTrue(!codes(post(in, token, "{\"careGiverCode\":\"S002\"}")).contains("WO0001 "));
        assertTrue(codes(post(history, token, waiting)).contains("WO0001 "));
    }

    @Test
    public void listsArePagedWithTotalCount() throws Exception {
        String token = login("13800000002");
        String history = "fsk-workorder/workorderOut/selectWorkorderListForApp";
        JsonObject all = post(history, token, "{\"careGiverCode\":\"S002\",\"auditStatuss\":[\"20\",\"30\",\"40\"]}");
        int total = all.get("totalCount").getAsInt();
        assertEquals(total, all.getAsJsonArray("responseData").size());
        assertTrue(total >= 3);
        JsonObject page2 = post(history, token, "{\"careGiverCode\":\"S002\",\"auditStatuss\":[\"20\",\"30\",\"40\"],\"pageNum\":\"2\",\"pageSize\":\"2\"}");
        assertEquals(total, page2.get("totalCount").getAsInt());
        JsonArray rows = page2.getAsJsonArray("responseData");
        assertEquals(Math.min(2, total - 2), rows.size());
        assertEquals(all.getAsJsonArray("responseData").get(2), rows.get(0));
    }

    @Test
    public void requestWithoutTokenGets401() throws Exception {
        JsonObject r = post("fsk-workorder/workorderIn/selectWorkorderListForApp", null, "{\"careGiverCode\":\"S002\"}");
        assertEquals("401", r.get("statusCode").getAsString());
        r = post("fsk-workorder/workorderIn/selectWorkorderListForApp", "not-a-token", "{\"careGiverCode\":\"S002\"}");
        assertEquals("401", r.get("statusCode").getAsString());
    }
}
