// Stand-in for the native Actions ASC audio decoder (com.actions.asc.jni.ASCDecoder, a JNI library that
// is not in the project). It decodes the frames of the recorder-pen stand-in (standin.pen.RecorderPen):
// each frame is 80 bytes of G.711 mu-law, 80 samples of 16 kHz mono PCM; a framed (version 3) frame
// starts with the head short HEAD.
package com.actions.asc.jni;

public class ASCDecoder {
    /** Head short of a framed frame (bytes 5A A5, little-endian). */
    private static final short HEAD = (short) 0xA55A;
    /** Shorts of codec data in one frame. */
    private static final int FRAME_SHORTS = 40;

    /** Sets the decoder up; returns the number of shorts of one frame. */
    public int init(int frameSize) {
        return FRAME_SHORTS;
    }

    /** Whether the frame (head short first) starts with a valid head. */
    public int readHead(short[] frame) {
        return frame.length > 0 && frame[0] == HEAD ? 1 : 0;
    }

    /** Decodes count shorts of frame data (two mu-law bytes each, low byte first) into PCM samples. */
    public short[] decode(short[] data, short count, short frameSize) {
        int n = Math.min(count, data.length);
        short[] pcm = new short[n * 2];
        for (int i = 0; i < n; i++) {
            pcm[2 * i] = ulawToPcm(data[i] & 0xFF);
            pcm[2 * i + 1] = ulawToPcm((data[i] >> 8) & 0xFF);
        }
        return pcm;
    }

    public static void destroy() {
    }

    static short ulawToPcm(int u) {
        u = ~u & 0xFF;
        int t = ((u & 0x0F) << 3) + 0x84;
        t <<= (u & 0x70) >> 4;
        return (short) ((u & 0x80) != 0 ? 0x84 - t : t - 0x84);
    }
}
