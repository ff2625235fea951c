/*
 * Holds one recognition result: language, text, session id, a private stream flag, and last, which
 * defaults to true. last is declared in the body, so the generated methods would leave it out; the
 * explicit equals, hashCode and toString include it.
 */
package fenrorex

import com.fenrorex.universal.entity.Bean
import com.fenrorex.universal.entity.language.Language

data class RecognitionResult(var language: Language, var text: String, var session:  Int, private var stream: Boolean): Bean() {
    var last: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecognitionResult) return false
        return language == other.language && text == other.text && session == other.session &&
                stream == other.stream && last == other.last
    }

    override fun hashCode(): Int {
        var result = language.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + session
        result = 31 * result + if (stream) 1 else 0
        result = 31 * result + if (last) 1 else 0
        return result
    }

    override fun toString(): String {
        return "RecognitionResult(language=$language, text=$text, session=$session, stream=$stream, last=$last)"
    }
}
