package fenrorex

import java.io.File
import java.security.MessageDigest

/**
 * 文件 MD5 与字符串 SHA-256，小写十六进制
 */
object FileHasher {
    @JvmStatic
    fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read > 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        return hex(digest.digest())
    }

    @JvmStatic
    fun getSHA256StrJava(text: String): String =
        hex(MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)))

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { String.format("%02x", it.toInt() and 0xFF) }
}
