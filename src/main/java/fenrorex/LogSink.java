package fenrorex;

/**
 * Logging interface of the push client core.
 */
public interface LogSink
{
    void debug(String msg, Object... args);

    void info(String msg, Object... args);

    void warn(String msg, Object... args);

    void error(Throwable throwable, String msg, Object... args);

    void setEnabled(boolean enable);
}
