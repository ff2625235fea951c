package com.solveria.fskstaff.ui.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.order.model.CheckInMsg;

import org.greenrobot.eventbus.EventBus;
import com.solveria.fskbaselibrary.Utils.FSKClickUtil;
import com.solveria.fskbaselibrary.user.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 and 7: the manager taps today's order on the orders tab, checks in near the client (the
 * back-end refuses her while she is far off, a failed face check does not check in), opens the
 * hidden beacon log and comes back, and checks out.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServiceTest {

    /** The run shares the saved user and the click throttle (its time is the looper clock, reset per test). */
    @Before
    @After
    public void clean() {
        UserHelper.getInstance().logOut();
        ReflectionHelpers.setStaticField(FSKClickUtil.class, "lastFastClick", 0L);
        ReflectionHelpers.setStaticField(FSKClickUtil.class, "lastWaitClick", 0L);
    }

    @Test
    public void checkInNearTheClientThenCheckOut() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager location = shadowOf(lm);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        Activity main = AppRun.launch(AppRun.MANAGER);
        AppRun.click(row(main.getWindow().getDecorView(), "孙爷爷"));
        Activity checkIn = AppRun.next(main);
        assertTrue(checkIn instanceof OrderCheckInActivity);
        AppRun.run(Duration.ofSeconds(2));

        AppRun.click(checkIn.findViewById(R.id.checkInTv)); // far from the client: refused
        AppRun.run(Duration.ofSeconds(2));
        assertEquals("不在打卡范围内", ShadowToast.getTextOfLatestToast());
        assertFalse(checkIn.isFinishing());

        Location fix = new Location(LocationManager.GPS_PROVIDER); // WGS-84, about 100 m off 孙爷爷 in bd09
        fix.setLatitude(31.1972);
        fix.setLongitude(121.4368);
        fix.setTime(System.currentTimeMillis());
        location.simulateLocation(fix);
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

        AppRun.click(checkOut.findViewById(R.id.checkOutLay));
        AppRun.run(Duration.ofSeconds(2));
        assertEquals("签出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(checkOut.isFinishing());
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
