package com.fenrorex.sdk.ble.inter

import com.fenrorex.sdk.ble.ConnectBuilder
import com.fenrorex.sdk.ble.Flags

/**
 * 连接、断开设备与发送命令
 */
interface IBleConnect {
    fun connectDevice(mac: String, builder: ConnectBuilder?)

    fun disconnectDevice(mac: String)

    fun removeConnectStatusListener()

    fun sendCmd(value: String, flags: Flags)

    fun setConnectCallback(callBack: IBleConnectCallback)
}
