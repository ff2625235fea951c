// Stand-in for RongCloud IMKit's RongIM (io.rong.imkit, not served). The IM service is not rebuilt:
// connect takes the token as the signed-in user's identity and answers through the callback on the
// main thread (an empty token is refused as incorrect).
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private String currentUserId;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(token)) {
                callback.onTokenIncorrect();
                return;
            }
            if (callback instanceof RongIMClient.ConnectCallbackEx) {
                ((RongIMClient.ConnectCallbackEx) callback).OnDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            }
            INSTANCE.currentUserId = token;
            callback.onSuccess(token);
        });
    }

    public String getCurrentUserId() {
        return currentUserId;
    }
}
