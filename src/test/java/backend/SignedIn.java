package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solveria.fskbaselibrary.enviroment.EnviromentManager;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;

import fenrorex.HostResolver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For Robolectric tests: the back-end stand-in where the app's HTTP layer and the SDK's licence
 * check point, and a staff member signed in on it. HttpMethods reads its base URL once per process, so one server, started
 * on that URL's port and left running, serves every test of the run.
 */
public final class SignedIn {

    private static String baseUrl;
    private static BackendServer server;

    public static synchronized String baseUrl() {
        if (baseUrl == null) {
            server = BackendServer.start(0);
            EnviromentManager.Instance().setBaseHostUrl(server.baseUrl());
            System.setProperty(HostResolver.LICENCE_URL_PROPERTY, server.baseUrl() + "webapi/");
            baseUrl = HttpMethods.BASE_URL;
            if (!baseUrl.equals(server.baseUrl())) { // HttpMethods was read before, by another test
                server.stop();
                try {
                    server = BackendServer.start(Integer.parseInt(baseUrl.replaceAll("^http://127\\.0\\.0\\.1:(\\d+)/$", "$1")));
                } catch (IllegalStateException alreadyServing) {
                    // a stand-in of this run already serves there
                    server = null;
                }
            }
        }
        return baseUrl;
    }

    /** The back-end stand-in serving baseUrl, when this run started it. */
    public static BackendServer server() {
        baseUrl();
        return server;
    }

    /** Logs the staff member with this phone in (SMS code from the stand-in's log) and saves the user. */
    public static User staff(String phone) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            post("login/getSMCode", "{\"phone\":\"" + phone + "\",\"type\":\"CareSideLogin\"}");
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(log.toString("UTF-8"));
        m.find();
        JsonObject r = post("login/login", "{\"loginType\":\"20\",\"userTel\":\"" + phone + "\",\"verifyCode\":\"" + m.group(1) + "\"}");
        User user = new Gson().fromJson(r.get("responseData"), User.class);
        UserHelper.getInstance().setUser(user);
        return user;
    }

    public static byte[] get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
