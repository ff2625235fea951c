package com.solveria.fskbaselibrary.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissoinUtil {
    public static final int REQUEST_CODE = 1001;

    /**
     * True when the permission is held; otherwise asks for it (showing the rationale when the user
     * refused before) and returns false.
     */
    public static boolean checkAndRequestPermission(Activity activity, String permission, String rationale) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ToastUtil.toast(activity, rationale);
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        return false;
    }
}
