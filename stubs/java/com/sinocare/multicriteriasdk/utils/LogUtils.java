// Stand-in for the Sinocare SDK's LogUtils (vendor AAR, not served): debug logging through Log.
package com.sinocare.multicriteriasdk.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
