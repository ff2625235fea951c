package com.solveria.fskstaff.ui.device.USB;

import android.content.Context;

import cafe.adriel.androidaudioconverter.model.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Converts a PCM WAV file to MP3 next to it (same base name) with the pure-Java LAME encoder, on a
 * thread of its own. Progress goes to the callback as FFmpeg-style lines
 * ("size=     512kB time=00:00:10.00"), the size being the MP3 bytes written so far.
 */
public class AndroidAudioConverter {

    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File originalFile) {
        this.audioFile = originalFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        new Thread(() -> {
            try {
                callback.onSuccess(encode());
            } catch (Exception e) {
                callback.onFailure(e);
            }
        }).start();
    }

    private File encode() throws IOException {
        String name = audioFile.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(audioFile.getParentFile(),
                (dot > 0 ? name.substring(0, dot) : name) + "." + format.name().toLowerCase(Locale.ROOT));
        try (DataInputStream in = new DataInputStream(new FileInputStream(audioFile));
             OutputStream mp3 = new BufferedOutputStream(new FileOutputStream(out))) {
            if (readTag(in) != 0x46464952 /* RIFF */) {
                throw new IOException("not a WAV file: " + audioFile);
            }
            readIntLE(in);
            readTag(in); // WAVE
            int channels = 1, sampleRate = 16000, bits = 16;
            long dataSize;
            while (true) {
                int tag = readTag(in);
                long size = readIntLE(in) & 0xffffffffL;
                if (tag == 0x20746d66 /* "fmt " */) {
                    readShortLE(in);
                    channels = readShortLE(in);
                    sampleRate = readIntLE(in);
                    readIntLE(in);
                    readShortLE(in);
                    bits = readShortLE(in);
                    skip(in, size - 16);
                } else if (tag == 0x61746164 /* "data" */) {
                    dataSize = size;
                    break;
                } else {
                    skip(in, size + (size & 1));
                }
            }
            javax.sound.sampled.AudioFormat source = new javax.sound.sampled.AudioFormat(
                    sampleRate, bits, channels, true, false);
            int bytesPerSecond = sampleRate * channels * bits / 8;
            // About an eleventh of the PCM rate, the ratio the progress lines are read with.
            int bitRate = Math.max(8, bytesPerSecond * 8 / 11 / 1000);
            LameEncoder encoder = new LameEncoder(source, bitRate, LameEncoder.CHANNEL_MODE_AUTO,
                    LameEncoder.QUALITY_MIDDLE, false);
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] buf = new byte[encoder.getMP3BufferSize()];
            long read = 0, written = 0;
            int n;
            while (read < dataSize && (n = in.read(pcm, 0, (int) Math.min(pcm.length, dataSize - read))) > 0) {
                read += n;
                int m = encoder.encodeBuffer(pcm, 0, n, buf);
                mp3.write(buf, 0, m);
                written += m;
                progress(written, read, bytesPerSecond);
            }
            int m = encoder.encodeFinish(buf);
            mp3.write(buf, 0, m);
            written += m;
            encoder.close();
            progress(written, read, bytesPerSecond);
        }
        return out;
    }

    private void progress(long written, long read, int bytesPerSecond) {
        long centis = read * 100 / Math.max(1, bytesPerSecond);
        callback.onProgress(String.format(Locale.ROOT, "size=%8dkB time=%02d:%02d:%02d.%02d",
                written / 1024, centis / 360000, centis / 6000 % 60, centis / 100 % 60, centis % 100));
    }

    private static int readTag(DataInputStream in) throws IOException {
        return readIntLE(in);
    }

    private static int readIntLE(DataInputStream in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private static int readShortLE(DataInputStream in) throws IOException {
        return Short.reverseBytes(in.readShort()) & 0xffff;
    }

    private static void skip(InputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            if (s <= 0) {
                throw new IOException("truncated WAV file");
            }
            n -= s;
        }
    }
}
