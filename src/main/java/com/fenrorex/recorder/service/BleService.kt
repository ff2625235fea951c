/*
 * Keeps three BLE characteristic subscriptions on the current device open while the service lives,
 * and forwards what arrives to one AudioCallback listener. Notify data goes to onAudioReceived and
 * indicated data to onEncodedAudio. Command notifications pass through CommandCodec.encode and
 * then reach onTextReceived. onCreate initializes BleRecordManager before it subscribes.
 * subscribeNotifications clears the same three subscriptions first, so each onStartCommand call
 * tears them down and re-creates them. Commands go the other way through CommandSendTask, and
 * bound clients reach the instance through BleServiceBinder.
 */
package com.fenrorex.recorder.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import fenrorex.AckCallback
import fenrorex.AudioCallback
import fenrorex.AudioConstants
import fenrorex.BleRecordManager
import fenrorex.CommandCodec
import fenrorex.DataCallback
import fenrorex.Logger2
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class BleService : Service() {
    private val logTag = "BleService"
    /**
     * Receives data from audioUuid; while dataListener is null the bytes are dropped.
     */
    private val notifyCallback: DataCallback = object : DataCallback {
        override fun onData(service: UUID, character: UUID, value: ByteArray) {
            dataListener?.onAudioReceived(value)
        }

        override fun onStatus(status: Int) {}
    }
    /**
     * Receives data from encodedAudioUuid and hands it on unchanged.
     */
    private val indicateCallback: DataCallback = object : DataCallback {
        override fun onData(service: UUID, character: UUID, value: ByteArray) {
            dataListener?.onEncodedAudio(value)
        }

        override fun onStatus(status: Int) {}
    }
    private val readCommandCallback: DataCallback = object : DataCallback {
        override fun onData(service: UUID, character: UUID, value: ByteArray) {
            // Incoming command bytes become text through CommandCodec.encode; CommandSendTask uses
            // decode for the outgoing direction.
            val result = CommandCodec.encode(value)
            dataListener?.onTextReceived(result)
        }

        // Status 0 logs the opened message and any other value logs the failure message; nothing
        // else reacts to the status.
        override fun onStatus(status: Int) {
            if (status == 0) {
                Logger2.info("读取指令通知开启")
            } else {
                Logger2.info("读取指令通知失败")
            }
        }
    }
    private val writeResultCallback: AckCallback = WriteResultLogger
    private val otaIndexCallback: AckCallback = OtaIndexPoster
    /**
     * One receiver serves all three streams; assigning a new listener replaces the old one, and
     * null silently drops incoming data.
     */
    var dataListener: AudioCallback? = null
    /**
     * A single-thread scheduled pool, so tasks submitted to it run one after another and never in
     * parallel.
     */
    var scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(
            1
    )
    /**
     * Created in onCreate, which Android runs before onBind returns this value.
     */
    private var binder: BleServiceBinder? = null
    private var otaDataObserver: Observer<ByteArray> = object : Observer<ByteArray> {
        override fun onChanged(t: ByteArray) {}
    }

    /**
     * 在bindService()时调用
     */
    override fun onBind(intent: Intent?): IBinder? {
        Logger2.info(logTag + " 服务绑定onBind")
        return binder
    }

    /**
     * 第一次开启服务的时候调用
     */
    override fun onCreate() {
        super.onCreate()
        Logger2.info(logTag + " 蓝牙服务创建 onCreate")
        // The manager must be initialized here before subscribeNotifications reads its
        // bluetoothClient.
        BleRecordManager.getInstance().init(applicationContext)
        binder = BleServiceBinder()
        // observeForever is not tied to a lifecycle, so onDestroy must pass this same observer
        // instance to removeObserver.
        LiveEventBus.get("send_ota_data", ByteArray::class.java)
                .observeForever(otaDataObserver)
        subscribeNotifications()
    }

    /**
     * 服务结束
     */
    override fun onDestroy() {
        Logger2.info(logTag + " 蓝牙服务结束 onDestroy")
        // Subscriptions are cleared before the bus observer is removed and before super.onDestroy.
        clearSubscriptions()
        LiveEventBus.get("send_ota_data", ByteArray::class.java)
                .removeObserver(otaDataObserver)
        stopSelf()
        super.onDestroy()
    }

    /**
     * 重新绑定的时候调用
     */
    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        Logger2.info(logTag + " 重新绑定服务onRebind")
    }

    /**
     * 服务启动的时候调用
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger2.info(logTag + " 服务开启onStartCommand")
        subscribeNotifications()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 解绑服务的时候调用
     */
    override fun onUnbind(intent: Intent?): Boolean {
        Logger2.info(logTag + " 解绑服务onUnbind")
        return super.onUnbind(intent)
    }

    /**
     * 执行指令的线程
     */
    class CommandSendTask(private val service: BleService, private val command: String) : Runnable {
        /**
         * Reads the client and the device MAC when run, not when constructed, so the write targets
         * whatever device is current at that moment; its result goes to WriteResultLogger.
         */
        override fun run() {
            val bluetoothClient = BleRecordManager.getInstance().bluetoothClient
            bluetoothClient.write(
                    BleRecordManager.getDeviceMac(),
                    AudioConstants.serviceUuid,
                    AudioConstants.commandWriteUuid,
                    CommandCodec.decode(command),
                    service.writeResultCallback
            )
        }
    }

    /**
     * Local binder: a client in the same process casts the returned IBinder and uses service to
     * reach dataListener and scheduler directly.
     */
    inner class BleServiceBinder : Binder() {
        val service: BleService
            get() = this@BleService
    }

    private object WriteResultLogger : AckCallback {
        override fun onResult(i: Int) {
            if (i == 0) {
                Logger2.info("write 指令发送成功")
            } else {
                Logger2.info("write 指令发送失败")
            }
        }
    }

    private object OtaIndexPoster : AckCallback {
        override fun onResult(i: Int) {
            // Posts the ack status as its decimal string on send_ota_data_next; for example, 0 is
            // posted as "0".
            LiveEventBus.get<Any>("send_ota_data_next")
                    .post(i.toString())
        }
    }

    private fun subscribeNotifications() {
        // Clearing first means each call starts with none of these three characteristics
        // subscribed.
        clearSubscriptions()
        val bluetoothClient = BleRecordManager.getInstance().bluetoothClient

        bluetoothClient.subscribe(
                BleRecordManager.getDeviceMac(),
                AudioConstants.serviceUuid,
                AudioConstants.audioUuid,
                notifyCallback
        )

        bluetoothClient.subscribe(
                BleRecordManager.getDeviceMac(),
                AudioConstants.serviceUuid,
                AudioConstants.encodedAudioUuid,
                indicateCallback
        )

        // 监听指令
        bluetoothClient.subscribe(
                BleRecordManager.getDeviceMac(),
                AudioConstants.serviceUuid,
                AudioConstants.commandNotifyUuid,
                readCommandCallback
        )
    }

    /**
     * 取消订阅
     */
    private fun clearSubscriptions() {
        // Each unsubscribe passes a no-op ack, so its result is ignored; the three calls do not
        // depend on each other's order.
        BleRecordManager.getInstance()
                .bluetoothClient
                .unsubscribe(
                        BleRecordManager.getDeviceMac(),
                        AudioConstants.serviceUuid,
                        AudioConstants.commandNotifyUuid,
                        AckCallback { })
        BleRecordManager.getInstance()
                .bluetoothClient
                .unsubscribe(
                        BleRecordManager.getDeviceMac(),
                        AudioConstants.serviceUuid,
                        AudioConstants.audioUuid,
                        AckCallback { })
        BleRecordManager.getInstance()
                .bluetoothClient
                .unsubscribe(
                        BleRecordManager.getDeviceMac(),
                        AudioConstants.serviceUuid,
                        AudioConstants.encodedAudioUuid,
                        AckCallback { })
    }
}
