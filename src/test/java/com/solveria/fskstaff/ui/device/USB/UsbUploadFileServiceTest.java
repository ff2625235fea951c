package com.solveria.fskstaff.ui.device.USB;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.ui.device.OTGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import usbstick.ShadowUsbStickConnection;
import usbstick.UsbStick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The USB job on the stick stand-in: the service lists REC, copies a recording and converts it to
 * MP3; the USB test screen copies REC into Record/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUsbStickConnection.class)
public class UsbUploadFileServiceTest {

    private static final String RECORD = "/storage/emulated/0/Android/data/com.solveria.fskstaff/Record/";
    private final List<Intent> broadcasts = new ArrayList<>();

    @Test
    public void listsCopiesAndConvertsTheStickRecordings() throws Exception {
        Application app = AppRun.prepare();
        Map<String, byte[]> rec = new LinkedHashMap<>();
        rec.put("20210508093400.wav", wav(2));
        rec.put("20210508100000.wav", wav(0));
        rec.put("20210508110000.wav", new byte[12 * 1024]); // no WAV header: it cannot be converted
        UsbStick stick = new UsbStick(rec);
        UsbStick.insert(stick);
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(stick.device(), true);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.fskstaff.usbuploadfile"), Context.RECEIVER_NOT_EXPORTED);

        ServiceController<UsbUploadFileService> service = Robolectric.buildService(UsbUploadFileService.class,
                new Intent().putExtra(UsbUploadFileService.FILE_NAME, "20210508093400.wav")).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("20210508093400.wav", "20210508100000.wav", "20210508110000.wav"),
                last("getUsbList").getStringArrayListExtra("fileList"));

        service.startCommand(0, 1);
        await("decodeComplete");
        assertEquals(100L, last("uploadUsbFile").getLongExtra("progressValue", 0));
        int converted = last("wavToMp3").getIntExtra("progressValue", 0);
        assertTrue(converted > 0 && converted <= 99);
        File mp3 = new File(RECORD, "20210508093400.mp3");
        assertTrue(mp3.length() > 1000);

        // a recording under 10 KB is deleted from the stick instead
        service.withIntent(new Intent().putExtra(UsbUploadFileService.FILE_NAME, "20210508100000.wav")).startCommand(0, 2);
        await("doNext");

        service.withIntent(new Intent().putExtra(UsbUploadFileService.FILE_NAME, "20210508110000.wav")).startCommand(0, 3);
        for (int i = 0; i < 200 && !"文件压缩失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("文件压缩失败", ShadowToast.getTextOfLatestToast());
        service.destroy();
    }

    @Test
    public void testScreenReadCopiesTheStickRecFolderOnANewInstall() throws Exception {
        Application app = AppRun.prepare();
        byte[] recording = wav(1);
        UsbStick stick = new UsbStick(Collections.singletonMap("OTG00001.wav", recording));
        UsbStick.insert(stick);
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(stick.device(), true);

        Activity otg = AppRun.start(new Intent(app, OTGActivity.class));
        AppRun.click(otg.findViewById(AppRun.id(otg, "u_disk_read")));
        File copy = new File(RECORD, "OTG00001.wav");
        assertTrue(AppRun.until(() -> copy.length() == recording.length));
        assertArrayEquals(recording, Files.readAllBytes(copy.toPath()));
        AppRun.close();
    }

    @Test
    public void serviceStartsWithNoStickAttached() {
        AppRun.prepare();
        Robolectric.buildService(UsbUploadFileService.class, new Intent()).create().startCommand(0, 1).destroy();
    }

    private Intent last(String task) {
        Intent found = null;
        for (Intent intent : broadcasts) {
            if (task.equals(intent.getStringExtra("taskName"))) {
                found = intent;
            }
        }
        return found;
    }

    private void await(String task) throws InterruptedException {
        for (int i = 0; i < 200 && last(task) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(task, last(task) != null);
    }

    /** A 16 kHz mono 16-bit WAV with a tone of the given seconds. */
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
