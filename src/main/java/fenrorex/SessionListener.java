package fenrorex;

/**
 * Events of a push session.
 */
public interface SessionListener
{
    void onConnected(Session session);

    void onDisconnected(Session session);

    void onHandshakeOk(Session session, int heartbeat);

    void onBinaryPush(Session session, byte[] content, int messageId);

    void onBind(boolean success, String message);

    void onUnbind(boolean success, String message);

    void onPush(Session session, byte[] content, int messageId);

    void onMessage(Command command, Session session, byte[] content, int messageId);

    void onKicked(String userId, String deviceId);
}
