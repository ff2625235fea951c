/*
 * Appends timestamped text lines to a day-named file in dir through one RandomAccessFile held by a
 * singleton. getInstance creates the singleton, whose constructor opens the file and starts a
 * thread that prunes older files. It reopens the file whenever it is not ready or dir has changed.
 * Records arrive through the LogSubscriber queue, whose accept calls write, and every reopen
 * cancels the old queue's worker and installs a new queue. write reopens on a day change, retries
 * a failed open at most once per second and deletes the file once it passes maxSize.
 */
package fenrorex;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class FileLogger
{
    private static final String  defaultDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fenrorex/cache/.logger";
    /**
     * Public and mutable; getInstance compares it with openedDir and reopens in the new directory
     * when they differ.
     */
    public static String dir = defaultDir;
    public static int maxFiles = 10;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; checkSize compares the file length after each write
     * against this.
     */
    private static long maxSize = 20*1024*1024;
    private static FileLogger      instance = null;
    private              String     fileName;
    private String openedDir;
    private RandomAccessFile writer;
    public Channel<String> writeQueue = null;
    private boolean    ready          = false;
    /**
     * Time of the last failure; write uses it to keep reopen attempts more than 1000 ms apart.
     */
    private long lastFailTime = SystemClock.uptimeMillis();

    private FileLogger() {
        openLogFile();
        // Prune old log files, keeping the newest maxFiles by name
        new Thread(new Runnable()
        {
            public final void run() {
                File file = new File(FileLogger.dir);
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    int count = files == null ? 0 : files.length;
                    // Names sort newest first, so indices from maxFiles onward are the oldest:
                    // with maxFiles 10 and 12 files, indices 10 and 11 are deleted, and with
                    // exactly 10 nothing is. Every file in dir counts, not just log files.
                    if (count >= FileLogger.maxFiles) {
                        List list = Arrays.asList(files);
                        Collections.sort(list, new FileNameComparator());
                        for (int idx = FileLogger.maxFiles; idx < count; ++idx) {
                            File f = (File) list.get(idx);
                            if (f.exists())
                                f.delete();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Reopens the log file (and replaces writeQueue) only when it is not ready or dir changed
     * since it was opened.
     */
    public static synchronized FileLogger getInstance() {
        if (instance == null) { instance = new FileLogger(); }
        if (!instance.ready || !dir.equals(instance.openedDir)) {
            instance.openLogFile();
        }
        return instance;
    }

    private static String formatDate(boolean flag) {
        // The day-only pattern is a prefix of the full timestamp taken on the same day, which
        // write uses to notice a day change.
        DateFormat smpDf = new SimpleDateFormat(flag? "yyyy-MM-dd_HH-mm-ss": "yyyy-MM-dd");
        String str = smpDf.format(new Date());
        return str;
    }

    private boolean checkSize() {
        boolean bool = true;
        try {
            if (writer != null) {
                if (writer.length() > FileLogger.maxSize) {
                    bool = false;
                }
                // An oversized file is deleted and false is returned, which makes ready false;
                // after the one-second wait, write reopens and recreates a file with the same day
                // name.
                if (!bool) {
                    new File(dir, fileName).delete();
                }
            }
        } catch (IOException exp) {
            exp.printStackTrace();
        }
        return bool;
    }

    private boolean openLogFile() {
        try {
            // Closes any earlier writer before a new one is opened.
            if (writer != null) {
                writer.close();
            }
        } catch (IOException exp) {
            exp.printStackTrace();
        }

        try {
            if (TextUtils.isEmpty(dir)) {
                dir = defaultDir;
            }

            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }

            fileName = formatDate(false);
            File logfile = new File(dir, fileName);
            if (!logfile.exists()) {
                Log.d("fenrorex", "create new file : " + logfile.getAbsolutePath());
                logfile.createNewFile();
            }
            Log.d("fenrorex", "init logger record");
            writer = new RandomAccessFile(logfile, "rw");
            // Seeks to the end so new lines append to an existing file for the day.
            writer.seek(writer.length());
            // Stop the worker of the previous queue before replacing it
            if (writeQueue != null) {
                Channel<String> queue = writeQueue;
                Channel<String>.Worker worker = queue.worker;
                if (worker != null) {
                    worker.cancel();
                }
                queue.worker = null;
            }
            writeQueue = new LogSubscriber();
            openedDir = dir;
            setReady(true);
        } catch (IOException exp) {
            exp.printStackTrace();
            setReady(false);
        }
        return ready;
    }

    private boolean write(String cmd) {
        if (!TextUtils.isEmpty(cmd)) {
            String timestr = formatDate(true);
            if (!ready) {
                // In the failed state the file is reopened only if more than 1000 ms have passed
                // since the last failure; otherwise ready stays false and this record is not
                // written.
                if (SystemClock.uptimeMillis() - lastFailTime > 1000) {
                    openLogFile();
                }
            } else if (!timestr.startsWith(fileName)) {
                openLogFile();
            }

            if (ready) {
                try {
                    if (writer != null) {
                        StringBuilder builder = new StringBuilder().append(timestr).append(" ").append(cmd).append("\n");
                        writer.write(builder.toString().getBytes());
                        setReady(checkSize());
                    } else {
                        setReady(false);
                        Log.e("fenrorex", "write log outputStream is null");
                    }
                } catch (IOException exp) {
                    exp.printStackTrace();
                    setReady(false);
                    Log.e("fenrorex", "write log exception");
                }
            }
        }
        return ready;
    }

    private void setReady(boolean rd) {
        ready = rd;
        if (!ready) {
            lastFailTime = SystemClock.uptimeMillis();
        }
    }

    public final class LogSubscriber extends Channel<String>
    {
        private LogSubscriber() {

        }

        @Override
        public final void accept(String record) {
            write(record);
        }
    }

    final class FileNameComparator implements Comparator<File>
    {
        private FileNameComparator() {}

        /**
         * Compares in reverse so that names sort in descending order, newest date first.
         */
        public final int compare(File oldFile, File newFile) {
            return newFile.getName().compareTo(oldFile.getName());
        }
    }
}
