/*
 * Tells whether a device name matches the record name saved in shared preferences.
 */
package com.solveria.fskstaff.ui.utils;

import android.text.TextUtils;

import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;

public class BleUtils {
    public static boolean checkDeviceName(String deviceName) {
        String name = SharedPreferenceManager.getInstance().getString("KEY_RECORD_NAME");
        if (name == null || name.length() < 4) {
            return false;
        }
        // The saved name is split into everything before its last four characters and those four;
        // e.g. "ABC1234" gives "ABC" and "1234", and the device name must contain both, anywhere
        // and in any order.
        String prefix = name.substring(0, name.length() - 4);
        String code = name.substring(name.length() - 4, name.length());
        if (!TextUtils.isEmpty(deviceName) && deviceName.contains(prefix) && deviceName.contains(code)) {
            return true;
        }
        return false;
    }
}
