/*
 * Stand-in for the SDK's native key library (a .so that hides the speech service's keys, app id
 * and websocket URLs). The keys stay hidden: this stand-in yields no key, no app id and no URL.
 * Only the volume level of a PCM frame, which hides nothing, is computed.
 */
package com.fenrorex.device.jni;

public final class KeyJNI
{
    private KeyJNI() {}

    public static String getPaddleKey() { return null; }

    public static String getIflytekAppid() { return null; }

    public static String getDeploy() { return ""; }

    public static String getProvider0WsUrl() { return null; }

    public static String getProvider0WsNicheUrl() { return null; }

    /**
     * Level of a 16-bit PCM frame: its energy in dB divided by 3 (silence 0, speech about 20).
     */
    public static int getVolumeDB(short[] samples, int count) {
        if (samples == null || count <= 0) return 0;
        int n = Math.min(count, samples.length);
        double sum = 0;
        for (int i = 0; i < n; i++) sum += (double) samples[i] * samples[i];
        return (int) (10 * Math.log10(1 + sum / n) / 3);
    }
}
