package fenrorex

/**
 * The times are private but still take part in equals and hashCode. toString labels the object
 * TranslateBean.
 */
data class TranslateBean2(
    private var startTimeMs: Long,
    private var endTimeMs: Long,
    var dstLangId: Int,
    var resultText: String?,
    var srcText: String?,
    var srcLangId: Int,
    var session: Int
) {
    override fun toString(): String {
        return "TranslateBean(startTimeMs=$startTimeMs, endTimeMs=$endTimeMs, dstLangId=$dstLangId, resultText=$resultText, srcText=$srcText, srcLangId=$srcLangId, session=$session)"
    }
}
