package fenrorex

import android.content.Context
import com.inuker.bluetooth.library.connect.options.BleConnectOptions
import com.inuker.bluetooth.library.connect.response.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.search.SearchRequest
import com.inuker.bluetooth.library.search.SearchResponse
import com.inuker.bluetooth.library.search.SearchResult
import java.util.UUID

/**
 * 对 BluetoothKit 客户端的封装：连接、连接状态监听、扫描、写命令、订阅通知。回调在主线程。
 */
class BluetoothClient(context: Context) {
    private val client = com.inuker.bluetooth.library.BluetoothClient(context)
    private val statusListeners = HashMap<ConnectStatusListener, BleConnectStatusListener>()

    /** 注册连接状态监听 */
    fun register(mac: String?, listener: ConnectStatusListener) {
        val kit = statusListeners.getOrPut(listener) {
            BleConnectStatusListener { address, status -> listener.onConnectStatus(address, status) }
        }
        client.registerConnectStatusListener(mac, kit)
    }

    /** 移除连接状态监听 */
    fun unregister(mac: String?, listener: ConnectStatusListener) {
        statusListeners[listener]?.let { client.unregisterConnectStatusListener(mac, it) }
    }

    fun connect(mac: String?, options: BleConnectOptions, listener: ConnectListener) {
        client.connect(mac, options) { code, profile -> listener.onConnectResult(code, profile) }
    }

    fun disconnect(mac: String) {
        client.disconnect(mac)
    }

    fun search(request: SearchRequest, listener: BleSearchListener) {
        client.search(request, object : SearchResponse {
            override fun onSearchStarted() = listener.onSearchStart()
            override fun onDeviceFounded(device: SearchResult) = listener.onDeviceFound(device)
            override fun onSearchStopped() = listener.onSearchStop()
            override fun onSearchCanceled() = listener.onSearchCancel()
        })
    }

    fun stopSearch() {
        client.stopSearch()
    }

    fun write(mac: String?, service: UUID, character: UUID, value: ByteArray, callback: AckCallback) {
        client.write(mac, service, character, value) { code -> callback.onResult(code) }
    }

    fun subscribe(mac: String?, service: UUID, character: UUID, callback: DataCallback) {
        client.notify(mac, service, character, object : BleNotifyResponse {
            override fun onNotify(service: UUID, character: UUID, value: ByteArray) = callback.onData(service, character, value)
            override fun onResponse(code: Int) = callback.onStatus(code)
        })
    }

    fun unsubscribe(mac: String?, service: UUID, character: UUID, callback: AckCallback) {
        client.unnotify(mac, service, character) { code -> callback.onResult(code) }
    }
}
