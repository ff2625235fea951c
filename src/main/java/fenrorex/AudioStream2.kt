package fenrorex

/**
 * updateConfig and setCallback return the stream so calls can be chained.
 */
interface AudioStream2 {
    fun write(data: ByteArray?)
    fun isOpen(): Boolean
    fun updateConfig(config: RecognizeConfig): AudioStream2
    fun setCallback(callback: RecognizerSession): AudioStream2
    fun start(config: RecognizeConfig)
    fun release()
    fun stop()
    fun getParameter(key: String): String?
}
