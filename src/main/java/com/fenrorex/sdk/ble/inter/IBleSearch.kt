/*
 * Declares Bluetooth device search control: start and stop scanning, check GPS and Bluetooth
 * state, register a callback, and limit scan duration and count.
 */
package com.fenrorex.sdk.ble.inter

interface IBleSearch {
    fun startSearch()

    // 执行onStop,则需要重新查询
    fun stopSearch()

    //是否开启gps
    fun isOpenGps(): Boolean

    //是否打开蓝牙
    fun isOpenBle(): Boolean

    fun setBleSearchCallBack(callBack: IBleSearchCallback)

    //设置扫描持续时间
    fun setDuration(duration :Int)

    /**
     *设置扫描次数
     * 达到次数后，停止扫描
     */
    fun setTimes(times: Int)

}
