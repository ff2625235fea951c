package com.solveria.fskbaselibrary.Utils;

import android.content.Context;

public class NetUtil {

    public static boolean isGpsEnabled(Context context) {
        return FSKSystemUtils.isOPen(context);
    }
}
