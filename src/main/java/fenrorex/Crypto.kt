package fenrorex

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES (ECB, PKCS5 padding) with the given key, for the licence record: encrypt gives the cipher
 * bytes, decrypt takes them as hex text.
 */
class Crypto private constructor(private val key: ByteArray) {

    fun encrypt(src: String): ByteArray = cipher(Cipher.ENCRYPT_MODE).doFinal(src.toByteArray(Charsets.UTF_8))

    fun decrypt(hex: String): String = String(cipher(Cipher.DECRYPT_MODE).doFinal(HexUtil.decode(hex)), Charsets.UTF_8)

    private fun cipher(mode: Int): Cipher {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(mode, SecretKeySpec(key, "AES"))
        return cipher
    }

    companion object {
        @JvmStatic
        fun create(key: ByteArray): Crypto = Crypto(key)
    }
}

/**
 * Hex text of bytes (upper case), as ASCII bytes, and back.
 */
object HexUtil {
    private const val DIGITS = "0123456789ABCDEF"

    @JvmStatic
    fun encode(data: ByteArray): ByteArray {
        val out = ByteArray(data.size * 2)
        for (i in data.indices) {
            val v = data[i].toInt() and 0xFF
            out[i * 2] = DIGITS[v ushr 4].code.toByte()
            out[i * 2 + 1] = DIGITS[v and 0x0F].code.toByte()
        }
        return out
    }

    @JvmStatic
    fun decode(hex: String): ByteArray {
        val out = ByteArray(hex.length / 2)
        for (i in out.indices) out[i] = hex.substring(i * 2, i * 2 + 2).toInt(16).toByte()
        return out
    }
}

object StrUtil {
    @JvmStatic
    fun str(data: ByteArray, charset: java.nio.charset.Charset): String = String(data, charset)
}

object CharsetUtil {
    @JvmField
    val CHARSET_UTF_8: java.nio.charset.Charset = Charsets.UTF_8
}

object HashUtil {
    /**
     * A 32-bit string hash (the same value on every run).
     */
    @JvmStatic
    fun hash(str: String): Int = str.hashCode()
}

/**
 * Licence settings: state picks how the device mark is built (1001 imei, 1002 wifi mac, 1003
 * hashed without extra, else normal).
 */
class Settings(var state: Int = 0)
