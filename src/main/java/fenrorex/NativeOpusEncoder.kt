package fenrorex

/**
 * PCM 编码为 Opus 包（经 OpusCodec），每编码一段即交给监听
 */
class NativeOpusEncoder(channels: Int, sampleRate: Int, bitrate: Int, private val listener: EncodedDataListener) {
    private val codec = OpusCodec().apply { configure(sampleRate, channels, 3) }

    interface EncodedDataListener {
        fun onEncoded(data: ByteArray)
    }

    fun encode(pcm: ByteArray) {
        codec.encode(pcm)?.let { listener.onEncoded(it) }
    }

    fun emitsEachChunk(): Boolean = true
}
