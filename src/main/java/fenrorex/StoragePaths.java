/*
 * Resolves the app's storage directories. The getters prefer the app-specific external directories
 * from App's context, fall back to fixed paths under rootDir, and create the directory they
 * return.
 */
package fenrorex;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class StoragePaths
{
    public static final String rootDir            = Environment.getExternalStorageDirectory().getAbsolutePath()+"/fenrorex";
    public static final String cacheDir           =  rootDir+ "/cache";
    public static final String internalDir        =  rootDir +"/internal";
    public static final String loggerDir          = cacheDir + "/.logger";
    /**
     * Computed once at class initialization, which also creates the cache directory. Whether these
     * land under the app's external cache or under cacheDir depends on whether App.onCreate had
     * stored the context by then.
     */
    public static final String downloadDir        = getCacheDirPath()+ "/download";
    public static final String iflytekTmpDir      = getCacheDirPath()+ "/.tmp/iflytek";
    public static final String audioTmpDir        = getCacheDirPath()+ "/.tmp/audio";
    public static final String synthesisTmpDir    = getCacheDirPath()+ "/.tmp/synthesis";
    /**
     * Ordinals follow the declaration order of AudioDataType's constants, so reordering those
     * constants changes these values.
     */
    public static final int    audioConfigType    = AudioDataType.AUDIO_CONFIG.ordinal();
    public static final int    audioStreamType    = AudioDataType.AUDIO_STREAM.ordinal();
    public static final Charset utf8Charset        = Charsets.UTF_8;

    public static String getCacheDirPath() {
        String path;
        Context context = App.getAppContext();
        if (context != null) {
            File cacheDir = context.getExternalCacheDir();
            path = cacheDir != null ? cacheDir.getAbsolutePath() : StoragePaths.cacheDir;
        } else {
            path = StoragePaths.cacheDir;
        }
        ensureDir(path);
        return path;
    }

    /**
     * Uses the external files directory rather than the cache directory: a files directory X gives
     * X/.logger, and both X and X/.logger are created.
     */
    public static String getLoggerDirPath() {
        StringBuilder sb = new StringBuilder();
        String path;
        Context context = App.getAppContext();
        if (context != null) {
            File cacheDir = context.getExternalFilesDir(null);
            path = cacheDir != null ? cacheDir.getAbsolutePath() : StoragePaths.rootDir;
        } else {
            path = StoragePaths.rootDir;
        }
        ensureDir(path);
        String newPath = sb.append(path).append("/.logger").toString();
        ensureDir(newPath);
        return newPath;
    }

    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Failures, including a false result from mkdirs, reach the caller only as a printed stack
     * trace.
     */
    private static void ensureDir(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
