/*
 * Encodes PCM through the shared codec from CodecManager.Provider: start configures it with the
 * sample rate and channels, encode writes its output, and stop releases it.
 */
package fenrorex

import android.content.Context

class SpeexEncoder(context: Context) : AudioEncoder2(context) {

    /**
     * Bitrate is not checked, since the provider is never given one here.
     */
    override fun validate(): Int {
        if (!isChannelCountValid()) return 3001
        if (!isSampleRateValid()) return 3002
        return 0
    }

    override fun start() {
        val provider = CodecManager.Provider.getInstance()
        provider.configure(sampleRate, channels)
    }

    override fun stop(): Int {
        val provider = CodecManager.Provider.getInstance()
        provider.release()
        return 0
    }

    override fun emitsEachChunk(): Boolean = true

    override fun encode(pcm: ByteArray): Int {
        val provider = CodecManager.Provider.getInstance()
        // The whole input is copied.
        val length = pcm.size
        val buffer = ByteArray(length)
        System.arraycopy(pcm, 0, buffer, 0, length)
        val encoded = provider.codec.encode(buffer)
        var error = 3006
        // Null or empty encoder output writes nothing and returns 3006.
        if (encoded != null && encoded.size != 0) {
            error = 0
            writeOutput(encoded)
        }
        return error
    }

}
