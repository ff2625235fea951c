package com.solveria.fskstaff.ui.device.USB;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solveria.fskstaff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.SignedIn;
import usbstick.ShadowUsbStickConnection;
import usbstick.UsbStick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The USB job: each recording on the stick is copied, made MP3, stored in OSS, reported and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUsbStickConnection.class)
public class UsbUploadLYFileActivityTest {

    private ServiceController<UsbUploadFileService> service;

    @Test
    public void uploadsEveryRecordingOfTheStick() throws Exception {
        SignedIn.staff("13800000002");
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
            byte[] mp3 = SignedIn.get("oss/fsk/30/" + UsbUploadLYFileActivity.strTo16(name) + ".mp3");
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
