package fenrorex

import java.util.Base64

/**
 * The cipher of the SDK's hidden strings. Hidden strings stay hidden: this build carries no
 * decoder, so decryptStr always fails.
 */
class AesCipher(private val algorithm: CipherAlgorithm, private val key: ByteArray) {
    fun decryptStr(data: ByteArray): String {
        throw UnsupportedOperationException("hidden strings are not decoded")
    }
}

enum class CipherAlgorithm { AES }

object Base64Encoder {
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.getDecoder().decode(text)

    @JvmStatic
    fun encode(data: ByteArray): String = Base64.getEncoder().encodeToString(data)
}
