package fenrorex

/**
 * 连接结果：0 成功，-1 失败，-7 超时
 */
interface ConnectListener {
    fun onConnectResult(code: Int, data: Any?)
}
