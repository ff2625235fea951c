package com.solveria.fskstaff.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solveria.fskstaff.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The test screens, which nothing in the app opens, open and show their titles. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    private static String title(Class<? extends Activity> screen) throws Exception {
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        return ((TextView) a.findViewById(AppRun.id(a, "tvTitle"))).getText().toString();
    }

    @Test
    public void eachTestScreenOpens() throws Exception {
        AppRun.prepare();
        assertEquals("录音功能测试页面", title(RecordTestActivity.class));
        assertEquals("信标测试页面", title(BeaconTestActivity.class));
        assertEquals("信标测试", title(IBeaconActivity.class));
        assertEquals("蓝牙列表", title(BleSearchListActivity.class));
        AppRun.start(new Intent(RuntimeEnvironment.getApplication(), OTGActivity.class));
    }
}
