package com.fenrorex.universal.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A file the SDK records into: opened in one of the modes, written, closed. The open methods
 * return 0 on success, 2003 for a bad path and 2004 when the file cannot be opened.
 */
public abstract class FileRecord
{
    public enum Mode { APPEND, COVER, CREATE, OPEN }

    private static final int STORAGE_INTERNAL = 0;
    private static final int STORAGE_EXTERNAL = 1;

    protected final Context context;
    public boolean enabled = true;
    public String fileSavePath;
    public String saveDirectory;
    private FileOutputStream out;
    private long written;

    protected FileRecord(Context context) {
        this.context = context;
    }

    public static int storageType() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? STORAGE_EXTERNAL : STORAGE_INTERNAL;
    }

    public static int internalStorageType() {
        return STORAGE_INTERNAL;
    }

    public boolean checkDirectory(String path) {
        File dir = new File(path);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    public int openAppend() { return open(true, false); }

    public int openCover() { return open(false, false); }

    public int openCreate() { return open(false, true); }

    private int open(boolean append, boolean fresh) {
        if (fileSavePath == null || fileSavePath.isEmpty()) return 2003;
        File file = new File(fileSavePath);
        try {
            if (fresh && file.exists() && !file.delete()) return 2004;
            out = new FileOutputStream(file, append);
            written = append ? file.length() : 0;
            return 0;
        } catch (IOException e) {
            return 2004;
        }
    }

    /**
     * Returns 0, or 2008 when nothing is open and 2004 when the write fails.
     */
    public int write(byte[] data, int offset, int length) {
        if (!enabled) return 0;
        if (out == null) return 2008;
        try {
            out.write(data, offset, length);
            written += length;
            return 0;
        } catch (IOException e) {
            return 2004;
        }
    }

    public long writtenSize() {
        return written;
    }

    public void close() {
        try {
            if (out != null) out.close();
        } catch (IOException ignored) {
        }
        out = null;
    }
}
