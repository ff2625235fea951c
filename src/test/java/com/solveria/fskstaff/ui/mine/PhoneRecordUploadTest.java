package com.solveria.fskstaff.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.ui.mine.model.LYFile;
import com.solveria.fskstaff.ui.oss.UploadChongMingFileService;
import com.solveria.fskstaff.ui.utils.PhoneRecordHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import backend.SignedIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The nurse (phone-recording rule) uploads the service's phone recordings from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRecordUploadTest {

    @Before
    @After
    public void forgetTheRecordings() throws Exception {
        PenJobsTest.forgetThePen();
        Field instance = PhoneRecordHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static String text(Activity a, String id) {
        return ((TextView) a.findViewById(AppRun.id(a, id))).getText().toString();
    }

    @Test
    public void phoneRecordingsAreUploadedAndRemoved() throws Exception {
        Activity main = AppRun.launch(AppRun.NURSE);
        byte[] audio = new byte[20000];
        for (int i = 0; i < audio.length; i++) audio[i] = (byte) (i * 3);
        File dir = new File("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/");
        dir.mkdirs(); // as the phone-call recorder makes it
        File recording = new File(dir, "GD28_1.mp3");
        Files.write(recording.toPath(), audio);
        LYFile file = new LYFile(); // as the check-out screen keeps a recording of a service item
        file.setFileName("GD28_1.mp3");
        file.setUploadServiceFileName("GD28_phone_1");
        file.setWorkerOrderCode("GD28");
        file.setDisplayFileName("翻身");
        PhoneRecordHelper.getInstance().addRecordFile(file);
        Robolectric.buildService(UploadChongMingFileService.class, new Intent().putExtra("curFileName", "GD28_1.mp3")).create().startCommand(0, 1);
        List<Intent> sent = shadowOf(main.getApplication()).getBroadcastIntents();
        assertEquals("bindFileNameAndWorkerOrder", sent.get(sent.size() - 1).getStringExtra("taskName")); // the recording is there to bind

        Activity settings = AppRun.start(new Intent(main, MySettingActivity.class));
        AppRun.click(settings.findViewById(AppRun.id(settings, "chongMingLay")));
        assertEquals("工单服务中不能上传", ShadowToast.getTextOfLatestToast()); // her order WO0010 is in service
        assertEquals(settings, AppRun.next(settings));
        SharedPreferenceManager.getInstance().setBoolean("KEY_WORK_ORDER_SERVICE", false); // as her check-out sets it
        AppRun.click(settings.findViewById(AppRun.id(settings, "chongMingLay")));
        Activity upload = AppRun.next(settings);
        assertEquals("上传文件(1)", text(upload, "tvTitle"));
        AppRun.click(upload.findViewById(AppRun.id(upload, "uploadFileTv")));
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !"上传完成".equals(text(upload, "fileNameTv")); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals("上传完成", text(upload, "fileNameTv"));
        assertArrayEquals(audio, SignedIn.get("oss/fsk/30/GD28_phone_1.mp3"));
        assertFalse(recording.exists());
    }
}
