package fenrorex;

import org.jetbrains.annotations.NotNull;

public final class MpushLogger implements LogSink
{
    /**
     * Static, so setEnabled on any instance switches all instances.
     */
    private static boolean enabled = true;

    @Override
    public final void debug(@NotNull String msg, @NotNull Object... obj) {
        if (enabled)
            Logger2.debug("mpush : " + msg, obj);
    }

    @Override
    public final void info(@NotNull String msg, @NotNull Object... obj) {
        if (enabled)
            Logger2.info("mpush : " + msg, obj);
    }

    @Override
    public final void warn(@NotNull String msg, @NotNull Object... obj) {
        if (enabled)
            Logger2.warn("mpush : " + msg, obj);
    }

    /**
     * Only the throwable's message and str are logged; obj arguments are dropped.
     */
    @Override
    public final void error(@NotNull Throwable throwable, @NotNull String str, @NotNull Object... obj) {
        if (enabled)
            Logger2.error("mpush : " + throwable.getMessage() + ", " + str);
    }

    @Override
    public void setEnabled(boolean enable) {
        enabled = enable;
    }
}
