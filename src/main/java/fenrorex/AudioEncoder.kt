package fenrorex

/**
 * Compresses 16 kHz mono PCM to Opus for the speech websocket and gives it as Base64 text.
 */
class AudioEncoder private constructor() {
    private val codec = OpusCodec().apply { configure(AudioEncoder2.SAMPLE_RATE_16K, AudioEncoder2.CHANNELS_MONO, 5) }

    @Synchronized
    fun encode(pcm: ByteArray): String? {
        val packet = codec.encode(pcm) ?: return null
        return Base64Encoder.encode(packet)
    }

    companion object {
        private val sInstance by lazy { AudioEncoder() }

        @JvmStatic
        fun getInstance(): AudioEncoder = sInstance
    }
}
