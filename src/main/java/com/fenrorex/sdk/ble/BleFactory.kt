/*
 * Hands out one shared search, connect and record implementation each, creating it on first
 * request and caching it in a companion field so later calls get the same object.
 */
package com.fenrorex.sdk.ble

import android.content.Context
import com.fenrorex.sdk.ble.impl.BleConnectImpl
import com.fenrorex.sdk.ble.impl.BleRecordImpl
import com.fenrorex.sdk.ble.impl.BleSearchImpl
import com.fenrorex.sdk.ble.inter.IBleConnect
import com.fenrorex.sdk.ble.inter.IBleRecord
import com.fenrorex.sdk.ble.inter.IBleSearch

class BleFactory {
    companion object {
        /**
         * These fields are public and mutable, so setting one to null makes the next getter build
         * a fresh instance.
         */
        var mBleSearchImpl: BleSearchImpl? = null
        var mBleConnectImpl: BleConnectImpl? = null
        var mBleRecordImpl: BleRecordImpl? = null

        /**
         * The context is used only on first creation; later calls return the cached instance and
         * ignore it.
         */
        fun getBleRecord(context: Context): IBleRecord = mBleRecordImpl
                ?: BleRecordImpl(context).also { mBleRecordImpl = it }

        fun getBleConnect(): IBleConnect = mBleConnectImpl ?: BleConnectImpl().also { mBleConnectImpl = it }

        fun getBleSearch(): IBleSearch = mBleSearchImpl ?: BleSearchImpl().also { mBleSearchImpl = it }
    }
}
