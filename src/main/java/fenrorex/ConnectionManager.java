package fenrorex;

/**
 * State of the push connection: this device's id, the options in force and whether the network
 * is up.
 */
public final class ConnectionManager
{
    private static final ConnectionManager instance = new ConnectionManager();
    public String deviceId;

    private ConnectionManager() {}

    public static ConnectionManager getInstance() { return instance; }

    public static RecognizeOptions currentOptions() { return RetryPolicy.current(); }

    public static boolean isNetworkAvailable() { return NetworkMonitor.INSTANCE.getConnected(); }
}
