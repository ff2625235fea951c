package com.solveria.fskstaff.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenrorex.sdk.Fenrorex;
import com.fenrorex.sdk.ble.BleFactory;
import com.fenrorex.sdk.ble.impl.BleClientImpl;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.ui.device.BeaconJobService;
import com.solveria.fskstaff.ui.oss.RecordSingleton2;
import com.solveria.fskstaff.ui.oss.UploadFileService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.time.Duration;

import backend.SignedIn;
import fenrorex.BleRecordManager;
import fenrorex.DeviceAuth;
import standin.pen.RecorderPen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pen screen from the care giver's start, and every file of the pen uploaded. */
@RunWith(RobolectricTestRunner.class)
public class PenJobsTest {

    @Before
    @After
    public void forget() throws Exception {
        forgetThePen();
    }

    /** Leaves no user, pen, SDK licence check or SDK link behind for the next test (statics outlive a test). */
    public static void forgetThePen() throws Exception {
        UserHelper.getInstance().logOut(); // the launcher skips the login of a user still saved
        Field initializing = Fenrorex.class.getDeclaredField("isInitializing");
        initializing.setAccessible(true);
        ((AtomicBoolean) initializing.get(null)).set(false);
        Field auth = DeviceAuth.class.getDeclaredField("instance");
        auth.setAccessible(true);
        auth.set(null, null);
        for (Object[] f : new Object[][]{{RecordSingleton2.class, "instance"}, {BleClientImpl.class, "mClient"},
                {BleRecordManager.class, "sInstance"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        BleFactory.Companion.setMBleSearchImpl(null);
        BleFactory.Companion.setMBleConnectImpl(null);
        BleFactory.Companion.setMBleRecordImpl(null);
    }

    private static String text(Activity a, String id) {
        return ((TextView) a.findViewById(AppRun.id(a, id))).getText().toString();
    }

    @Test
    public void penScreenShowsThePenThenEachFileIsUploadedAndDeletedOnThePen() throws Exception {
        Activity main = AppRun.launch(AppRun.CARE_GIVER);
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = AppRun.start(new Intent(main, MyRecordDeviceActivity.class));
        AppRun.run(Duration.ofSeconds(3));
        assertEquals("已连接", text(screen, "statusTv"));
        assertEquals("86%", text(screen, "batteryValue"));
        assertEquals("6.84G", text(screen, "storageRemainingSpaceValue"));

        AppRun.click(screen.findViewById(AppRun.id(screen, "tvEnsure")));
        assertEquals(ImageDetailActivity.class, AppRun.next(screen).getClass());

        AppRun.click(screen.findViewById(AppRun.id(screen, "uploadFile")));
        AppRun.run(Duration.ofSeconds(2));
        Activity upload = AppRun.next(screen);
        assertEquals("上传文件(2)", text(upload, "tvTitle"));

        AppRun.click(upload.findViewById(AppRun.id(upload, "uploadFileTv")));
        UploadFileService service = null;
        for (long end = System.currentTimeMillis() + 25000; System.currentTimeMillis() < end
                && !"上传完成".equals(text(upload, "fileNameTv")); ) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && started.getComponent().getClassName().equals(UploadFileService.class.getName())) {
                if (service == null) service = Robolectric.buildService(UploadFileService.class).create().get();
                service.onStartCommand(started, 0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // a frame from the pen at a time
            Thread.sleep(2);
        }
        assertEquals("上传完成", text(upload, "fileNameTv"));
        assertTrue(RecorderPen.powerOn(app).files.isEmpty());
        byte[] amr = SignedIn.get("oss/fsk/30/3230323631323137303931353030.amr");
        assertEquals("#!AMR-WB\n", new String(amr, 0, 9, "US-ASCII"));
    }

    /** The beacon job's broadcast reaches the main screen, which reconnects the pen during a service. */
    @Test
    public void beaconJobReconnectsThePenDuringAService() throws Exception {
        Activity main = AppRun.launch(AppRun.CARE_GIVER);
        assertTrue(BeaconJobService.isJobServiceOn(main)); // scheduled for the care giver's pen
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        prefs.setString("KEY_TRANSLATE_TYPE", "20"); // as the check-in of an order that uses the pen sets them
        prefs.setBoolean("KEY_WORK_ORDER_SERVICE", true);
        prefs.setBoolean("KEY_IS_USE_LY_DEVICE", true);
        RecordSingleton2.getInstance().disConnectBle();
        AppRun.run(Duration.ofSeconds(2));
        assertFalse(prefs.getBoolean("KEY_CONNECT_STATUS", true));

        Robolectric.buildService(BeaconJobService.class).create().get().onStartJob(null);
        AppRun.run(Duration.ofSeconds(3));
        assertTrue(prefs.getBoolean("KEY_CONNECT_STATUS", false));
    }
}
