package fenrorex;

import android.util.Log;

import java.util.Locale;

/**
 * The SDK's logger: logcat and, when enabled, the day files of FileLogger.
 */
public final class Logger2
{
    private static final LogConfig config = new LogConfig();

    private Logger2() {}

    public static LogConfig init(String tag) {
        config.tag = tag;
        return config;
    }

    public static LogConfig configure(String tag) {
        return init(tag);
    }

    public static void debug(String msg, Object... args) { print(Log.DEBUG, format(msg, args)); }

    public static void info(String msg, Object... args) { print(Log.INFO, format(msg, args)); }

    public static void warn(String msg, Object... args) { print(Log.WARN, format(msg, args)); }

    public static void error(String msg) { print(Log.ERROR, msg); }

    public static void error(Throwable t, String msg, Object... args) { print(Log.ERROR, format(msg, args) + " : " + Log.getStackTraceString(t)); }

    public static void log(String msg) { debug(msg); }

    public static void logInfo(String msg) { info(msg); }

    public static void logBytes(byte[] data) {
        if (data == null) { debug("null"); return; }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format("%02X ", b));
        debug(sb.toString().trim());
    }

    private static String format(String msg, Object... args) {
        if (msg == null) return "null";
        if (args == null || args.length == 0) return msg;
        try {
            return String.format(Locale.US, msg, args);
        } catch (java.util.IllegalFormatException e) {
            return msg + " " + java.util.Arrays.toString(args);
        }
    }

    static void print(int priority, String msg) {
        if (config.logLevel == LogLevel.NONE || (config.logLevel == LogLevel.WRAN && priority < Log.WARN)) return;
        String text = config.showThreadInfo ? "[" + Thread.currentThread().getName() + "] " + msg : msg;
        if (config.writeToConsole) Log.println(priority, config.tag, text);
        if (config.writeToFile) {
            Channel<String> queue = FileLogger.getInstance().writeQueue;
            if (queue != null) queue.offer(config.tag + " " + text);
        }
    }
}
