/*
 * Wraps the Fenrorex SDK for a Bluetooth recorder. Each method forwards straight to the search,
 * connect or record object fetched from BleFactory on each call, or to Fenrorex, BleClientImpl or
 * AudioEncoder. The only state held is the context given to the record object, the client, the SDK
 * init and the encoder. Device queries and controls send a Flags command through sendCmd and
 * return nothing themselves. The callback setters hand the SDK callback objects straight to the
 * matching BleFactory object, and two methods run their SDK calls on a new thread that first
 * prepares a Looper.
 */
package com.solveria.fskstaff.ui.oss

import android.content.Context
import android.os.Looper
import android.util.Log

import com.fenrorex.sdk.Config
import com.fenrorex.sdk.Fenrorex
import com.fenrorex.sdk.ble.BleFactory
import com.fenrorex.sdk.ble.ConnectBuilder
import com.fenrorex.sdk.ble.Flags
import com.fenrorex.sdk.ble.RecordBuilder
import com.fenrorex.sdk.ble.bean.ExtraBean
import com.fenrorex.sdk.ble.impl.BleClientImpl
import com.fenrorex.sdk.ble.inter.IBleConnectCallback
import com.fenrorex.sdk.ble.inter.IBleRecordCallback
import com.fenrorex.sdk.ble.inter.IBleSearchCallback
import com.fenrorex.sdk.encode.AudioEncoder
import com.solveria.fskbaselibrary.http.HttpMethods
import com.solveria.fskstaff.R

class RecordUtils(context: Context) {

    /**
     * Passed on each call to getBleRecord, BleClientImpl.initClient, Fenrorex.init and
     * AudioEncoder.encodeFile; being a var, a later assignment changes the context the next such
     * call uses.
     */
    var mContext: Context = context

    /**
     * 设备激活
     */
    fun activeDevice() {
        // The first argument is command data; among this class's sendCmd calls only delFile passes
        // a value, the file name.
        BleFactory.getBleConnect().sendCmd("", Flags.ACTIVE)
    }

    /**
     * 取消转码
     */
    fun cancelDecode() {
        BleFactory.getBleRecord(mContext).cancelDecode()
    }

    /**
     * 连接设备
     */
    fun connectDevice(mac: String) {
        val builder = ConnectBuilder()
        builder.setServiceDiscoverTimeout(5000) // 设置服务发现超时时间
        builder.setServiceDiscoverRetry(1) // 设置服务发现重试次数
        builder.setConnectTimeout(4000) // 设置连接超时时间
        builder.setConnectRetry(1) // 设置连接重试次数
        // Passes the MAC and the four settings above; connectDevice returns nothing here, so this
        // method does not see whether the connection succeeded.
        BleFactory.getBleConnect().connectDevice(mac, builder)
    }

    /**
     * 删除文件
     */
    // 删除传入的文件名称
    fun delFile(fileName: String) {
        BleFactory.getBleConnect().sendCmd(fileName, Flags.DELETE_FILE)
    }

    /**
     * 断开连接
     */
    fun disConnectDevice(mac: String) {
        BleFactory.getBleConnect().disconnectDevice(mac)
    }

    /**
     * 停止录音
     */
    fun finishRecord() {
        BleFactory.getBleConnect().sendCmd("", Flags.FINISH_RECORD)
    }

    /**
     * 获取电量
     */
    fun getBattery() {
        BleFactory.getBleConnect().sendCmd("", Flags.ELECTRICITY)
    }

    /**
     * 获取文件列表
     */
    fun getFileList() {
        BleFactory.getBleConnect().sendCmd("", Flags.FILE_LIST)
    }

    /**
     * 获取内存
     */
    fun getMemory() {
        BleFactory.getBleConnect().sendCmd("", Flags.MEMORY)
    }

