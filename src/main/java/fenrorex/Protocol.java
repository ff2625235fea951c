package fenrorex;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * How packets go on the wire.
 */
public interface Protocol
{
    byte[] encode(Packet packet);

    Packet decode(DataInputStream in) throws IOException;
}
