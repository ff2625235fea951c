/*
 * Stores the application context in a static field at process start, then configures the shared
 * Logger2 settings and the file logger directory.
 */
package fenrorex;

import android.app.Application;
import android.content.Context;

public final class App extends Application
{
    private static Context appContext = null;

    public static Context getAppContext() {
        return appContext;
    }

    public final void onCreate() {
        super.onCreate();
        // Set before getLoggerDirPath, which reads getAppContext to choose its directory.
        appContext = getApplicationContext();
        String loggerDir = StoragePaths.getLoggerDirPath();
        LogConfig config = Logger2.init("fenrorex");
        config.showThreadInfo = false;
        config.methodCount = 0;
        config.writeToFile = false;
        config.logLevel = LogLevel.FULL;
        config.methodOffset = 4;
        FileLogger.dir = loggerDir;
    }
}
