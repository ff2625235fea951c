/*
 * Encodes PCM to Opus through NativeOpusEncoder. start creates it with the current channels,
 * sample rate and bitrate, and its encoded output goes straight to writeOutput.
 */
package fenrorex

import android.content.Context

class OpusEncoder(context: Context) : AudioEncoder2(context) {

    private var encoder: NativeOpusEncoder? = null

    override fun validate(): Int {
        if (!isChannelCountValid()) return 3001
        if (!isSampleRateValid()) return 3002
        if (!isBitrateValid()) return 3003
        return 0
    }

    override fun start() {
        encoder = NativeOpusEncoder(channels, sampleRate, bitrate, object : NativeOpusEncoder.EncodedDataListener {
            override fun onEncoded(data: ByteArray) {
                writeOutput(data)
            }
        })
    }

    override fun stop(): Int {
        return 0
    }

    override fun emitsEachChunk(): Boolean = encoder?.emitsEachChunk() ?: true

    override fun encode(buffer: ByteArray): Int {
        // Before start the encoder is null and the data is dropped; the result is always 0.
        encoder?.encode(buffer)
        return 0
    }
}
