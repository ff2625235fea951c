package com.fenrorex.sdk.ble.inter

/**
 * 蓝牙客户端：前台服务的通知图标与文字，释放资源
 */
interface IBleClient {
    fun setServiceTips(tips: String): IBleClient

    fun setServiceLogo(logo: Int): IBleClient

    fun releaseResources()
}
