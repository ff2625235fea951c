package fenrorex;

import java.util.Arrays;

/**
 * One message of the push connection: a command, the id of the exchange and a body.
 */
public final class Packet
{
    public byte cmd;
    public int sessionId;
    public byte[] body;

    public Packet(byte cmd, int sessionId, byte[] body) {
        this.cmd = cmd;
        this.sessionId = sessionId;
        this.body = body;
    }

    @Override
    public String toString() {
        return "Packet{cmd=" + cmd + ", sessionId=" + sessionId + ", body=" + (body == null ? 0 : body.length) + " bytes}";
    }
}
