package fenrorex;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/*
 * The push client's handlers, one per command, handing each packet to the session listener.
 */

final class HeartbeatHandler implements MessageHandler
{
    @Override
    public void handle(Packet packet, Connection connection) {
        ClientBuilder.instance.getLogSink().debug("<<< heartbeat");
    }
}

final class HandshakeHandler implements MessageHandler
{
    /** The body holds the heartbeat interval the server wants, in ms. */
    @Override
    public void handle(Packet packet, Connection connection) {
        int heartbeat = packet.body.length >= 4 ? ByteBuffer.wrap(packet.body).getInt() : ClientBuilder.instance.pingInterval;
        ClientBuilder.instance.dispatcher.onHandshakeOk(connection.getSession(), heartbeat);
    }
}

final class FastConnectHandler implements MessageHandler
{
    private final HandshakeHandler handshake = new HandshakeHandler();

    @Override
    public void handle(Packet packet, Connection connection) {
        handshake.handle(packet, connection);
    }
}

final class KickHandler implements MessageHandler
{
    /** The body is "userId|deviceId". */
    @Override
    public void handle(Packet packet, Connection connection) {
        String[] parts = new String(packet.body, StandardCharsets.UTF_8).split("\\|", 2);
        ClientBuilder.instance.dispatcher.onKicked(parts[0], parts.length > 1 ? parts[1] : "");
        connection.close();
    }
}

/** OK and ERROR answer a command named in the body's first byte; the rest is the message. */
final class OkHandler implements MessageHandler
{
    @Override
    public void handle(Packet packet, Connection connection) {
        answer(packet, true);
    }

    static void answer(Packet packet, boolean success) {
        if (packet.body.length == 0) return;
        String message = new String(packet.body, 1, packet.body.length - 1, StandardCharsets.UTF_8);
        if (packet.body[0] == Command.BIND.cmd) {
            ClientBuilder.instance.dispatcher.onBind(success, message);
        } else if (packet.body[0] == Command.UNBIND.cmd) {
            ClientBuilder.instance.dispatcher.onUnbind(success, message);
        } else if (!success) {
            ClientBuilder.instance.getLogSink().warn("<<< error : " + message);
        }
    }
}

final class ErrorHandler implements MessageHandler
{
    @Override
    public void handle(Packet packet, Connection connection) {
        OkHandler.answer(packet, false);
    }
}

/** A push is acknowledged with its session id. */
final class PushHandler implements MessageHandler
{
    @Override
    public void handle(Packet packet, Connection connection) {
        ClientBuilder.instance.dispatcher.onPush(connection.getSession(), packet.body, packet.sessionId);
        connection.send(new Packet(Command.ACK.cmd, packet.sessionId, new byte[0]));
    }
}

final class AckHandler implements MessageHandler
{
    @Override
    public void handle(Packet packet, Connection connection) {
        ClientBuilder.instance.getLogSink().debug("<<< ack " + packet.sessionId);
    }
}

final class BinaryPushHandler implements MessageHandler
{
    @Override
    public void handle(Packet packet, Connection connection) {
        ClientBuilder.instance.dispatcher.onBinaryPush(connection.getSession(), packet.body, packet.sessionId);
        connection.send(new Packet(Command.ACK.cmd, packet.sessionId, new byte[0]));
    }
}

final class AudioConfigHandler implements MessageHandler
{
    @Override
    public void handle(Packet packet, Connection connection) {
        ClientBuilder.instance.dispatcher.onMessage(Command.AUDIO_CONFIG, connection.getSession(), packet.body, packet.sessionId);
    }
}

final class AudioStreamHandler implements MessageHandler
{
    @Override
    public void handle(Packet packet, Connection connection) {
        ClientBuilder.instance.dispatcher.onMessage(Command.AUDIO_STREAM, connection.getSession(), packet.body, packet.sessionId);
    }
}
