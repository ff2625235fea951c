/*
 * Routes device scanning through the BleRecordManager singleton, which stores the scan duration,
 * repeat count and search callback. startSearch clears the manager's earlier results and passes a
 * BLE request to the manager's bluetooth client, using the manager's searchResponse. Scan events
 * come back through a SearchCallback adapter; setBleSearchCallBack installs it. The adapter
 * converts SearchResult entries into DeviceBean and forwards them to the registered
 * IBleSearchCallback.
 */
package com.fenrorex.sdk.ble.impl

import android.content.Context
import android.location.LocationManager

import com.fenrorex.sdk.ble.bean.DeviceBean
import com.fenrorex.sdk.ble.inter.IBleSearch
import com.fenrorex.sdk.ble.inter.IBleSearchCallback
import com.inuker.bluetooth.library.search.SearchRequest
import com.inuker.bluetooth.library.search.SearchResult

import fenrorex.BleRecordManager
import fenrorex.Logger
import fenrorex.SearchCallback

@Suppress("DEPRECATION")
class BleSearchImpl : IBleSearch {

    /**
     * This one list is cleared and refilled on each devices event and passed by reference, so its
     * contents change on the next event.
     */
    private var mDeviceList = mutableListOf<DeviceBean>()
    private var mBleSearchCallback: IBleSearchCallback? = null

    private val mBleSearchCallBack = object : SearchCallback {
        override fun devices(results: List<SearchResult>?) {
            mDeviceList.clear()
            // A null results list throws here.
            results!!.forEach { mDeviceList.add(DeviceBean(it.name, it.address)) }
            mBleSearchCallback?.onFoundDevices(mDeviceList)
        }

        override fun start() {
            mBleSearchCallback?.onSearchStart()
        }

        override fun stop() {
            mBleSearchCallback?.onSearchStop()
        }

        override fun cancel() {
            mBleSearchCallback?.onSearchCancel()
        }
    }

    override fun isOpenBle(): Boolean = BleRecordManager.getInstance().isBluetoothEnabled()

    override fun isOpenGps(): Boolean {
            // A null manager context makes this cast throw.
            val locationManager = BleRecordManager.getInstance().context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val locationProviderGPS = LocationManager.GPS_PROVIDER
            val locationProviderNetwork = LocationManager.NETWORK_PROVIDER

            val gpsEnabled = locationManager.isProviderEnabled(locationProviderGPS)
            val networkEnabled = locationManager.isProviderEnabled(locationProviderNetwork)
            // Returns true when either GPS or the network provider is on.
            return gpsEnabled || networkEnabled
        }

    override fun setBleSearchCallBack(callback: IBleSearchCallback) {
        mBleSearchCallback = callback
        mRecordManager.scanCallback = mBleSearchCallBack
    }

    override fun setDuration(duration: Int) {
        mRecordManager.searchDuration = duration
    }

    override fun setTimes(times: Int) {
        mRecordManager.searchTimes = times
    }

    override fun startSearch() {
        val manager = mRecordManager
        // Both manager collections are emptied so that a new search starts without earlier
        // devices.
        manager.scannedDevices?.clear()
        manager.scanResults?.clear()
        val request = SearchRequest.Builder().searchBluetoothLeDevice(manager.searchDuration, manager.searchTimes).build()
        // Throws if the manager has no bluetoothClient.
        manager.bluetoothClient!!.search(request, manager.searchResponse)
    }

    override fun stopSearch() {
        val manager = mRecordManager
        Logger.i("停止搜索设备")
        manager.bluetoothClient!!.stopSearch()
    }

    private val mRecordManager: BleRecordManager
        get() = BleRecordManager.getInstance()
}
