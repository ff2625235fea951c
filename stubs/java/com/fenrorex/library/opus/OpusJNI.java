// Stand-in for the SDK's native Opus binding (a JNI library that is not in the project, and no
// pure-Java Opus codec is served). Handles are handed out, but no Opus coding is done: encode and
// decode report failure (-1), which OpusCodec logs and counts.
package com.fenrorex.library.opus;

import java.util.concurrent.atomic.AtomicLong;

public class OpusJNI {
    private static final AtomicLong handles = new AtomicLong();

    public long createEncoder(int sampleRate, int channels, int complexity) {
        return handles.incrementAndGet();
    }

    public long createDecoder(int sampleRate, int channels) {
        return handles.incrementAndGet();
    }

    public int encode(long handle, short[] pcm, int offset, byte[] out) {
        return -1;
    }

    public int decode(long handle, byte[] in, short[] pcm) {
        return -1;
    }

    public void destroyEncoder(long handle) {
    }

    public void destroyDecoder(long handle) {
    }
}
