// Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib, not served): the connect callbacks
// and their codes.
package io.rong.imlib;

public class RongIMClient {
    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    /** No connect fails here but for a bad token, so no code is ever given. */
    public enum ErrorCode {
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
