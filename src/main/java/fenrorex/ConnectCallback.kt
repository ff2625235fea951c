/*
 * Callback interface for connection results by MAC address, received command strings and service
 * connection status.
 */
package fenrorex

/**
 * 连接相关回调
 */
public interface ConnectCallback {

    fun success(mac: String)
    fun fail()
    fun timeout()
    fun connectStatus(mac: String, isConnect: Boolean)

    fun cmdReceive(cmd: String)

    fun onServiceConnectStatus(status: Boolean)
}
