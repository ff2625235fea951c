package com.solveria.fskstaff.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.solveria.fskbaselibrary.photo.LookPhotoDetailActivity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.ui.faceVerify.camera.CameraView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import backend.SignedIn;
import standin.meter.VitalMeter;

import static com.solveria.fskstaff.ui.mine.MineTabTest.await;
import static com.solveria.fskstaff.ui.mine.MineTabTest.awaitToast;
import static com.solveria.fskstaff.ui.mine.MineTabTest.list;
import static com.solveria.fskstaff.ui.mine.MineTabTest.open;
import static com.solveria.fskstaff.ui.mine.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Salary page, face photo, vital-sign meter and photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Test
    public void salaryPageGetsTheUserAndItsBridgeClosesTheLoadingDialog() throws Exception {
        Activity salary = open(MineTabTest.mineTab(AppRun.MANAGER), "salaryLay");
        WebView web = salary.findViewById(AppRun.id(salary, "webView"));
        ShadowWebView page = shadowOf(web);
        String portal = page.getLastLoadedUrl();
        assertTrue(portal, portal.endsWith("/fskstaff/#/AppSalary"));

        WebViewClient client = page.getWebViewClient();
        client.onPageFinished(web, portal);
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:getUserInfo('"));
        assertTrue(page.getLastLoadedUrl().contains(UserHelper.getInstance().getUser().getToken()));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ((JsJavaBridge) page.getJavascriptInterface("FSKStaff")).hideDialog();
        AppRun.click(web);
        assertFalse(loading.isShowing());
    }

    @Test
    public void facePhotoIsTakenAndSaved() throws Exception {
        Activity mine = MineTabTest.mineTab(AppRun.MANAGER);
        shadowOf(mine.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity avatar = open(mine, "avatar_img");
        AppRun.click(avatar.findViewById(AppRun.id(avatar, "takePhoto")));
        Field opened = CameraView.class.getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(avatar.findViewById(AppRun.id(avatar, "camera")));
        shadowOf(camera).invokePreviewCallback(frame(camera));
        AppRun.click(avatar.findViewById(AppRun.id(avatar, "submit")));
        awaitToast("上传成功");
        String url = UserHelper.getInstance().getUser().getFaceImgUrl();
        assertTrue(url, url.startsWith(SignedIn.baseUrl()));
        assertUpright(SignedIn.get(url.substring(SignedIn.baseUrl().length())));
    }

    /** A 640x480 NV21 preview frame: its left half white, its right half black. */
    public static byte[] frame(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        assertEquals(640, size.width);
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < size.width * size.height; i++) nv21[i] = (byte) (i % size.width < size.width / 2 ? 255 : 0);
        return nv21;
    }

    /** The photo made from frame(): a 480x640 JPEG, turned upright and mirrored, so the frame's left half lies below. */
    public static void assertUpright(byte[] jpeg) throws Exception {
        java.awt.image.BufferedImage photo = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(jpeg));
        assertEquals(480, photo.getWidth());
        assertEquals(640, photo.getHeight());
        assertTrue((photo.getRGB(240, 600) & 0xff) > 200 && (photo.getRGB(240, 40) & 0xff) < 50);
    }

    @Test
    public void meterReadingsAreSubmittedForTheClient() throws Exception {
        Activity mine = MineTabTest.mineTab(AppRun.MANAGER);
        int stored = SignedIn.server().signRecords("孙爷爷").size();
        Activity clients = open(mine, "clientLay");
        Activity detail = MineTabTest.openClient(clients, "孙爷爷");
        shadowOf(mine.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity choose = open(detail, "physicalSignLay");
        // each meter: its button and name, then two readings (names and values in turn)
        String[][][] meters = {
                {{"血脂仪", "SLX120-0042"}, {"valueChol", "4.1", "valueHdlChol", "1.2", "valueTrig", "1.0", "valueCalcLdl", "2.3", "testTime", "2026-12-17 09:00:00"},
                        {"valueChol", "4.2", "valueHdlChol", "1.3", "valueTrig", "1.1", "valueCalcLdl", "2.4", "testTime", "2026-12-17 10:00:00"}},
                {{"体温计", "GYY-0028"}, {"temperature", "37.6"}, {"temperature", "36.8"}},
                {{"血氧仪", "SpO2-0017"}, {"spo2", "95", "pulse", "80"}, {"spo2", "98", "pulse", "72"}},
                {{"血压计", "ClinkBlood-0007"}, {"systolic", "135", "diastolic", "88", "pulse", "76"}, {"systolic", "128", "diastolic", "82", "pulse", "70"}}};
        for (int n = 0; n < meters.length; n++) {
            String[][] m = meters[n];
            VitalMeter meter = VitalMeter.powerOn(m[0][1], "C8:00:00:00:00:0" + n);
            ArrayList<View> button = new ArrayList<>();
            choose.getWindow().getDecorView().findViewsWithText(button, m[0][0], View.FIND_VIEWS_WITH_TEXT);
            AppRun.click(button.get(0));
            Activity search = AppRun.start(shadowOf(choose).getNextStartedActivityForResult().intent);
            Activity reading = AppRun.next(search);
            assertEquals("孙爷爷", text(reading, "clientTv"));
            await(() -> "已连接".equals(text(reading, "stateTv")));
            AppRun.click(reading.findViewById(AppRun.id(reading, "submitTv")));
            assertEquals("还没有测量数据", ShadowToast.getTextOfLatestToast());

            meter.measure(m[1]);
            await(() -> shows(reading, m[1]));
            meter.measure(m[2]);
            await(() -> shows(reading, m[2]));
            assertFalse(shows(reading, m[1]));
            AppRun.click(reading.findViewById(AppRun.id(reading, "submitTv")));
            int count = stored + n + 1;
            await(() -> SignedIn.server().signRecords("孙爷爷").size() == count);
            String record = SignedIn.server().signRecords("孙爷爷").get(count - 1).toString();
            for (int i = 1; i < m[2].length; i += 2) assertTrue(record, record.contains("\"" + m[2][i] + "\""));
        }
    }

    @Test
    public void aMeterBoundFromTheSearchListSubmitsItsReading() throws Exception {
        Activity mine = MineTabTest.mineTab(AppRun.MANAGER);
        int stored = SignedIn.server().signRecords("孙爷爷").size();
        Activity detail = MineTabTest.openClient(open(mine, "clientLay"), "孙爷爷");
        shadowOf(mine.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity choose = open(detail, "physicalSignLay");
        VitalMeter meter = VitalMeter.powerOn("TEMP-0028", "C8:00:00:00:00:09"); // not a name the thermometer screen opens by itself
        ArrayList<View> button = new ArrayList<>();
        choose.getWindow().getDecorView().findViewsWithText(button, "体温计", View.FIND_VIEWS_WITH_TEXT);
        AppRun.click(button.get(0));
        Activity search = AppRun.start(shadowOf(choose).getNextStartedActivityForResult().intent);
        ListView found = search.findViewById(AppRun.id(search, "list"));
        await(() -> found.getCount() == 1);
        shadowOf(found).performItemClick(0);
        AppRun.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Activity reading = AppRun.next(search);
        await(() -> "已连接".equals(text(reading, "stateTv")));
        meter.measure("temperature", "37.1");
        await(() -> shows(reading, new String[]{"temperature", "37.1"}));
        AppRun.click(reading.findViewById(AppRun.id(reading, "submitTv")));
        await(() -> SignedIn.server().signRecords("孙爷爷").size() == stored + 1);
        assertTrue(SignedIn.server().signRecords("孙爷爷").get(stored).toString().contains("\"37.1\""));
    }

    /** Whether the screen shows each value of the reading. */
    private static boolean shows(Activity screen, String[] reading) {
        for (int i = 1; i < reading.length; i += 2) {
            ArrayList<View> found = new ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(found, reading[i], View.FIND_VIEWS_WITH_TEXT);
            if (found.isEmpty()) return false;
        }
        return true;
    }

    @Test
    public void photoViewerShowsAPhotoAndCloses() throws Exception {
        AppRun.prepare();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(caller.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity viewer = AppRun.start(LookPhotoDetailActivity.getIntent(caller, photo.getPath()));
        await(() -> viewer.findViewById(AppRun.id(viewer, "photoView")).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, viewer.findViewById(AppRun.id(viewer, "tvDelete")).getVisibility());
        AppRun.click(viewer.findViewById(AppRun.id(viewer, "photoView")));
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
    }

    @After
    public void close() {
        AppRun.close();
    }
}
