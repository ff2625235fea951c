package fenrorex;

/**
 * Global on/off switch of Logger.
 */
public final class LogSwitch
{
    private static volatile boolean enabled = true;

    private LogSwitch() {}

    public static void setEnabled(boolean enable) { enabled = enable; }

    public static boolean isEnabled() { return enabled; }
}
