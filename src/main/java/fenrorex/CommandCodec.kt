package fenrorex

/**
 * 命令帧与十六进制文本互转，文本为大写
 */
object CommandCodec {
    fun encode(bytes: ByteArray): String = bytes.joinToString("") { String.format("%02X", it.toInt() and 0xFF) }

    fun decode(hex: String): ByteArray = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
