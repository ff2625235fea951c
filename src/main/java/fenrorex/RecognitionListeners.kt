package fenrorex

/**
 * A final recognition result of the model: times are in milliseconds of audio.
 */
data class RawRecognition(
        val sessionId: Int,
        val langId: Int,
        val stream: Boolean,
        val text: String?,
        val audioPath: String?,
        val isLast: Boolean?,
        val isFinished: Boolean,
        val startTimeMs: Long,
        val endTimeMs: Long
) {
    /**
     * A result with text is valid.
     */
    val isValid: Boolean
        get() = !text.isNullOrEmpty()
}

/**
 * An interim (not yet final) recognition text.
 */
class InterimResult2(@JvmField val sessionId: Int, @JvmField val langId: Int, @JvmField val text: String?) {
    val resultText: String?
        get() = text

    override fun toString(): String = "InterimResult2(sessionId=$sessionId, langId=$langId, text=$text)"
}

interface InterimResultListener {
    fun onInterimResult(result: InterimResult2)
}

interface VolumeListener {
    fun onVolume(volume: Int)
}

interface RecognizerListener {
    fun onResult(recognition: RawRecognition?)
    fun onError(state: Int)
    fun onEncodeFile(path: String?)
}

interface TranslateListener {
    fun onReply(reply: TranslateReply?)
    fun onError(code: Int)
}
