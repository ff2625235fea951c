package com.solveria.fskstaff.ui.mine;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.material.tabs.TabLayout;
import com.solveria.fskbaselibrary.Utils.PictureUtil;
import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.ui.qrCode.ScanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.solveria.fskstaff.ui.mine.MineTabTest.await;
import static com.solveria.fskstaff.ui.mine.MineTabTest.awaitToast;
import static com.solveria.fskstaff.ui.mine.MineTabTest.list;
import static com.solveria.fskstaff.ui.mine.MineTabTest.open;
import static com.solveria.fskstaff.ui.mine.MineTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A client's detail, its avatar, and its beacon found by QR code and BLE scan. */
@RunWith(RobolectricTestRunner.class)
public class MineClientTest {

    /** The detail of the named client, from the manager's all-clients tab. */
    private static Activity client(String name) throws Exception {
        Activity clients = open(MineTabTest.mineTab(AppRun.MANAGER), "clientLay");
        AppRun.run(Duration.ofSeconds(1)); // the own clients' load first, so its reply can't land after the tab's
        ((TabLayout) clients.findViewById(AppRun.id(clients, "tab_layout"))).getTabAt(1).select();
        return MineTabTest.openClient(clients, name);
    }

    private static File image(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void avatarIsPickedCroppedAndSaved() throws Exception {
        Activity detail = client("刘老伯");
        AppRun.click(detail.findViewById(AppRun.id(detail, "avatarLay")));
        PopupWindow popup = shadowOf(detail.getApplication()).getLatestPopupWindow();
        AppRun.click(popup.getContentView().findViewById(AppRun.id(detail, "phone_album")));

        ShadowActivity.IntentForResult album = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(image(new File(detail.getCacheDir(), "pick.jpg"))));
        shadowOf(detail).receiveResult(album.intent, Activity.RESULT_OK, picked);
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        image(new File(PictureUtil.getMyHeadRootDirectory(), "crop.jpg"));
        shadowOf(detail).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        awaitToast("头像修改成功");
    }

    @Test
    public void beaconIsScannedBoundAndUnbound() throws Exception {
        Activity detail = client("刘老伯");
        assertEquals(View.GONE, detail.findViewById(AppRun.id(detail, "deviceLay")).getVisibility());

        AppRun.click(detail.findViewById(AppRun.id(detail, "bindDeviceLay")));
        ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        scanner.onQRCodeRead("https://weixin.qq.com/r/abc", null); // not a beacon's code
        shadowOf(detail).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        scanner.onQRCodeRead("https://weixin.qq.com/r/abc#BC3A7F20009", null);
        assertTrue(scanner.isFinishing());
        shadowOf(detail).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Activity beacon = AppRun.next(detail);
        assertEquals("BC3A7F20009", text(beacon, "snValue"));

        advertise("BC3A7F20009", 87, -61);
        assertEquals("87%", text(beacon, "batteryValue"));
        assertEquals("信号：强", text(beacon, "signal"));

        AppRun.click(beacon.findViewById(AppRun.id(beacon, "bindBtn")));
        awaitToast("绑定成功");
        beacon.finish();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        // the scan already put the code in deviceSN; the device row shows once the reload finds the bound beacon
        await(() -> detail.findViewById(AppRun.id(detail, "deviceLay")).getVisibility() == View.VISIBLE);
        assertEquals("BC3A7F20009", text(detail, "deviceSN"));

        Activity bound = open(detail, "deviceLay");
        assertEquals(View.VISIBLE, bound.findViewById(AppRun.id(bound, "unBindBtn")).getVisibility());
        AppRun.click(bound.findViewById(AppRun.id(bound, "unBindBtn")));
        awaitToast("解绑成功");
    }

    @After
    public void close() {
        AppRun.close();
    }

    /** A beacon's advertisement heard by the phone: its name, battery level and signal. */
    private static void advertise(String name, int battery, int rssi) {
        byte[] adv = new byte[17];
        byte[] sn = name.substring(0, 8).getBytes();
        adv[0] = 9;
        adv[1] = (byte) 0xFF;
        System.arraycopy(sn, 0, adv, 2, 8);
        adv[10] = 0;
        adv[11] = (byte) 0xFF;
        adv[13] = 0x5E;
        adv[14] = (byte) battery;
        android.bluetooth.BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:00:00:00:00:09");
        shadowOf(device).setName(name);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv), rssi, 0);
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(0, result);
        }
    }
}
