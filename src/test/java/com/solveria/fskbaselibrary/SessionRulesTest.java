package com.solveria.fskbaselibrary;

import com.google.gson.Gson;
import com.solveria.fskbaselibrary.Utils.FSKClickUtil;
import com.solveria.fskbaselibrary.Utils.FSKDateUtils;
import com.solveria.fskbaselibrary.Utils.JsonUtil;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskbaselibrary.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The user kept across a restart, the click throttle, the date helpers and the empty defaults. */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

    /** A new process: the helper's instance is gone, the stored settings are not. */
    private static void restart() throws Exception {
        Field instance = UserHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void userIsKeptAcrossRestartUntilLogOut() throws Exception {
        assertFalse(UserHelper.getInstance().getUser().isLoginIn());
        User user = new Gson().fromJson("{\"userCode\":\"S001\",\"token\":\"t-1\"}", User.class);
        user.setLoginIn(true);
        UserHelper.getInstance().setUser(user);

        restart();
        User kept = UserHelper.getInstance().getUser();
        assertTrue(kept.isLoginIn());
        assertEquals("S001", kept.getUserCode());
        assertEquals("t-1", kept.getToken());

        UserHelper.getInstance().logOut();
        restart();
        assertNotNull(UserHelper.getInstance().getUser());
        assertFalse(UserHelper.getInstance().getUser().isLoginIn());
    }

    @Test
    public void clickThrottleLetsOneClickThroughPerSecond() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertTrue(FSKClickUtil.isFastClick());
        assertFalse(FSKClickUtil.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(FSKClickUtil.isFastClick());
    }

    @Test
    public void dateHelpers() {
        long time = FSKDateUtils.getTimeStampByDate("2026-03-05 08:30:00");
        assertEquals("2026-03-05 08:30", FSKDateUtils.getDateByTimeStamp(time, "yyyy-MM-dd HH:mm"));
        assertEquals(0, FSKDateUtils.getTimeStampByDate("not a date"));
        String now = FSKDateUtils.getDateByTimeStamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        assertTrue(FSKDateUtils.isToday(now));
        assertFalse(FSKDateUtils.isToday("2020-01-01 10:00:00"));
    }

    @Test
    public void missingValuesReadAsEmpty() {
        assertEquals("", SharedPreferenceManager.getInstance().getString("KEY_NOT_SET"));
        List<String> list = JsonUtil.parseJsonToList("", new com.google.gson.reflect.TypeToken<List<String>>() {}.getType());
        assertEquals(0, list.size());
    }
}
