package com.fenrorex.sdk.ble.inter

import com.fenrorex.sdk.ble.bean.DeviceBean

/**
 * 扫描回调
 */
interface IBleSearchCallback {
    fun onSearchStart()

    fun onFoundDevices(deviceBeans: List<DeviceBean>?)

    fun onSearchStop()

    fun onSearchCancel()
}
