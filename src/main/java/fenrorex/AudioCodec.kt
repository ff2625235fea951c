package fenrorex

/**
 * 音频编解码器（16 位 PCM）
 */
interface AudioCodec {
    fun configure(sampleRate: Int, channels: Int, complexity: Int)
    fun encode(input: ByteArray): ByteArray?
    fun decode(input: ByteArray): ByteArray?
    fun release()
}
