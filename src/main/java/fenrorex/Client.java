package fenrorex;

/**
 * The push client's requests to the server.
 */
public interface Client
{
    void handshake();

    void bind(String secret, String extra);
}
