// Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib, not served): the connect callbacks
// and their codes.
package io.rong.imlib;

public class RongIMClient {
    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE, RC_CONN_USER_BLOCKED, UNKNOWN
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class ConnectCallbackEx extends ConnectCallback {
        public abstract void OnDatabaseOpened(DatabaseOpenStatus code);
    }
}
