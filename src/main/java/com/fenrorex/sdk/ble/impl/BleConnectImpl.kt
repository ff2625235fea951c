/*
 * Turns raw hex replies from the recorder into typed events and turns typed requests into hex
 * commands, both through the BleRecordManager singleton. setConnectCallback must run first: it
 * registers the private ConnectCallback adapter with the manager and stores the app's
 * IBleConnectCallback, and until then every event forward is a no-op. cmdReceive matches each
 * reply by prefix or exact value, extracts a payload and forwards it with a Flags value. File list
 * entries and the memory values are held in fields between replies. sendCmd clears the file list
 * before asking for a new one.
 */
package com.fenrorex.sdk.ble.impl

import com.fenrorex.sdk.Fenrorex
import com.fenrorex.sdk.ble.ConnectBuilder
import com.fenrorex.sdk.ble.Flags
import com.fenrorex.sdk.ble.bean.FileListBean
import com.fenrorex.sdk.ble.inter.IBleConnect
import com.fenrorex.sdk.ble.inter.IBleConnectCallback
import com.fenrorex.sdk.ble.utils.HexUtils
import com.inuker.bluetooth.library.connect.options.BleConnectOptions

import fenrorex.BleDeviceUtils
import fenrorex.BleRecordManager
import fenrorex.ConnectCallback
import fenrorex.Logger2

/**
 * 对BleRecordManager中连接回调的调用做的封装
 */
