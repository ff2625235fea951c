package fenrorex;

/**
 * Commands of the push connection, by their byte on the wire.
 */
public enum Command
{
    HEARTBEAT(1), HANDSHAKE(2), BIND(5), UNBIND(6), FAST_CONNECT(7), ERROR(10), OK(11), KICK(13), PUSH(15),
    ACK(23), BINARY_PUSH(24), AUDIO_STREAM(26), AUDIO_CONFIG(27);

    public final byte cmd;

    Command(int cmd) {
        this.cmd = (byte) cmd;
    }
}
