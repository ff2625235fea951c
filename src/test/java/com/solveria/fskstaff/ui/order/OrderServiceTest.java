package com.solveria.fskstaff.ui.order;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.widget.TextView;

import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.faceVerify.FaceVerifyActivity;
import com.solveria.fskstaff.ui.faceVerify.camera.CameraView;
import com.solveria.fskstaff.ui.mine.MineScreensTest;
import com.solveria.fskstaff.ui.mine.PenJobsTest;
import com.solveria.fskstaff.ui.order.model.CheckInMsg;

import org.greenrobot.eventbus.EventBus;
import com.solveria.fskbaselibrary.Utils.FSKClickUtil;
import com.solveria.fskbaselibrary.Utils.PictureUtil;
import com.solveria.fskbaselibrary.user.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import androidx.recyclerview.widget.RecyclerView;

import backend.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manager taps today's order on the orders tab, checks in near the client (the
 * back-end refuses her while she is far off, a failed face check does not check in), opens the
 * hidden beacon log and comes back, takes a photo, and checks out; the face check of an order that asks
 * for one, and a check-in taken back.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServiceTest {

    /** The run shares the saved user and the click throttle (its time is the looper clock, reset per test). */
    @Before
    @After
    public void clean() throws Exception {
        PenJobsTest.forgetThePen(); // the saved user, and the pen the face-check order connects
        ReflectionHelpers.setStaticField(FSKClickUtil.class, "lastFastClick", 0L);
        ReflectionHelpers.setStaticField(FSKClickUtil.class, "lastWaitClick", 0L);
    }

    /** The permissions a tap on an order asks for, granted, and the phone's location providers on. */
    private static ShadowLocationManager located() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager location = shadowOf(lm);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return location;
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER); // WGS-84
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void checkInNearTheClientThenCheckOut() throws Exception {
        ShadowLocationManager location = located();
        Activity main = AppRun.launch(AppRun.MANAGER);
        AppRun.click(row(main.getWindow().getDecorView(), "孙爷爷"));
        Activity checkIn = AppRun.next(main);
        assertTrue(checkIn instanceof OrderCheckInActivity);
        AppRun.run(Duration.ofSeconds(2));

        AppRun.click(checkIn.findViewById(R.id.checkInTv)); // far from the client: refused
        AppRun.run(Duration.ofSeconds(2));
        assertEquals("不在打卡范围内", ShadowToast.getTextOfLatestToast());
        assertFalse(checkIn.isFinishing());

        location.simulateLocation(fix(31.1972, 121.4368)); // about 100 m off 孙爷爷 in bd09
        AppRun.run(Duration.ofSeconds(4));
        assertEquals("您已进入打卡范围", ((TextView) checkIn.findViewById(R.id.descTv)).getText().toString());
        CheckInMsg failed = new CheckInMsg();
        failed.setFaceCompare(true);
        EventBus.getDefault().post(failed); // a face check that did not pass
        AppRun.run(Duration.ofSeconds(1));
        assertFalse(checkIn.isFinishing());
        AppRun.click(checkIn.findViewById(R.id.checkInTv));
        AppRun.run(Duration.ofSeconds(2));
        assertTrue(checkIn.isFinishing());
        Activity checkOut = AppRun.next(checkIn);
        assertTrue(checkOut instanceof OrderCheckOutActivity);
        AppRun.run(Duration.ofSeconds(3));

        for (int i = 0; i <= 10; i++) AppRun.click(checkOut.findViewById(R.id.checkOutServiceItem));
        Activity beacons = AppRun.next(checkOut); // the hidden beacon log, and its back arrow
        assertTrue(beacons instanceof ReadBeaconActivity);
        AppRun.click(beacons.findViewById(R.id.tvBack));
        assertTrue(beacons.isFinishing());

        // a photo: the camera app writes it, the screen puts its watermark on it and uploads it
        AppRun.click(((RecyclerView) checkOut.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.img));
        ShadowActivity.IntentForResult camera = shadowOf(checkOut).getNextStartedActivityForResult();
        BufferedImage taken = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        taken.getGraphics().fillRect(0, 0, 640, 480); // white
        ImageIO.write(taken, "jpg", new File(PictureUtil.getMyHeadRootDirectory(), "user_head_icon.jpg"));
        shadowOf(checkOut).receiveResult(camera.intent, Activity.RESULT_OK, null);
        List<String> photos = ReflectionHelpers.getField(checkOut, "mImgPaths");
        assertTrue(AppRun.until(() -> !photos.isEmpty()));
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(SignedIn.get(photos.get(0).substring(SignedIn.baseUrl().length()))));
        assertEquals(640, uploaded.getWidth());
        assertTrue((uploaded.getRGB(0, 0) & 0xff) > 240 && (uploaded.getRGB(0, 479) & 0xff) < 200); // the watermark's band below

        AppRun.click(checkOut.findViewById(R.id.checkOutLay));
        AppRun.run(Duration.ofSeconds(2));
        assertEquals("签出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(checkOut.isFinishing());
    }

    /**
     * The face check of the care giver's strict order WO0002: its photo is made from the camera's
     * frame, compared, and she checks in; then she takes the check-in back, so the order is open again.
     */
    @Test
    public void faceCheckPhotoIsMadeFromTheCameraFrameThenTheCheckInIsTakenBack() throws Exception {
        ShadowLocationManager location = located();
        Activity main = AppRun.launchSignedIn(AppRun.CARE_GIVER);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the order records with her pen
        Activity checkIn = AppRun.start(new Intent(main, OrderCheckInActivity.class)
                .putExtra("KEY_WORK_ORDER_CODE", "WO0002").putExtra("KEY_CARE_RECEIVER_CODE", "CR002"));
        location.simulateLocation(fix(31.1923, 121.4311)); // about 100 m off 刘老伯 in bd09
        AppRun.run(Duration.ofSeconds(4));
        AppRun.click(checkIn.findViewById(R.id.checkInTv));
        Activity face = AppRun.next(checkIn);
        assertTrue(face instanceof FaceVerifyActivity);
        AppRun.click(face.findViewById(R.id.takePhoto));
        Field opened = CameraView.class.getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(face.findViewById(R.id.camera));
        shadowOf(camera).invokePreviewCallback(MineScreensTest.frame(camera));
        assertTrue(AppRun.until(face::isFinishing)); // uploaded, compared and passed
        MineScreensTest.assertUpright(Files.readAllBytes(new File(face.getCacheDir(), "face_verify.jpg").toPath()));
        assertTrue(AppRun.until(checkIn::isFinishing));
        Activity checkOut = AppRun.next(checkIn);
        assertTrue(checkOut instanceof OrderCheckOutActivity);
        AppRun.run(Duration.ofSeconds(3));

        AppRun.click(checkOut.findViewById(R.id.tvEnsure));
        AppRun.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertTrue(AppRun.until(checkOut::isFinishing));
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
    }

    /** The clickable view holding the first text under root that contains the given text: the row to tap. */
    static View row(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().contains(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
