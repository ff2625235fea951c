/*
 * Describes one recognition request. The constructor supplies session, language, mode and vadeos,
 * and the body adds audioSource 1, vadbos 5000 and an optional filePath. Construction tags the
 * config with its session id. Equality, hashing and text also cover the body fields. copy()
 * carries only constructor values, so a copy has a null filePath and the default audioSource and
 * vadbos.
 */
package fenrorex

import com.fenrorex.universal.entity.IndateBean
import com.fenrorex.universal.entity.language.Language

data class RecognizeConfig(var sessionId: Int, var language: Language, var recognizeMode: Int, private var vadeos: Int) : IndateBean() {
    private var audioSource = 1
    private var vadbos = 5000
    var filePath: String? = null

    init {
        setTags(sessionId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecognizeConfig) return false
        return sessionId == other.sessionId && language == other.language && recognizeMode == other.recognizeMode &&
                audioSource == other.audioSource && vadeos == other.vadeos && vadbos == other.vadbos &&
                filePath == other.filePath
    }

    override fun hashCode(): Int {
        var result = sessionId
        result = 31 * result + language.hashCode()
        result = 31 * result + recognizeMode
        result = 31 * result + audioSource
        result = 31 * result + vadeos
        result = 31 * result + vadbos
        result = 31 * result + (filePath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecognizeConfig(sessionId=$sessionId, language=$language, recognizeMode=$recognizeMode, " +
                "audioSource=$audioSource, vadeos=$vadeos, vadbos=$vadbos, filePath=$filePath)"
    }
}
