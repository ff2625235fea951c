package com.solveria.fskbaselibrary.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solveria.fskbaselibrary.R;

/**
 * Starts screens with the app's slide-in transition, and keyboard and screen helpers.
 */
public class ActivityUtil {

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
    }

    public static void startActivity(Activity activity, Class<?> clazz) {
        startActivity(activity, new Intent(activity, clazz));
    }

    /**
     * With finish set, the calling screen closes after starting the new one.
     */
    public static void startActivity(Activity activity, Class<?> clazz, boolean finish) {
        startActivity(activity, clazz);
        if (finish) {
            activity.finish();
        }
    }

    public static void hindSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getScreenWidthMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
