/*
 * Stand-in for the SDK's native voice activity detector (a WebRTC-like VAD in a .so). Plain
 * stand-in: a frame counts as speech when its mean energy passes a fixed threshold.
 */
package com.fenrorex.vad;

public class Vad
{
    private static final double SPEECH_RMS = 500;
    private boolean ready;

    public void init() {
        ready = true;
    }

    public boolean isSpeech(int sampleRate, short[] frame, int length) {
        if (!ready || frame == null || length <= 0) return false;
        int n = Math.min(length, frame.length);
        double sum = 0;
        for (int i = 0; i < n; i++) sum += (double) frame[i] * frame[i];
        return Math.sqrt(sum / n) >= SPEECH_RMS;
    }
}
