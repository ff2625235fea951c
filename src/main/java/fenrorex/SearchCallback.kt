/*
 * Callback interface for a device search: found SearchResult lists, plus start, stop and cancel
 * events.
 */
package fenrorex

import com.inuker.bluetooth.library.search.SearchResult

/**
 * searching call back
 */
interface SearchCallback {
    fun devices(list: List<SearchResult>?)
    fun start()
    fun stop()
    fun cancel()
}
