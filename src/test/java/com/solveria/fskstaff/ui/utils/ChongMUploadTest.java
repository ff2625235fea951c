package com.solveria.fskstaff.ui.utils;

import android.os.Looper;

import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.ui.device.SettingLYDeviceActivity;
import com.solveria.fskstaff.ui.mine.model.LYFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.SignedIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A phone recording goes to the server stand-in's object storage through the OSS SDK and is reported. */
@RunWith(RobolectricTestRunner.class)
public class ChongMUploadTest {

    private static final String PHONE_RECORD = "/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/";
    @Test
    public void uploadsAPhoneRecordingToObjectStorage() throws Exception {
        AppRun.prepare();
        SignedIn.staff("13800000002");
        byte[] audio = new byte[30000];
        for (int i = 0; i < audio.length; i++) audio[i] = (byte) (i * 7);
        new File(PHONE_RECORD).mkdirs(); // as the phone-call recorder makes it
        File recording = new File(PHONE_RECORD, "WO0001_1.mp3");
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

        assertArrayEquals(audio, SignedIn.get("oss/fsk/30/WO0001_phone_1.mp3"));
    }
}
