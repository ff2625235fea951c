package com.fenrorex.sdk.ble.inter

import com.fenrorex.sdk.ble.Flags
import com.fenrorex.sdk.ble.bean.FileListBean

/**
 * 连接状态与设备回复
 */
interface IBleConnectCallback {
    fun onConnectSuccess(deviceMac: String)

    fun onConnectFail()

    fun onConnectTimeout()

    fun onConnectStatus(deviceMac: String, isConnect: Boolean)

    fun onServiceConnectStatus(connectStatus: Boolean)

    fun onCmdReceive(returnValue: String, flags: Flags)

    fun onFileList(value: List<FileListBean>)
}
