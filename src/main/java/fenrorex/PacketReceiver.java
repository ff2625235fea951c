package fenrorex;

public interface PacketReceiver
{
    void onReceive(Packet packet, Connection connection);
}
