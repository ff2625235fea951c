/*
 * Holds one recognized text span with start and end times in milliseconds. Its private selection
 * flag is shown in toString.
 */
package fenrorex

data class RecognizeBean(
    var startTimeMs: Long,
    var endTimeMs: Long,
    var text: String,
    private var isSelect: Boolean = false
){
    override fun toString(): String {
        return "RecognizeBean(startTimeMs=$startTimeMs, endTimeMs=$endTimeMs, text=$text, isSelect=$isSelect)"
    }
}