    /**
     * 获取录音状态
     */
    fun getRecordStatus() {
        // Looper.prepare gives this worker thread a message queue for anything in the call that
        // needs a Looper. Looper.loop then serves messages already due and lets the thread end.
        Thread(Runnable {
            Looper.prepare()
            // Sets the search duration to 500 on this thread before the status command;
            // startSearch sets its own 3000 before scanning.
            setDuration(500)
            BleFactory.getBleConnect().sendCmd("", Flags.RECORD_STATUS)
            Looper.myLooper()?.quitSafely()
            Looper.loop()
        }).start()
    }


    /**
     * 获取SN号
     */
    fun getSnNumber() {
        BleFactory.getBleConnect().sendCmd("", Flags.SN_NUMBER)
    }

    /**
     * 获取固件版本
     */
    fun getVersion() {
        BleFactory.getBleConnect().sendCmd("", Flags.VERSION)
    }

    /**
     * sdk初始化
     */
    fun initAuth() {
        val config = Config()
        config.accessKey = ("YOUR_ACCESS_KEY")
        config.secretKey = ("YOUR_SECRET_KEY")
        Log.i("fsk_log", "fenrorex init")

        // The reply code is only logged, never returned or stored, so callers of initAuth cannot
        // tell from it whether init succeeded.
        Fenrorex.init(mContext, config, object : Fenrorex.ICallback {
            override fun onReply(code: Int) {
                Log.i("fsk_log", "fenrorex --------------------------${code}")
                // Only code 0 gets the extra success line; any other code is logged just by the
                // line above.
                when (code) {
                    0 -> {
                        Log.i("fsk_log", "fenrorex-------------------- success!")
                    }
                }
            }
        })

        Fenrorex.enableLogger(true)
    }

    /**
     * 初始化蓝牙客户端
     */
    fun initClient() {
        // The returned client is used only for the chained setters below; releaseResources fetches
        // it again through initClient.
        val bleClient = BleClientImpl.initClient(mContext)
        bleClient.setServiceLogo(R.mipmap.fsk_ic_launcher).setServiceTips("蓝牙服务正在运行中，请勿关闭")
    }

    /**
     * 判断蓝牙是否开启
     */
    fun isOpenBle(): Boolean {
        return BleFactory.getBleSearch().isOpenBle()
    }

    /**
     * 判断定位是否开启
     */
    fun isOpenGps(): Boolean {
        return BleFactory.getBleSearch().isOpenGps()
    }

    /**
     * 是否正在同声互译
     */
    fun isRecognizeStart(): Boolean {
        return BleFactory.getBleRecord(mContext).isRecognizeStart
    }


    /**
     * 语种
     */
    fun language() {
    }

    /**
     * 获取转码进度
     */
    fun onDecodeProgress(size: Int) {

    }

    /**
     * 是否开启同声互译.如果是true，转码的回调中将返回原语言和翻译后语言的文字
     */
    fun openRecognize(isOpen: Boolean) {
        BleFactory.getBleRecord(mContext).openRecognize(isOpen)
    }

    /**
     * 释放服务，注意，只有在服务不使用的时候调用，否则无法连接蓝牙
     */
    fun releaseResources() {
        // This class keeps no client reference, so the client is obtained again through initClient
        // before release.
        BleClientImpl.initClient(mContext).releaseResources()
    }

    /**
     * 扫描回调监听
     */
    fun setBleSearchCallBack(callBadk: IBleSearchCallback) {
        BleFactory.getBleSearch().setBleSearchCallBack(callBadk)
    }

    /**
     * 连接回调
     */
    fun setConnectCallback(callBadk: IBleConnectCallback) {
        BleFactory.getBleConnect().setConnectCallback(callBadk)
    }

    /**
     * 设置扫描时间
     */
    fun setDuration(duration: Int) {
        BleFactory.getBleSearch().setDuration(duration)
    }

    /**
     * 开始录音
     */
    fun startRecord() {
        // Passes a null builder, so no ExtraBean with token, upload URL or device number is given,
        // unlike the four-argument startRecord below.
        BleFactory.getBleRecord(mContext).startRecord(null)
    }

