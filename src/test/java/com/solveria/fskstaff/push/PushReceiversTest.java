package com.solveria.fskstaff.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solveria.fskstaff.ui.device.model.RecordMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A RongCloud push that arrives reaches the manifest's receivers, which tell the screens by RecordMsg 18. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    public final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onRecordMsg(RecordMsg msg) {
        codes.add(msg.msgCode);
    }

    @Test
    public void anArrivedPushIsPostedAsRecordMsg18() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        try {
            app.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_ARRIVED").setPackage(app.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(Collections.singletonList(18), codes);
        assertEquals(2, ShadowToast.shownToastCount()); // one from each receiver
    }
}
