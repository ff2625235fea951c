package fenrorex

/**
 * addHandler and setOptions return the stream so calls can be chained.
 */
interface AudioStream2 {
    fun write(data: ByteArray?)
    fun isOpen(): Boolean
    fun addHandler(h: RecognizeConfig): AudioStream2
    fun setOptions(s: RecognizerSession): AudioStream2
    fun setHandler(handler: RecognizeConfig)
    fun flush()
    fun close()
    fun readString(format: String): String?
}
