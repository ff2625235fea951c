package fenrorex

/**
 * The JvmField fields are read directly from Java, but stream is private and has no accessor.
 */
data class InterimRecognizeResult(@JvmField var sessionId: Int, @JvmField var langId: Int, @JvmField var text: String?, private var stream: Boolean) {
}
