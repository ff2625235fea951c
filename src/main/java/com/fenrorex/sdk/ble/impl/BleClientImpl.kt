/*
 * Wraps the BleRecordManager singleton behind IBleClient: initClient creates one shared instance
 * and initializes the manager with the first Context given. The setters write notification text
 * and icon into the manager and return this for chaining. releaseResources tears down recording
 * state, listeners and the BLE service.
 */
package com.fenrorex.sdk.ble.impl

import android.content.Context
import android.content.Intent

import com.fenrorex.recorder.service.BleService
import com.fenrorex.sdk.ble.inter.IBleClient

import fenrorex.BleRecordManager
import fenrorex.Logger2

/**
 * 对BleRecordManager的调用做的封装
 */
class BleClientImpl : IBleClient {

    companion object {
        private var mClient: BleClientImpl? = null

        /**
         * Checks once without the lock and again inside it, so only the first call creates the
         * instance and runs BleRecordManager.init; later calls ignore their context.
         */
        fun initClient(context: Context): BleClientImpl {
            if (mClient == null) {
                synchronized(BleClientImpl::class.java) {
                    if (mClient == null) {
                        mClient = BleClientImpl();
                        BleRecordManager.getInstance().init(context)
                    }
                }
            }
            return mClient!!
        }
    }

    /**
     * Stores the text on the manager only; nothing is pushed to a running notification here.
     */
    override fun setServiceTips(tips: String): BleClientImpl {
        BleRecordManager.getInstance().notifyTitle = tips

        return this
    }

    override fun setServiceLogo(logo: Int): BleClientImpl {
        BleRecordManager.getInstance().notifyIcon = logo

        return this
    }

    /**
     * Requires the manager's context to be set (via initClient), because building the stop Intent
     * dereferences it with !!.
     */
    override fun releaseResources() {
        val recordManager = BleRecordManager.getInstance()
        recordManager.recording = false
        recordManager.listenerRegistered = false

        Logger2.info("移除LiveEventBus 所有监听")
        recordManager.removeLiveBusListener()

        // 解绑并停止蓝牙服务
        Logger2.info("停止蓝牙服务")
        // Unbinding is done only when the manager reports a bound service.
        if (recordManager.isServiceBound) {
            recordManager.context?.unbindService(recordManager.serviceConnection)
        }
        recordManager.service?.stopForeground(true)
        val intent = Intent(recordManager.context!!, BleService::class.java)
        recordManager.context?.stopService(intent)
        // The flag is cleared after the service is stopped, so a later releaseResources skips
        // unbinding.
        recordManager.isServiceBound = false

        recordManager.removeConnectStatusListener()
    }

}
