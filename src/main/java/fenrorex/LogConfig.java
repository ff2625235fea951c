package fenrorex;

/**
 * Settings of Logger2, filled either through the public fields (Logger2.init) or through the
 * chained calls of Logger2.configure.
 */
public final class LogConfig
{
    public String tag = "fenrorex";
    public boolean showThreadInfo = false;
    public int methodCount = 0;
    public int methodOffset = 0;
    public boolean writeToFile = false;
    public boolean writeToConsole = true;
    public boolean showTime = false;
    public LogLevel logLevel = LogLevel.FULL;

    public LogConfig console() { writeToConsole = true; return this; }

    public LogConfig file() { writeToFile = true; return this; }

    public LogConfig stack() { showThreadInfo = true; return this; }

    public LogConfig level(LogLevel level) { logLevel = level; return this; }

    public LogConfig time() { showTime = true; return this; }

    public LogConfig dir(String dir) { FileLogger.dir = dir; return this; }
}
