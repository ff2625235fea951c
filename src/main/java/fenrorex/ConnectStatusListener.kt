package fenrorex

/**
 * 连接状态，16 为已连接
 */
interface ConnectStatusListener {
    fun onConnectStatus(mac: String, status: Int)
}
