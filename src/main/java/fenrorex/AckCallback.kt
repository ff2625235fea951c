package fenrorex

/**
 * 写命令、取消订阅的结果，0 为成功
 */
fun interface AckCallback {
    fun onResult(code: Int)
}
