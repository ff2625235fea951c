package fenrorex

/**
 * Defaults are 0 confidence, with null transcript and content; the constructor is private.
 */
data class ASRAdvancedReply private constructor(val confidence: Float = 0f, val transcript: String? = null,
                            val content: List<Any>? = null) {
}
