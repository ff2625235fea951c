package com.solveria.fskbaselibrary.Utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solveria.fskbaselibrary.base.FSKBaseApplication;

/**
 * Toasts through the application context, so callers need none; calls from other threads are
 * shown on the main thread.
 */
public class FSKToastUtils {

    public static void showShort(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(FSKBaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showShort(message);
                }
            });
        }
    }
}
