/*
 * Stands between a Session and the application's SessionListener, forwarding each event to the
 * delegate while also driving the session's own steps. Connecting triggers a handshake, a
 * successful handshake triggers a bind using the shared builder's secret and extra, and a
 * disconnect cancels every pending request. Connect and disconnect are forwarded through the
 * shared executor; all other events are forwarded synchronously on the calling thread. The
 * delegate is read afresh on every event, so it may be null or replaced at any time; when it is
 * null the events are dropped but the session steps still run.
 */
package fenrorex;

import java.util.concurrent.Executor;

final class CallbackDispatcher implements SessionListener {
    /**
     * Installed by ClientBuilder.setListener; package-private so the builder can assign it
     * directly.
     */
    SessionListener delegate;
    /**
     * Taken once at construction from the shared factory and used for the two asynchronous
     * callbacks.
     */
    private final Executor executor = ExecutorFactory.instance.getExecutor();

    CallbackDispatcher() {
    }

    @Override
    public final void onConnected(Session session) {
        if (delegate != null) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Read again inside the task because the delegate may have been cleared
                    // between scheduling and running.
                    SessionListener delegate = CallbackDispatcher.this.delegate;
                    if (delegate != null) delegate.onConnected(session);
                }
            });
        }

        // The handshake starts whether or not a listener exists, and may run before the queued
        // onConnected reaches the listener.
        session.handshake();
    }

    @Override
    public final void onDisconnected(Session session) {
        if (delegate != null) {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    SessionListener delegate = CallbackDispatcher.this.delegate;
                    if (delegate != null) delegate.onDisconnected(session);
                }
            });
        }

        // cancel every request still waiting for a response
        for (RequestManager.Request request : RequestManager.getInstance().requests.values()) {
            try {
                // cancel(true) may interrupt a thread blocked on the future; any exception is
                // swallowed so one failing request does not stop the rest from being cancelled.
                request.future.cancel(true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onHandshakeOk(Session session, int heartbeat) {
        SessionListener listener = this.delegate;
        if (listener != null) {
            // Forwarded synchronously before the bind below, so the listener sees the handshake
            // before any bind result.
            listener.onHandshakeOk(session, heartbeat);
        }

        // Reads whichever builder is the shared instance at this moment; after
        // ClientBuilder.reset() it is the new builder's secret and extra that are sent.
        ClientBuilder builder = ClientBuilder.instance;
        session.bind(builder.secret, builder.extra);
    }

    @Override
    public final void onBinaryPush(Session session, byte[] content, int messageId) {
        SessionListener listener = this.delegate;
        if (listener != null) {
            listener.onBinaryPush(session, content, messageId);
        }

    }

    @Override
    public final void onBind(boolean success, String message) {
        SessionListener listener = this.delegate;
        if (listener != null) {
            listener.onBind(success, message);
        }
    }

    @Override
    public final void onUnbind(boolean success, String message) {
        SessionListener listener = this.delegate;
        if (listener != null) {
            listener.onUnbind(success, message);
        }
    }


    @Override
    public final void onPush(Session session, byte[] content, int messageId) {
        SessionListener listener = this.delegate;
        if (listener != null) {
            listener.onPush(session, content, messageId);
        }

    }

    @Override
    public final void onMessage(Command command, Session session, byte[] content, int messageId) {
        SessionListener listener = this.delegate;
        if (listener != null) {
            listener.onMessage(command, session, content, messageId);
        }

    }

    @Override
    public final void onKicked(String userId, String deviceId) {
        SessionListener listener = this.delegate;
        if (listener != null) {
            listener.onKicked(userId, deviceId);
        }

    }
}
