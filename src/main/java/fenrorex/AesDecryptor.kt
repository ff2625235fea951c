package fenrorex

/**
 * Both key and content are Base64; the key decodes to raw AES key bytes.
 */
object AesDecryptor {
    fun decryptAes(content: String, key: String): String {
        return AesCipher(CipherAlgorithm.AES, Base64Encoder.decode(key))
                .decryptStr(Base64Encoder.decode(content))
    }
}