class BleConnectImpl : IBleConnect {
    /**
     * Adapter between the manager's ConnectCallback and the app's IBleConnectCallback; every
     * method forwards through a null-safe call.
     */
    private val mBleConnectCallBack = object : ConnectCallback {
        override fun cmdReceive(cmd: String) {
            var sp: String? = null
            var state: Flags? = null
            // The branches are tested in order and the first match wins. Replies matching nothing
            // leave state null and produce no event.
            when {
                //电池电量
                cmd.startsWith("AA55020E") -> {
                    // substring(8) drops the 8-character prefix, so for "AA55020E5A" the payload
                    // "5A" goes to HexUtils.hex2int.
                    val dq = cmd.substring(8, cmd.length)
                    sp = HexUtils.hex2int(dq).toString()
                    state = Flags.ELECTRICITY
                }
                //设备固件版本
                cmd.startsWith("AA550612") -> {
                    val v = cmd.substring(8, cmd.length)
                    sp = HexUtils.hex2Ascii(v)
                    state = Flags.VERSION
                }

                //设备序列号
                cmd.startsWith("AA551001") -> {
                    val sn = cmd.substring(8, cmd.length)
                    sp = HexUtils.hex2Ascii(sn)
                    state = Flags.SN_NUMBER
                    // The decoded serial is also stored globally, besides being sent to the
                    // callback.
                    Fenrorex.bleSerial = sp
                }
                //删除文件成功 / 删除文件失败
                cmd.startsWith("AA55010A") -> {
                    sp = "delete_success"
                    state = Flags.DELETE_FILE
                }
                cmd.startsWith("AA5501FC") -> {
                    sp = "delete_fail"
                    state = Flags.DELETE_FILE
                }

                //设备录音状态返回
                cmd.startsWith("AA55100F") -> {
                    // Starts at index 10, skipping the prefix plus two more characters, unlike the
                    // other branches.
                    sp = cmd.substring(10, cmd.length)
                    state = Flags.RECORD_STATUS
                }

                cmd == "AA55020F02" -> {
                    sp = "not_record"
                    state = Flags.RECORD_STATUS
                }

                cmd == "AA55020F01" -> {
                    sp = "stop_record"
                    state = Flags.RECORD_STATUS
                }

                // 按键设置成功回复
                cmd == "AA550119" -> {
                    sp = "setting_success"
                    state = Flags.BTN_SETTING
                }
                // 按键设置失败回复
                cmd == "AA5501F6" -> {
                    sp = "setting_fail"
                    state = Flags.BTN_SETTING
                }

                //按键状态
                cmd == "AA55021A00" -> {
                    sp = "btn_disable"
                    state = Flags.BTN_STATUS
                }

                cmd == "AA55021A01" -> {
                    sp = "btn_enable"
                    state = Flags.BTN_STATUS
                }

                // 音频结束 接收到结束音频的指令
                cmd.startsWith("AA551304") -> {
                    // The reply is split into a middle part and its last 8 characters; only the
                    // tail goes through hex2int. For prefix + "AB12" + an 8-character tail, sp
                    // becomes "AB12-" followed by that tail's integer value.
                    val end = cmd.substring(8, cmd.length - 8)
                    val sjc = cmd.substring(cmd.length - 8, cmd.length)
                    val dec = HexUtils.hex2int(sjc)
                    sp = "$end-$dec"
                    state = Flags.FINISH_RECORD
                }
                // 文件列表
                cmd.startsWith("AA551305") -> {
                    val title = cmd.substring(8, cmd.length - 8)
                    val end = cmd.substring(cmd.length - 8, cmd.length)
                    val duration = HexUtils.hex2int(end)
                    // Integer division: a duration of 64000 gives a fileDuration of 2, and
                    // anything below 32000 gives 0.
                    val fileDuration = duration / 32000
                    val bean = FileListBean(title, duration, fileDuration)
                    mFileList.add(bean)
                }
                // 剩余内存
                cmd.startsWith("AA55030C") -> {
                    // The remaining value is only held here. It is reported together with the
                    // total when the AA55030D reply arrives.
                    mRemindMemory = HexUtils.getMemory(cmd)
                }
                // 总内存
                cmd.startsWith("AA55030D") -> {
                    mTotalMemory = HexUtils.getMemory(cmd)
                    sp = "$mRemindMemory/$mTotalMemory"
                    state = Flags.MEMORY
                }
                // 文件列表获取完成
                cmd == "AA550106" -> {
                    sp = "file_list_complete"
                    mBleConnectCallback?.onFileList(mFileList)
                }
                // 激活成功
                cmd == "AA550111" -> {
                    sp = "active_success"
                    state = Flags.ACTIVE
                }
                // 激活失败
                cmd == "AA5501FA" -> {
                    sp = "active_fail"
                    state = Flags.ACTIVE
                }

                //同步时间回复
                cmd == "AA550102" -> {
                    sp = "sync_time_success"
                    state = Flags.SYNC_TIME
                }

                //停止传输文件
                cmd == "AA550108" -> {
                    sp = "stop_transfer_file"
                    state = Flags.STOP_TRANSFER
                }

                cmd.startsWith("AA551307") -> {
                    sp = "start_transfer_file"
                    state = Flags.START_TRANSFER_FILE
                }

                cmd.startsWith("AA550109") -> {
                    sp = "transfer_file_complete"
                    state = Flags.START_TRANSFER_FILE_COMPLETE
                }

            }
            // sp falls back to an empty string so the callback always receives a non-null value.
            if (state != null)
                mBleConnectCallback?.onCmdReceive(sp ?: "", state)
        }

        override fun connectStatus(mac: String, isConnect: Boolean) {
            mBleConnectCallback?.onConnectStatus(mac, isConnect)
        }

        override fun fail() {
            mBleConnectCallback?.onConnectFail()
        }

        override fun onServiceConnectStatus(status: Boolean) {
            mBleConnectCallback?.onServiceConnectStatus(status)
        }

        override fun success(mac: String) {
            mBleConnectCallback?.onConnectSuccess(mac)
            // The serial number is asked for right after connecting. Its reply is stored through
            // Fenrorex.bleSerial.
            sendCmd("", Flags.SN_NUMBER)
        }

        override fun timeout() {
            mBleConnectCallback?.onConnectTimeout()
        }

    }

    /**
     * 文件列表集合
     */
    private var mFileList = mutableListOf<FileListBean>()
    /**
     * Set by the AA55030C reply and read by the AA55030D branch; it stays null until the first
     * AA55030C arrives.
     */
    private var mRemindMemory: String? = null
    private var mTotalMemory: String? = null

    /**
     * 连接回调
     */
    private var mBleConnectCallback: IBleConnectCallback? = null

