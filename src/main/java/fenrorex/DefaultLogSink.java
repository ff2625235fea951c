package fenrorex;

/**
 * Default push-client log sink: writes through Logger2 while enabled.
 */
public final class DefaultLogSink implements LogSink
{
    private boolean enabled = true;

    @Override
    public void debug(String msg, Object... args) { if (enabled) Logger2.debug(msg, args); }

    @Override
    public void info(String msg, Object... args) { if (enabled) Logger2.info(msg, args); }

    @Override
    public void warn(String msg, Object... args) { if (enabled) Logger2.warn(msg, args); }

    @Override
    public void error(Throwable throwable, String msg, Object... args) { if (enabled) Logger2.error(throwable, msg, args); }

    @Override
    public void setEnabled(boolean enable) { enabled = enable; }
}
