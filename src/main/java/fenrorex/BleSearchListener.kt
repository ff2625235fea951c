package fenrorex

import com.inuker.bluetooth.library.search.SearchResult

/**
 * 扫描过程回调
 */
interface BleSearchListener {
    fun onSearchStart()
    fun onDeviceFound(device: SearchResult)
    fun onSearchStop()
    fun onSearchCancel()
}