    /**
     * 连接设备
     * @param mac           设备蓝牙地址
     * @param builder       连接配置
     */
    override fun connectDevice(mac: String, builder: ConnectBuilder?) {
        // A non-null builder overwrites the manager's retry and timeout settings. With null,
        // whatever the manager already holds is used.
        if (builder != null) {
            val recordManager = BleRecordManager.getInstance()
            recordManager.connectRetry = builder.getConnectRetry()
            recordManager.connectTimeout = builder.getConnectTimeout()
            recordManager.serviceDiscoverRetry = builder.getServiceDiscoverRetry()
            recordManager.serviceDiscoverTimeout = builder.getServiceDiscoverTimeout()
        }
        val recordManager = BleRecordManager.getInstance()
        Logger2.info("连接设备 $mac")
        // An empty address returns right after logging, before any device lookup.
        if (mac.isEmpty()) return
        // Any exception here, including a null bluetoothClient hitting !!, is logged and
        // swallowed, so the caller gets no failure signal from this method.
        try {
            recordManager.bluetoothDevice = BleDeviceUtils.getRemoteDevice(mac)
            val bluetoothClient = recordManager.bluetoothClient!!
            // Registered before connect, with the manager's connect status listener.
            bluetoothClient.register(recordManager.bluetoothDevice?.address, recordManager.connectStatusListener)
            val options = BleConnectOptions.Builder()
                .setConnectRetry(recordManager.connectRetry)
                .setConnectTimeout(recordManager.connectTimeout)
                .setServiceDiscoverRetry(recordManager.serviceDiscoverRetry)
                .setServiceDiscoverTimeout(recordManager.serviceDiscoverTimeout)
                .build()
            // The result arrives through the manager's DeviceConnectCallback, which is built with
            // this mac.
            bluetoothClient.connect(recordManager.bluetoothDevice?.address, options, BleRecordManager.DeviceConnectCallback(recordManager, mac))
        } catch (e: Exception) {
            Logger2.error("连接设备异常 $e")
        }

    }

    /**
     * 断开连接设备
     * @param mac String    设备蓝牙地址
     */
    override fun disconnectDevice(mac: String) {
        val recordManager = BleRecordManager.getInstance()
        Logger2.info("断开蓝牙连接")
        // Unlike connectDevice, nothing here catches an exception, so a null bluetoothClient
        // throws from !! to the caller.
        if (mac.isEmpty()) return
        val bluetoothClient = recordManager.bluetoothClient!!
        bluetoothClient.disconnect(mac)
    }

    /**
     * 移除蓝牙连接监听
     */
    override fun removeConnectStatusListener() {
        val recordManager = BleRecordManager.getInstance()
        recordManager.removeConnectStatusListener()
    }

    /**
     * 发送命令
     * @param value         value值，因命令类型而异
     * @param flags         命令类型
     */
    override fun sendCmd(value: String, flags: Flags) {
        val recordManager = BleRecordManager.getInstance()
        var cmd = ""
        // The when covers every Flags entry. DELETE_FILE appends the caller's value to its prefix,
        // and SYNC_TIME appends HexUtils.date2Hex(); every other branch ignores value.
        when (flags) {
            Flags.MEMORY -> cmd = "55AA010B"
            Flags.ELECTRICITY -> cmd = "55AA010E"
            Flags.FILE_LIST -> {
                // Clearing before the request makes the next AA551305 replies build a fresh list,
                // instead of adding to the previous one.
                mFileList.clear()
                cmd = "55AA0105"
            }
            Flags.DELETE_FILE -> cmd = "55AA0F0A$value"
            Flags.SN_NUMBER -> cmd = "55AA0101"
            Flags.RECORD_STATUS -> cmd = "55AA010F"
            Flags.VERSION -> cmd = "55AA0112"
            Flags.STOP_TRANSFER -> cmd = "55AA0108"
            Flags.ACTIVE -> cmd = "55AA0111"
            Flags.SYNC_TIME -> cmd = "55AA0f02${HexUtils.date2Hex()}"
            Flags.FINISH_RECORD -> cmd = "55AA0104"
            Flags.STOP_RECORD -> cmd = "55AA0110"
            Flags.BTN_SETTING_DISABLE ->cmd = "55AA021900"
            Flags.BTN_SETTING_ENABLE ->cmd = "55AA021901"
            // This branch and the two transfer flags below leave cmd as the empty string, which is
            // still passed to sendCommand.
            Flags.BTN_SETTING -> {}
            Flags.BTN_STATUS -> cmd = "55AA011A"
            Flags.START_TRANSFER_FILE -> {}
            Flags.START_TRANSFER_FILE_COMPLETE -> {}
        }
        recordManager.sendCommand(cmd)
    }

    override fun setConnectCallback(callBack: IBleConnectCallback) {
        BleRecordManager.getInstance()
        // Logging is switched off on every call, before the callbacks are set.
        BleRecordManager.getInstance().configLogging(false)
        // Stored before the adapter is registered, so events the manager delivers after
        // registration reach the new callback.
        mBleConnectCallback = callBack
        BleRecordManager.getInstance().setConnectCallback(mBleConnectCallBack)
    }

}
