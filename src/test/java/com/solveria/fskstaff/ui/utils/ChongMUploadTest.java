package com.solveria.fskstaff.ui.utils;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solveria.fskbaselibrary.enviroment.EnviromentManager;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskstaff.ui.device.SettingLYDeviceActivity;
import com.solveria.fskstaff.ui.mine.model.LYFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A phone recording goes to the server stand-in's object storage through the OSS SDK and is reported. */
@RunWith(RobolectricTestRunner.class)
public class ChongMUploadTest {

    private static final String PHONE_RECORD = "/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/";
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final PrintStream out = System.out;
    private BackendServer server;
    private File recording;

    @After
    public void tearDown() {
        System.setOut(out);
        if (server != null) server.stop();
        if (recording != null) recording.delete();
    }

    @Test
    public void uploadsAPhoneRecordingToObjectStorage() throws Exception {
        System.setOut(new PrintStream(log, true));
        server = BackendServer.start(0);
        EnviromentManager.Instance().setBaseHostUrl(server.baseUrl());
        post("login/getSMCode", "{\"phone\":\"13800000002\",\"type\":\"CareSideLogin\"}");
        Matcher m = Pattern.compile("SMS code for 13800000002: (\\d+)").matcher(log.toString("UTF-8"));
        m.find();
        JsonObject user = post("login/login", "{\"loginType\":\"20\",\"userTel\":\"13800000002\",\"verifyCode\":\"" + m.group(1) + "\"}");
        UserHelper.getInstance().setUser(new Gson().fromJson(user.get("responseData"), User.class));

        byte[] audio = new byte[30000];
        for (int i = 0; i < audio.length; i++) audio[i] = (byte) (i * 7);
        new File(PHONE_RECORD).mkdirs();
        recording = new File(PHONE_RECORD, "WO0001_1.mp3");
        Files.write(recording.toPath(), audio);
        LYFile file = new LYFile();
        file.setFileName("WO0001_1.mp3");
        file.setUploadServiceFileName("WO0001_phone_1");
        file.setWorkerOrderCode("WO0001");
        file.setDisplayFileName("翻身");

        SettingLYDeviceActivity host = Robolectric.buildActivity(SettingLYDeviceActivity.class).setup().get();
        List<String> done = new ArrayList<>();
        ChongMUpload upload = ChongMUpload.getInstance(host);
        upload.setUploadOne(true);
        upload.setChongMUploadListener(new ChongMUpload.ChongMUploadListener() {
            public void onOneCompleted(String fileName) { done.add(fileName); }
            public void onUploadCompleted(String fileName) { }
            public void onFailure() { }
        });
        upload.addWorkorderServiceFileForChongM(file);
        for (int i = 0; i < 300 && done.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("WO0001_1.mp3", done.get(0));

        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "oss/fsk/30/WO0001_phone_1.mp3").openConnection();
        try (InputStream in = c.getInputStream()) {
            assertArrayEquals(audio, in.readAllBytes());
        }
    }

    private JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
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
