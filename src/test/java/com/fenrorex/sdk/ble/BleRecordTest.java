package com.fenrorex.sdk.ble;

import android.content.Context;
import android.os.Environment;

import com.fenrorex.sdk.ble.bean.RecognizerBean;
import com.fenrorex.sdk.ble.impl.BleClientImpl;
import com.fenrorex.sdk.ble.inter.IBleRecordCallback;
import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.ui.oss.RecordUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import fenrorex.BleRecordManager;
import fenrorex.HostResolver;

import static org.junit.Assert.assertEquals;

/** Live recording from the pen as RecordSingleton2 starts it through RecordUtils. */
@RunWith(RobolectricTestRunner.class)
public class BleRecordTest {
    private static final String FILE = "3230323631323137313030303030"; // "20261217100000"
    private final BlockingQueue<String> got = new LinkedBlockingQueue<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private RecordUtils utils;

    @Before
    public void start() throws Exception {
        com.fenrorex.sdk.LicenceState.reset();
        server = BackendServer.start(0);
        System.setProperty(HostResolver.LICENCE_URL_PROPERTY, server.baseUrl() + "webapi/");
        utils = new RecordUtils(context);
        utils.setRecordCallback(new IBleRecordCallback() {
            public void onError(int err) { got.add("error " + err); }
            public void onAudioDataReceive(int size) { }
            public void onTransferDataReceive(int size) { }
            public void onFilePath(String fileName, String filePath, int fileType) { got.add(filePath); }
            public void onTransferProgress(double progress) { }
            public void onAudioData(byte[] bytes) { }
            public void onDecodeProgress(int current) { }
            public void onResult(RecognizerBean recognize) { got.add("result"); }
            public void onInterim(String recognize) { }
            public void onTranslate(com.fenrorex.sdk.ble.bean.TranslateBean translate) { got.add("translate"); }
        });
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(HostResolver.LICENCE_URL_PROPERTY);
        server.stop();
        for (Field f : new Field[]{BleRecordManager.class.getDeclaredField("sInstance"), BleClientImpl.class.getDeclaredField("mClient")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        BleFactory.Companion.setMBleRecordImpl(null);
    }

    @Test
    public void recordingIsRefusedByTheLicence() throws Exception {
        utils.initAuth(); // as RecordSingleton2.initRecord at start, long before the first recording
        AppRun.until(() -> ShadowLog.getLogsForTag("fsk_log").stream().anyMatch(l -> l.msg.startsWith("fenrorex ---")));
        utils.startRecord("APP_KEY_PLACEHOLDER", "WO1", true, "SN1");
        assertEquals("error 4003", got.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void aRepeatedStartOrStatusReplyKeepsOneAmrHeader() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(context.getExternalFilesDir(""), 100000, 100000, 100000);
        BleRecordManager manager = BleRecordManager.Companion.getInstance();
        manager.init(context);
        manager.onTextReceived("AA550F03" + FILE);
        manager.onTextReceived("AA550F03" + FILE);
        manager.onTextReceived("AA55100F01" + FILE);
        String path = got.poll(5, TimeUnit.SECONDS);
        assertEquals(context.getExternalFilesDir("") + "/fenrorex/recorder/" + FILE + ".amr", path);
        assertEquals("#!AMR-WB\n", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1));
    }
}
