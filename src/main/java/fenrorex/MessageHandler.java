package fenrorex;

public interface MessageHandler
{
    void handle(Packet packet, Connection connection);
}
