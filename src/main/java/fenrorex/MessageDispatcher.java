/*
 * Routes each received packet to the handler registered for its command byte, running the work on
 * the shared executor. Before the handler runs, any pending request whose id equals the packet's
 * sessionId is removed and completed with the packet. A throwable from either step is logged and
 * closes the connection. Packets with no registered handler are logged as unsupported and dropped
 * without touching pending requests.
 */
package fenrorex;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class MessageDispatcher implements PacketReceiver {
    private final Executor executor = ExecutorFactory.instance.getExecutor();
    final RequestManager manager;
    /**
     * Keyed by the command's byte; registering a command already present replaces its handler.
     */
    private final Map<Byte, MessageHandler> handlers;
    final LogSink logSink;

    public MessageDispatcher() {
        this.handlers = new HashMap<>();
        // Captured once from the builder that is shared at construction time.
        this.logSink = ClientBuilder.instance.getLogSink();
        this.register(Command.HEARTBEAT, new HeartbeatHandler());
        this.register(Command.FAST_CONNECT, new FastConnectHandler());
        this.register(Command.HANDSHAKE, new HandshakeHandler());
        this.register(Command.KICK, new KickHandler());
        this.register(Command.OK, new OkHandler());
        this.register(Command.ERROR, new ErrorHandler());
        this.register(Command.PUSH, new PushHandler());
        this.register(Command.ACK, new AckHandler());
        this.register(Command.BINARY_PUSH, new BinaryPushHandler());
        this.register(Command.AUDIO_CONFIG, new AudioConfigHandler());
        this.register(Command.AUDIO_STREAM, new AudioStreamHandler());
        this.manager = RequestManager.getInstance();
    }

    public final void register(Command command, MessageHandler handler) {
        this.handlers.put(command.cmd, handler);
    }

    @Override
    public final void onReceive(final Packet packet, final Connection connection) {
        // The lookup happens on the receiving thread; only the completion and handling are moved
        // to the executor.
        final MessageHandler handler = this.handlers.get(packet.cmd);
        if (handler != null) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        MessageDispatcher dispatcher = MessageDispatcher.this;
                        Packet received = packet;
                        RequestManager manager = dispatcher.manager;
                        int sessionId = received.sessionId;
                        // complete the pending request waiting for this packet, if any
                        RequestManager.Request request = manager.requests.remove(sessionId);
                        if (request != null) {
                            request.onResponse(received);
                        }

                        handler.handle(packet, connection);
                    } catch (Throwable e) {
                        MessageDispatcher.this.logSink.error(e, "handle message error, packet= " + packet);
                        // Closing also covers a failure in onResponse, which skips the handler for
                        // that packet.
                        connection.close();
                    }

                }
            });
        } else {
            this.logSink.warn("<<< receive unsupported message, packet= " + packet);
        }

    }
}
