package com.solveria.fskstaff.ui.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.solveria.fskbaselibrary.enviroment.DebugActivity;
import com.solveria.fskbaselibrary.enviroment.EnviromentManager;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskstaff.AppRun;
import com.solveria.fskstaff.ui.device.BeaconJobService;
import com.solveria.fskstaff.ui.login.FSKLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell with its start-up work, and the environment switch reached from it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void close() {
        AppRun.close();
    }

    @Test
    public void mainShowsBothTabsDoesItsStartWorkAndExitsOnTheSecondBack() throws Exception {
        Activity main = AppRun.launchSignedIn(AppRun.CARE_GIVER);
        assertEquals(MainActivity.class, main.getClass());
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        assertTrue(AppRun.until(() -> prefs.getBoolean("KEY_HAS_BIND_LY_DEVICE", false)
                && prefs.getLong("KEY_DEVICE_INFO_LAST_TIMESTEMP") > 0));
        assertEquals("智能录音笔0123", prefs.getString("KEY_RECORD_NAME"));
        assertTrue(BeaconJobService.isJobServiceOn(main));
        assertTrue(prefs.getLong("KEY_DEVICE_INFO_LAST_TIMESTEMP") > System.currentTimeMillis() + 6 * 86400000L);

        ViewPager pager = main.findViewById(AppRun.id(main, "viewPager"));
        assertEquals(2, pager.getAdapter().getCount());
        AppRun.click(main.findViewById(AppRun.id(main, "rbMine")));
        assertEquals(1, pager.getCurrentItem());
        AppRun.click(main.findViewById(AppRun.id(main, "rbIndex")));
        assertEquals(0, pager.getCurrentItem());

        // the care giver owes a temperature: the mine tab asks for it; the version is the server's, so no update dialog
        assertTrue(AppRun.until(() -> temperatureDialog() != null));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull(shown.findViewById(AppRun.id(main, "btnUpdateNow")));
        }
        Dialog temperature = temperatureDialog();
        ((EditText) temperature.findViewById(AppRun.id(main, "temperatureEt"))).setText("36.5");
        AppRun.click(temperature.findViewById(AppRun.id(main, "submitTv")));
        assertTrue(AppRun.until(() -> "0".equals(UserHelper.getInstance().getUser().getIsMustReportTemperature())));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** The temperature dialog on show, if any. */
    public static Dialog temperatureDialog() {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier("temperatureEt", "id", app.getPackageName());
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(id) != null) {
                found = shown;
            }
        }
        return found;
    }

    @Test
    public void aRejectedTokenLogsOutAndOpensLogin() throws Exception {
        Application app = AppRun.prepare();
        User user = new Gson().fromJson("{\"userCode\":\"S003\",\"token\":\"expired\"}", User.class);
        user.setLoginIn(true);
        UserHelper.getInstance().setUser(user);
        Activity main = AppRun.start(new Intent(app, MainActivity.class));
        assertTrue(AppRun.until(main::isFinishing));
        assertEquals(FSKLoginActivity.class, AppRun.next(main).getClass());
        assertFalse(UserHelper.getInstance().getUser().isLoginIn());
    }

    @Test
    public void elevenTapsOnTheNameOpenTheEnvironmentSwitch() throws Exception {
        Activity main = AppRun.launchSignedIn(AppRun.NURSE);
        AppRun.click(main.findViewById(AppRun.id(main, "rbMine")));
        TextView name = main.findViewById(AppRun.id(main, "nameTv"));
        for (int i = 0; i < 10; i++) {
            AppRun.click(name);
        }
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
        AppRun.click(name);
        Activity debug = AppRun.next(main);
        assertEquals(DebugActivity.class, debug.getClass());

        EditText url = debug.findViewById(AppRun.id(debug, "baseHostUrlEt"));
        String before = EnviromentManager.Instance().getEnviroment().baseHostUrl;
        url.setText("127.0.0.1:9000");
        AppRun.click(debug.findViewById(AppRun.id(debug, "saveBtn")));
        assertEquals(before, EnviromentManager.Instance().getEnviroment().baseHostUrl);
        url.setText("http://127.0.0.1:9000");
        AppRun.click(debug.findViewById(AppRun.id(debug, "saveBtn")));
        assertEquals("http://127.0.0.1:9000/", EnviromentManager.Instance().getEnviroment().baseHostUrl);
    }
}
