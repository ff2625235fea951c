package fenrorex;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Frames of [length int][cmd byte][sessionId int][body]; length counts cmd, sessionId and body.
 */
public final class DefaultProtocol implements Protocol
{
    private static final int MAX_FRAME = 1 << 20;
    private final String clientName;

    public DefaultProtocol(String clientName) {
        this.clientName = clientName;
    }

    @Override
    public byte[] encode(Packet packet) {
        int size = packet.body == null ? 0 : packet.body.length;
        ByteBuffer buffer = ByteBuffer.allocate(4 + 5 + size);
        buffer.putInt(5 + size).put(packet.cmd).putInt(packet.sessionId);
        if (size > 0) buffer.put(packet.body);
        return buffer.array();
    }

    @Override
    public Packet decode(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 5 || length > MAX_FRAME) throw new IOException(clientName + ", bad frame length " + length);
        byte cmd = in.readByte();
        int sessionId = in.readInt();
        byte[] body = new byte[length - 5];
        in.readFully(body);
        return new Packet(cmd, sessionId, body);
    }
}
