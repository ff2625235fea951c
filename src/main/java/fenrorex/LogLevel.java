package fenrorex;

/**
 * Log levels of the SDK logger: FULL logs everything, WRAN only warnings and errors, NONE nothing.
 */
public enum LogLevel
{
    FULL, WRAN, NONE
}
