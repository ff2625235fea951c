package fenrorex;

/**
 * The link a packet came in on.
 */
public interface Connection
{
    Session getSession();

    void send(Packet packet);

    void close();
}
