package com.fenrorex.universal.logger;

import com.fenrorex.sdk.Fenrorex;
import com.fenrorex.universal.entity.logger.LoggerDescBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import fenrorex.FileLogger;
import fenrorex.HostResolver;
import fenrorex.Logger2;
import fenrorex.StoragePaths;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The SDK's day log, as Fenrorex writes it once the app enabled it, uploaded to the SDK's server. */
@RunWith(RobolectricTestRunner.class)
public class UploadLoggerTest {
    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.start(0);
        System.setProperty(HostResolver.LICENCE_URL_PROPERTY, server.baseUrl() + "webapi/");
    }

    @After
    public void stop() {
        System.clearProperty(HostResolver.LICENCE_URL_PROPERTY);
        server.stop();
    }

    private String uploaded(String name) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "oss/fsk/devicelog/" + name).openConnection();
        if (c.getResponseCode() != 200) return "";
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    @Test
    public void theDayLogStaysOpenWhileItsFolderIsUnchanged() {
        Fenrorex.INSTANCE.enableLogger(true);
        Object queue = FileLogger.getInstance().writeQueue;
        Logger2.info("a line");
        assertSame(queue, FileLogger.getInstance().writeQueue); // reopening would drop queued lines
    }

    private static String read(File f) {
        try { return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8); } catch (Exception e) { return ""; }
    }

    @Test
    public void theDayLogReachesTheServer() throws Exception {
        Fenrorex.INSTANCE.enableLogger(true); // as RecordUtils.initAuth
        Logger2.info("pen log line");
        File[] logs = {};
        for (int i = 0; i < 100 && logs.length == 0; i++) {
            Thread.sleep(50);
            logs = new File(StoragePaths.getLoggerDirPath()).listFiles(f -> f.isFile() && read(f).contains("pen log line"));
        }
        assertTrue("no day log in the folder UploadLogger reads", logs.length > 0);
        String name = logs[0].getName();
        UploadLogger.upload(0, new LoggerDescBody());
        String text = "";
        for (int i = 0; i < 100 && !text.contains("pen log line"); i++) {
            Thread.sleep(50);
            text = uploaded(name);
        }
        assertTrue(text, text.contains("pen log line"));
        File copy = new File(StoragePaths.getLoggerDirPath() + "/.tmp/" + name);
        for (int i = 0; i < 100 && copy.exists(); i++) Thread.sleep(50);
        assertTrue("the upload copy is removed", !copy.exists());
    }
}
