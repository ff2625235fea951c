// Stand-in for ZlwAudioRecorder's RecordManager (com.zlw.main.recorderlib, not served): records the
// microphone with Android's AudioRecord (16 kHz mono 16-bit) into a WAV file named
// record_yyyyMMdd_HH_mm_ss.wav in the record folder, and hands the file to the result listener on
// the main thread when stopped. The Application sets it up with init and changeRecordDir.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    private static final int RATE = 16000;
    private static final RecordManager INSTANCE = new RecordManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String recordDir;
    private RecordResultListener resultListener;
    private volatile boolean recording;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        if (recordDir == null) recordDir = new File(application.getExternalFilesDir(null), "Record").getPath();
    }

    public void changeRecordDir(String dir) {
        recordDir = dir;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void start() {
        if (recording) return;
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            record.startRecording();
        } catch (RuntimeException e) {
            Log.e("RecordManager", "cannot record", e);
            return;
        }
        File dir = new File(recordDir != null ? recordDir : System.getProperty("java.io.tmpdir"));
        dir.mkdirs();
        final File file = new File(dir, new SimpleDateFormat("'record_'yyyyMMdd_HH_mm_ss'.wav'", Locale.US).format(new Date()));
        recording = true;
        new Thread(() -> {
            byte[] buffer = new byte[Math.max(size, 2048)];
            long total = 0;
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(new byte[44]);
                while (recording) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n < 0) break;
                    out.write(buffer, 0, n);
                    total += n;
                }
            } catch (IOException e) {
                Log.e("RecordManager", "cannot write " + file, e);
            } finally {
                recording = false;
                record.stop();
                record.release();
            }
            try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
                wav.write(header(total));
            } catch (IOException e) {
                Log.e("RecordManager", "cannot write " + file, e);
                return;
            }
            main.post(() -> {
                if (resultListener != null) resultListener.onResult(file);
            });
        }, "RecordManager").start();
    }

    public void stop() {
        recording = false;
    }

    private static byte[] header(long dataSize) {
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        le(h, 4, dataSize + 36, 4);
        put(h, 8, "WAVEfmt ");
        le(h, 16, 16, 4);
        le(h, 20, 1, 2);
        le(h, 22, 1, 2);
        le(h, 24, RATE, 4);
        le(h, 28, RATE * 2, 4);
        le(h, 32, 2, 2);
        le(h, 34, 16, 2);
        put(h, 36, "data");
        le(h, 40, dataSize, 4);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < s.length(); i++) h[at + i] = (byte) s.charAt(i);
    }

    private static void le(byte[] h, int at, long v, int n) {
        for (int i = 0; i < n; i++) h[at + i] = (byte) (v >> (8 * i));
    }
}
