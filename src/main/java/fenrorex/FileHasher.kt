package fenrorex

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * MD5 of a file and SHA-256 of a text, as lower-case hex.
 */
object FileHasher {
    @JvmStatic
    fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read <= 0) break
                digest.update(buffer, 0, read)
            }
        }
        return toHex(digest.digest())
    }

    @JvmStatic
    fun getSHA256StrJava(text: String): String =
            toHex(MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)))

    private fun toHex(bytes: ByteArray): String = bytes.joinToString("") { String.format("%02x", it) }
}
