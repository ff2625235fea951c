package com.solveria.fskstaff.ui.device.USB;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solveria.fskbaselibrary.enviroment.EnviromentManager;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskstaff.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import usbstick.ShadowUsbStickConnection;
import usbstick.UsbStick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The USB job: each recording on the stick is copied, made MP3, stored in OSS, reported and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUsbStickConnection.class)
public class UsbUploadLYFileActivityTest {

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final PrintStream out = System.out;
    private BackendServer server;
    private ServiceController<UsbUploadFileService> service;

    @After
    public void tearDown() {
        System.setOut(out);
        if (server != null) server.stop();
    }

    @Test
    public void uploadsEveryRecordingOfTheStick() throws Exception {
        System.setOut(new PrintStream(log, true));
        server = BackendServer.start(0);
        EnviromentManager.Instance().setBaseHostUrl(server.baseUrl());
        post("login/getSMCode", "{\"phone\":\"13800000002\",\"type\":\"CareSideLogin\"}");
        Matcher m = Pattern.compile("SMS code for 13800000002: (\\d+)").matcher(log.toString("UTF-8"));
        m.find();
        JsonObject user = post("login/login", "{\"loginType\":\"20\",\"userTel\":\"13800000002\",\"verifyCode\":\"" + m.group(1) + "\"}");
        UserHelper.getInstance().setUser(new Gson().fromJson(user.get("responseData"), User.class));

        Application app = RuntimeEnvironment.getApplication();
        Map<String, byte[]> rec = new LinkedHashMap<>();
        rec.put("20210508093400.wav", wav(2));
        rec.put("20210508101500.wav", wav(1));
        UsbStick stick = new UsbStick(rec);
        UsbStick.insert(stick);
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(stick.device(), true);

        UsbUploadLYFileActivity activity = Robolectric.buildActivity(UsbUploadLYFileActivity.class).setup().get();
        runServices(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        activity.findViewById(R.id.uploadFileTv).performClick();
        TextView status = activity.findViewById(R.id.fileNameTv);
        for (int i = 0; i < 1200 && !"上传完成".equals(status.getText().toString()); i++) {
            Thread.sleep(50);
            runServices(app);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("上传完成", status.getText().toString());
        for (String name : new String[]{"20210508093400", "20210508101500"}) {
            byte[] mp3 = get("oss/fsk/30/" + UsbUploadLYFileActivity.strTo16(name) + ".mp3");
            assertTrue(mp3.length > 1000 && (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0);
        }
    }

    /** Does what the system does for the activity's startService calls. */
    private void runServices(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(UsbUploadFileService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    private byte[] get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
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

    private static byte[] wav(int seconds) {
        int samples = 16000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0)));
        }
        return b.array();
    }
}