    /**
     * 录音回调
     */
    fun setRecordCallback(callBadk: IBleRecordCallback) {
        BleFactory.getBleRecord(mContext).setRecordCallback(callBadk)
    }

    /**
     * 根据文件路径启动转码
     */
    fun startDecode(path: String) {
        BleFactory.getBleRecord(mContext).startDecode(path)
    }

    /**
     * 开始录音
     */
    fun startRecord(externalToken: String, workOrderCode: String, isSendStartCmd: Boolean, sn: String) {
        // Builds an ExtraBean with the token, upload URL and device serial, wraps it in a
        // RecordBuilder with the start-command flag and starts recording with that builder.
        val bean = ExtraBean()
        bean.setExternalToken(externalToken)
        // The upload URL is BASE_URL plus a fixed path plus the work order code. For example, "42" gives
        // BASE_URL + "fsk-external/soundRecording/addSoundRecording/42" (BASE_URL ends with "/").
        bean.setServerUrl(HttpMethods.BASE_URL + "fsk-external/soundRecording/addSoundRecording/" + workOrderCode)
        bean.setSrDeviceNo(sn)
        val builder = RecordBuilder()
        builder.setExtraBean(bean)
        builder.sendStartCmd(isSendStartCmd)
        // The three log lines record the values handed to the SDK, including the full upload URL
        // built above.
        Log.d("fsk_log", "isSendStartCmd---" + isSendStartCmd)
        Log.d("fsk_log", "serverUrl---" + bean.getServerUrl())
        Log.d("fsk_log", "srDeviceNo---" + bean.getSrDeviceNo())
        BleFactory.getBleRecord(mContext).startRecord(builder)
    }

    /**
     * 开始扫描
     */
    fun startSearch() {
        Thread(Runnable {
            Looper.prepare()
            // Same thread and Looper pattern as getRecordStatus; the search duration is set to
            // 3000 just before the scan starts.
            setDuration(3000)
            BleFactory.getBleSearch().startSearch()
            Looper.myLooper()?.quitSafely()
            Looper.loop()
        }).start()
    }

    /**
     * 启动传输，如果本次传输文件在历史传输列表中，将会断点续传
     */
    fun startTransfer(fileName: String, startPoint: Long) {
        // startTransfer and startTransferByFileName take the same file name and start point, and
        // each forwards to the record method of the same name.
        BleFactory.getBleRecord(mContext).startTransfer(fileName, startPoint)
    }

    /**
     * 启动传输，断点续传
     */
    fun startTransferByFileName(fileName: String, startPoint: Long) {
        BleFactory.getBleRecord(mContext).startTransferByFileName(fileName, startPoint);
    }

    //=========================================发送命令类======================================//

    /**
     * 停止录音
     */
    fun stopRecord() {
        BleFactory.getBleConnect().sendCmd("", Flags.STOP_RECORD)
    }

    /**
     * 停止扫描
     */
    fun stopSearch() {
        BleFactory.getBleSearch().stopSearch()
    }

    /**
     * 停止传输
     */
    fun stopTransfer() {
        BleFactory.getBleConnect().sendCmd("", Flags.STOP_TRANSFER)
    }

    /**
     * 同步时间
     */
    fun syncTime() {
        BleFactory.getBleConnect().sendCmd("", Flags.SYNC_TIME)
    }

    //===========================================工具方法=======================================//

    /**
     * 把wav文件转换为amr文件
     */
    fun wavToAmrFile(wavPath: String, amrPath: String) {
        // onError and onResult are empty, so the method returns without telling its caller the
        // output file name or the error code.
        AudioEncoder.encodeFile(mContext, wavPath, amrPath, 3, object : AudioEncoder.ICallback {
            override fun onError(code: Int) {
            }

            override fun onResult(outFileName: String) {
            }
        })
    }
}
