package com.solveria.fskstaff.ui.utils;

import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BleUtilsTest {

    @Test
    public void penNameNeedsPrefixAndLastFourOfTheSavedName() {
        SharedPreferenceManager.getInstance().setString("KEY_RECORD_NAME", "智能录音笔0039");
        assertTrue(BleUtils.checkDeviceName("智能录音笔0039"));
        assertTrue(BleUtils.checkDeviceName("智能录音笔-0039"));
        assertFalse(BleUtils.checkDeviceName("智能录音笔0040"));
        assertFalse(BleUtils.checkDeviceName("录音笔0039"));
        assertFalse(BleUtils.checkDeviceName(""));
        assertFalse(BleUtils.checkDeviceName(null));
    }
}
