package com.solveria.fskbaselibrary.Utils;

import android.os.SystemClock;

/**
 * Click throttles: each returns true when the click may go ahead, i.e. enough time has passed
 * since the last click it let through.
 */
public class FSKClickUtil {
    private static final long FAST_CLICK_DELAY = 1000;
    private static final long WAIT_TIME_DELAY = 3000;
    private static long lastFastClick;
    private static long lastWaitClick;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastFastClick != 0 && now - lastFastClick < FAST_CLICK_DELAY) {
            return false;
        }
        lastFastClick = now;
        return true;
    }

    /**
     * The same as isFastClick with a longer wait, for actions that send a request.
     */
    public static synchronized boolean isClickWaitTime() {
        long now = SystemClock.elapsedRealtime();
        if (lastWaitClick != 0 && now - lastWaitClick < WAIT_TIME_DELAY) {
            return false;
        }
        lastWaitClick = now;
        return true;
    }
}
