package com.solveria.fskstaff.ui.order.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKDateUtils;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.ui.main.MainActivityTest;
import com.solveria.fskstaff.ui.order.OrderCheckInActivity;
import com.solveria.fskstaff.ui.order.OrderCheckOutActivity;
import com.solveria.fskstaff.ui.order.model.OrderMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's orders tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    @After
    public void close() {
        AppRun.close();
    }

    /** The order rows shown, once the list has come. */
    private static List<View> rows(Activity main, int count) throws Exception {
        ViewGroup list = main.findViewById(AppRun.id(main, "recyclerView"));
        List<View> rows = new ArrayList<>();
        assertTrue(AppRun.until(() -> {
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(AppRun.id(main, "timeTv")) != null) {
                    rows.add(list.getChildAt(i));
                }
            }
            return rows.size() >= count;
        }));
        return rows;
    }

    private static String text(View row, Activity main, String id) {
        return ((TextView) row.findViewById(AppRun.id(main, id))).getText().toString();
    }

    @Test
    public void todaysOrdersShowAndATapOpensCheckOutOrCheckInByStatus() throws Exception {
        Activity main = AppRun.launchSignedIn(AppRun.NURSE);
        List<View> rows = rows(main, 2);
        String today = FSKDateUtils.getDateByTimeStamp(System.currentTimeMillis(), "yyyy-MM-dd");
        assertTrue(text(rows.get(0), main, "timeTv").startsWith(today + " 08:00-"));
        assertTrue(text(rows.get(1), main, "timeTv").startsWith(today + " 15:00-"));
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        assertTrue(prefs.getBoolean("KEY_WORK_ORDER_SERVICE", false));
        assertEquals("20", prefs.getString("KEY_TRANSLATE_TYPE"));
        // a refresh asked for by another screen reads the list again, and with it the in-service flag
        prefs.setBoolean("KEY_WORK_ORDER_SERVICE", false);
        EventBusUtil.postEvent(new OrderMsg(true));
        assertTrue(AppRun.until(() -> prefs.getBoolean("KEY_WORK_ORDER_SERVICE", false)));

        AppRun.click(rows.get(0).findViewById(AppRun.id(main, "contactTv")));
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13900000031", ((TextView) call.findViewById(AppRun.id(main, "phoneTv"))).getText().toString());
        call.dismiss();

        // without the permissions the tap asks for them and opens nothing
        AppRun.click(rows.get(0));
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
        assertNotNull(shadowOf(main).getLastRequestedPermission());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        AppRun.click(rows.get(0));
        Intent checkOut = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(OrderCheckOutActivity.class.getName(), checkOut.getComponent().getClassName());
        assertEquals("WO0010", checkOut.getStringExtra(OrderFragment.KEY_WORK_ORDER_CODE));
        assertEquals("CR003", checkOut.getStringExtra(OrderFragment.KEY_CARE_RECEIVER_CODE));
        AppRun.click(rows.get(1));
        Intent checkIn = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(OrderCheckInActivity.class.getName(), checkIn.getComponent().getClassName());
        assertEquals("WO0011", checkIn.getStringExtra(OrderFragment.KEY_WORK_ORDER_CODE));
    }

    @Test
    public void aTapWhileATemperatureIsOwedAsksForItInstead() throws Exception {
        Activity main = AppRun.launchSignedIn(AppRun.CARE_GIVER);
        List<View> rows = rows(main, 1);
        assertTrue(AppRun.until(() -> MainActivityTest.temperatureDialog() != null
                && SharedPreferenceManager.getInstance().getBoolean("KEY_HAS_BIND_LY_DEVICE", false)));
        Dialog asked = MainActivityTest.temperatureDialog();
        asked.dismiss();
        AppRun.click(rows.get(0));
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
        assertNotNull(MainActivityTest.temperatureDialog());
        assertNotSame(asked, MainActivityTest.temperatureDialog());
    }
}
