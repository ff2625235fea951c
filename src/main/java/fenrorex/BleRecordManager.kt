/*
 * Runs a single shared manager for a Bluetooth voice recorder: it owns the Bluetooth client and
 * device search, and starts and binds a foreground BleService after a successful connect. Once
 * bound, it becomes that service's AudioCallback. Text commands from the device reach
 * onTextReceived and drive recording start and stop, pause, file transfer and OTA. Live audio
 * reaches onAudioReceived, is copied into audioBuffer, and is drained by runDecodeLoop into the
 * recognizer and the recording encoder. Transferred file bytes and OTA frames both go through the
 * RandomAccessFile mFos. One single-thread executor runs buffer writes, file writes, releases and
 * OTA reads in the order they were queued.
 */
package fenrorex

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import com.fenrorex.recorder.R
import com.fenrorex.recorder.service.BleService
import com.fenrorex.universal.file.FileRecord
import com.inuker.bluetooth.library.search.SearchResult
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.RandomAccessFile
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
class BleRecordManager : AudioCallback {

    /**
     * Set by init and read by every path builder, the service start and the notification code;
     * several of these use context!!, so init must run first.
     */
    var context: Context? = null

    private var client: BluetoothClient? = null

    private var mUiListener: ConnectCallback? = null

    private var mAudioListener: RecognizeCallback? = null

    var scanCallback: SearchCallback? = null

    /**
     * On a disconnect this releases the recording state and closes the transfer file, both through
     * the executor. mUiListener!! means setConnectCallback must have been called before any status
     * arrives.
     */
    val connectStatusListener: ConnectStatusListener = object : ConnectStatusListener {
        override fun onConnectStatus(mac: String, status: Int) {
            // 16 为已连接状态
            isConnected = status == 16
            mUiListener!!.connectStatus(mac, isConnected)
            if (!isConnected) {
                releaseResources()
                closeOutputFile()
            }
        }
    }

    /**
     * Size of one encoded frame. runDecodeLoop decodes only reads of exactly this length, and
     * decodeFile asks for at most this many bytes into its 80-byte buffer.
     */
    private var mReadCount: Int = 80

    /**
     * runDecodeLoop keeps looping while this is true. releaseResources and an encoder error both
     * set it to false.
     */
    var recording: Boolean = true
    var audioBuffer: AudioBuffer2? = null
    var streamSink: VoiceRecognizer? = null

    /** 源语言 ID */
    var sourceLang: Int = 0
        set(id) {
            Logger.i("设置源语言id  $id")
            field = id
            // Forwards the new language to the current recognizer, if one exists; togglePause also
            // passes this value when it restarts recognition.
            streamSink?.setLanguage(id)
        }
    /** 目标语言 ID */
    var targetLang: Int = 3
        set(id) {
            Logger.i("设置目标语言id  $id")
            field = id
        }

    /** 当前需翻译内容的序号 */
    var seqIndex: Int = 0

    private val TAG = "BLEManager"
    var translator: SpeechTranslator? = null
    private var mEncoder: AudioEncoder2? = null

    private var mFos: RandomAccessFile? = null

    /** 蓝牙传输总大小 */
    private var mTransferTotal: Long = 0

    /** 文件传输的起始点 */
    var transferredBytes: Long = 0

    /** 文件传输进度百分比 */
    private var mProgress: Double = 0.0

    /** 识别结果是否送去翻译 */
    var translateEnabled = false

    /**
     * Routes recognizer output: interim text goes straight to the audio listener, and final events
     * go either to the translator or to the listener as a RecognizeBean.
     */
    var recognizerListener: ResultCallback = object : ResultCallback {
        override fun onMessage(msg: String?) {
            mAudioListener?.interim(msg ?: "")
        }

        override fun onEvent(rawRecognition: RawRecognition?) {
            if (rawRecognition == null) return
            // Storing the event's end time lets togglePause restart recognition at this offset, so
            // timestamps continue after a pause.
            audioOffset = rawRecognition.endTimeMs
            // Empty text is never translated; it falls through to result even when translation is
            // on. seqIndex is post-incremented, so with seqIndex 4 this request carries 4 and the
            // next one carries 5.
            if (translateEnabled && rawRecognition.text != "") {
                translator?.translate(
                    rawRecognition.langId,
                    targetLang,
                    rawRecognition.text ?: "",
                    seqIndex++,
                    rawRecognition.startTimeMs,
                    rawRecognition.endTimeMs)
            } else {
                mAudioListener?.result(
                    RecognizeBean(
                        rawRecognition.startTimeMs,
                        rawRecognition.endTimeMs,
                        rawRecognition.text ?: ""))
            }
        }
    }

    /** 文本翻译回调接口 */
    var translatorListener: TranslateCallback = object : TranslateCallback {
        override fun onTranslated(translateBean: TranslateBean2) {
            mAudioListener?.translate(translateBean)
        }

        // Translation failures are only logged; the audio listener gets no callback for them.
        override fun onTranslateError(errorCode: Int) {
            Logger.e("翻译错误 $errorCode")
        }
    }

    private var mOTAListener: MarkerInterface? = null

    fun setOTAListener(OTAListener: MarkerInterface) {
        mOTAListener = OTAListener
    }

    /** 当前 OTA 帧号 */
    private var frameIndex: Int = 0

    /** OTA 每帧的包长 */
    private val mChunkSize = 150
    /**
     * Reused for every OTA frame, so sendOtaFrame reads at most 150 file bytes per frame.
     */
    private var buffer = ByteArray(mChunkSize)

    private var sendObserver = Observer<ByteArray> { }

    private var recvObserver = Observer<ByteArray> { }

    /**
     * Detaches exactly these two observer instances; observers registered as other objects stay
     * attached.
     */
    fun removeLiveBusListener() {
        LiveEventBus.get("send_ota_data", ByteArray::class.java).removeObserver(sendObserver)
        LiveEventBus.get("send_ota_data_next", ByteArray::class.java).removeObserver(recvObserver)
    }

    /**
     * One worker thread with a queue of 100 tasks runs all work that touches mFos or audioBuffer,
     * so that work never overlaps. Under the default policy, a 101st pending task makes execute
     * throw RejectedExecutionException.
     */
    var executor = ThreadPoolExecutor(
        1, 1, 0L,
        TimeUnit.MICROSECONDS, LinkedBlockingDeque<Runnable>(100)
    )

    /**
     * A separate single thread for volume tasks, so computing audio levels does not delay the
     * decode loop or the file writes.
     */
    private var sDecodeExecutor = ThreadPoolExecutor(
        1, 1, 0L,
        TimeUnit.MICROSECONDS, LinkedBlockingDeque<Runnable>(100)
    )

    var scanResults: MutableList<SearchResult> = arrayListOf()
    /**
     * Keyed by address, so each device is handled once per list even if the scan reports it
     * repeatedly; LinkedHashMap keeps the order of discovery.
     */
    var scannedDevices: MutableMap<String, SearchResult> = LinkedHashMap()

    var bluetoothDevice: BluetoothDevice? = null

    var searchDuration = 10000
    var searchTimes = 2
    var connectRetry = 3
    var connectTimeout = 8000
    var serviceDiscoverRetry = 3
    var serviceDiscoverTimeout = 10000

    val searchResponse = object : BleSearchListener {
        override fun onSearchStart() {
            Logger.i("onSearchStarted")
            scanCallback?.start()
        }

        override fun onDeviceFound(device: SearchResult) {
            if (!scannedDevices.containsKey(device.address)) {
                scannedDevices[device.address] = device
                val bluetoothClass = device.device.bluetoothClass
                // Only devices whose major class is UNCATEGORIZED reach scanResults and the UI.
                // Other devices stay in scannedDevices, so they are not checked again.
                if (bluetoothClass.majorDeviceClass == BluetoothClass.Device.Major.UNCATEGORIZED) {
                    scanResults.add(device)
                    scanCallback?.devices(scanResults)
                }
            }
        }

        override fun onSearchStop() {
            Logger.i("onSearchStopped")
            scanCallback?.stop()
        }

        override fun onSearchCancel() {
            Logger.i("onSearchCanceled")
            scanCallback?.cancel()
        }
    }

    var isPaused = false

    /** 录音时是否开启识别 */
    var recognizeEnabled = true

    fun togglePause() {
        // Queued on the executor, so the toggle takes effect after any audio writes already
        // queued. Each call flips the state: pausing stops the recognizer, and resuming restarts
        // it with the current language, sequence number and last recognized offset.
        executor.execute {
            isPaused = !isPaused
            if (isPaused) {
                streamSink?.stop()
            } else {
                streamSink?.start(sourceLang, seqIndex, audioOffset)
            }
        }
    }

    fun releaseResources() {
        // Runs on the executor after earlier queued writes. Setting running to false and calling
        // signalAll under the buffer lock wakes any thread waiting on dataAvailable so it can see
        // the stop.
        executor.execute {
            Log.e("TAG", "---releaseRes()-----")
            recording = false

            audioBuffer?.let { buffer ->
                buffer.running = false
                buffer.lock.lock()
                try {
                    buffer.dataAvailable.signalAll()
                } finally {
                    buffer.lock.unlock()
                }
                Logger.i("audio close, read count : " + buffer.readCount + ", put count : " + buffer.pendingCount + ", limit : " + buffer.bufferedBytes)
            }

            streamSink?.stop()

            mEncoder?.stopRecording()
            // Clearing these references makes later writeAudioFrame calls drop their data, because
            // audioBuffer is null, and makes a later startRecording build a new encoder.
            mEncoder = null
            audioBuffer = null
            streamSink = null
            translator = null
        }
    }

    fun sendCommand(cmd: String) {
        // The command is sent 20 ms later on the service's scheduler. If the service is not yet
        // bound, the command is dropped without notice.
        service?.let {
            it.scheduler.schedule(BleService.CommandSendTask(it, cmd), 20, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * 设置录音回调接口
     * @param micCallback 录音回调接口
     */
    fun setMicCallback(micCallback: RecognizeCallback) {
        this.mAudioListener = micCallback
    }

    /**
     * 设置连接回调接口
     * @param callback 连接回调接口
     */
    fun setConnectCallback(callback: ConnectCallback) {
        this.mUiListener = callback
    }

    private var mAutoReconnect = true

    fun removeConnectStatusListener() {
        // Uses the MAC stored on connect; bluetoothClient requires init to have run.
        deviceMac?.let { bluetoothClient.unregister(it, connectStatusListener) }
    }

    /**
     * Handles the connect result. On success (0) it stores the MAC in the shared companion field,
     * starts and binds the service, and reports success. Failure (-1) and timeout (-7) only notify
     * the UI, and any other code is ignored.
     */
    class DeviceConnectCallback(private val manager: BleRecordManager, private val mac: String) : ConnectListener {
        override fun onConnectResult(code: Int, data: Any?) {
            Logger.i("设备连接中...")
            // -1 失败，0 成功，-7 超时
            when (code) {
                -1 -> manager.mUiListener!!.fail()
                0 -> {
                    deviceMac = mac
                    manager.startBleService()
                    if (!manager.listenerRegistered) {
                        Logger.i("注册数据监听")
                        manager.listenerRegistered = true
                    } else {
                        Logger.i("数据监听已注册")
                    }
                    manager.mUiListener!!.success(mac)
                }
                -7 -> manager.mUiListener!!.timeout()
            }
        }
    }

    fun closeOutputFile() {
        Log.e("TAG", "------closeFos()-------")
        // Queued after any pending writes, so bytes already handed to the executor land in the
        // file before it closes.
        executor.execute {
            mFos?.close()
            mFos = null
        }
    }

    /** 配置解码库版本，新版为 3，旧版为 2 */
    fun setDecoderVersion(b: Boolean) {
        // true selects codec way 3 and false selects 2; either way the codec is set to 16 kHz
        // mono.
        val version = if (b) 3 else 2
        Logger.i("解码库版本 $b")
        CodecManager.Provider.getInstanceForWay(version).configure(AudioEncoder2.SAMPLE_RATE_16K, AudioEncoder2.CHANNELS_MONO)
    }

    /**
     * Opens the temp file that receives bytes from a device-to-phone transfer, and later OTA
     * reads. A path that resolves outside the temp folder, such as "../x", is logged and ignored,
     * leaving mFos unchanged.
     */
    fun openTempFile(path: String) {
        val isSdCard = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        val audioFile = if (isSdCard) {
            context?.getExternalFilesDir("")?.absolutePath + "/fenrorex/recorder/temp/" + path + AudioConstants.audioExtension
        } else {
            context?.filesDir?.absolutePath + "/fenrorex/recorder/temp/" + path + AudioConstants.audioExtension
        }
        val tempRoot = (if (isSdCard) {
            context?.getExternalFilesDir("")?.absolutePath
        } else {
            context?.filesDir?.absolutePath
        }) + "/fenrorex/recorder/temp"
        if (!isInsideFolder(tempRoot, audioFile)) {
            Logger.e("文件路径不在录音目录内 $path")
            return
        }
        // The folder is everything before the last "/", so a path with subfolders creates all of
        // them.
        val folder = audioFile.substring(0, audioFile.lastIndexOf("/"))
        Logger.i("文件夹路径 $folder")
        val dir = File(folder)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        try {
            val file = File(audioFile)
            mFos = RandomAccessFile(file, "rw")
            // Writing resumes at the byte count already received (transferredBytes), so a reopened file
            // is continued, not overwritten.
            mFos?.seek(transferredBytes)
            // Code 2 marks a transfer file; startRecordingFor reports 1 and decodeFile reports 3.
            mAudioListener?.filePath(path, audioFile, 2)
        } catch (e: Exception) {
            Logger.e("创建文件异常 $e")
            e.printStackTrace()

            // Clearing mFos makes later writes and OTA requests no-ops, because they all go
            // through mFos?.
            mFos?.close()
            mFos = null
        }
    }

    var codecType = AudioEncoder2.FORMAT_AMR_WB

    /** 当前录音文件的路径 */
    private var recordPath: String? = null

    /** 解码传输文件所用的编码器，与录音的编码器分开 */
    var audioEncoder: AudioEncoder2? = null

    /**
     * Opens the encoder for <path> in the recorder folder: the recording's encoder, or with decode
     * the one a file decode writes to.
     */
    fun startRecording(path: String, decode: Boolean = false): String {
        val suffix = when (codecType) {
            AudioEncoder2.FORMAT_AAC -> ".aac"
            AudioEncoder2.FORMAT_OPUS -> ".mp3"
            AudioEncoder2.FORMAT_PCM -> ".wav"
            else -> ".amr"
        }
        val isSdCard = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        val recorderRoot = (if (isSdCard) {
            context?.getExternalFilesDir("")?.absolutePath
        } else {
            context?.filesDir?.absolutePath
        }) + "/fenrorex/recorder"
        val filePath = "$recorderRoot/$path$suffix"
        // Throws IllegalArgumentException for a path outside the recorder folder;
        // startRecordingFor catches it.
        require(isInsideFolder(recorderRoot, filePath)) { "录音文件路径不在录音目录内: $path" }

        // Requires init to have set context.
        val encoder = AudioEncoder2.create(context!!, codecType)
            .setOutputPath(filePath)
            .setErrorListener(object : AudioEncoder2.ErrorListener {
                override fun onError(error: Int) {
                    recording = false
                    Logger.e("编码出错 codec error : $error")
                }
            })
        encoder.sampleRate = AudioEncoder2.SAMPLE_RATE_16K
        encoder.channels = AudioEncoder2.CHANNELS_MONO
        encoder.fileMode = FileRecord.Mode.APPEND
        encoder.bitrate = AudioEncoder2.BITRATE_LOW
        // The decode encoder is kept apart from mEncoder so a file decode cannot close or replace
        // the live recording's encoder.
        if (decode) {
            audioEncoder = encoder
        } else {
            // A repeated start or status reply for the file being recorded keeps its encoder; a
            // new file closes the previous one first.
            if (mEncoder != null && filePath == recordPath) return filePath
            mEncoder?.closeWriter()
            mEncoder = encoder
            recordPath = filePath
        }
        // Reached only for a new encoder; the early return above skips reopening the current one.
        encoder.openFile()
        Logger.e("初始化编码器  : $encoder")
        return filePath
    }

    private fun isInsideFolder(baseDir: String, filePath: String): Boolean {
        // Canonical paths resolve ".." and symbolic links before the comparison.
        val base = File(baseDir).canonicalFile.path
        val target = File(filePath).canonicalFile.path
        // Appending the separator keeps a sibling such as /a/recorder2 from matching base
        // /a/recorder. A target equal to the base itself returns false.
        return target.startsWith(base + File.separator)
    }

    private fun startRecordingFor(path: String) {
        try {
            // A rejected path is only logged, and no filePath callback is made.
            mAudioListener?.filePath(path, startRecording(path), 1)
        } catch (e: IllegalArgumentException) {
            Logger.e("创建录音文件失败 $e")
        }
    }

    /** 控制写文件 */
    var directWrite = false

    /**
     * 写入音频
     */
    private fun writeAudioFrame(data: ByteArray) {
        // With directWrite set, the bytes skip the decode buffer and go straight into the transfer
        // file, each chunk reported by size.
        if (directWrite) {
            executor.execute {
                try {
                    mFos?.write(data)
                    mAudioListener?.transferDataReceive(data.size)
                } catch (e: Exception) {
                    Logger.e("上传蓝牙数据，写入异常 $e")
                    mFos?.close()
                }
            }
            return
        }
        executor.execute {
            audioBuffer?.let { buffer ->
                var length = data.size
                if (length <= 0) return@let
                buffer.lock.lock()
                try {
                    if (buffer.pendingCount <= 0) Logger.i("start put")
                    // Free space left in the ring of bytes. If a chunk is as large as or larger
                    // than this, it is cut to fit and the rest is dropped. Example: size 1000,
                    // bufferedBytes 950, chunk 80 gives capacity 50, so 50 bytes are copied and 30
                    // dropped. When capacity is 0, nothing is copied but waiters are still
                    // signalled.
                    val capacity = buffer.buffer!!.size - buffer.bufferedBytes
                    if (capacity > 0) {
                        if (capacity <= length) {
                            Logger.w("AudioStream, audio overflow")
                            length = capacity
                        }
                        if (length > 0) {
                            buffer.pendingCount++
                            System.arraycopy(data, 0, buffer.buffer, buffer.bufferedBytes, length)
                            buffer.bufferedBytes += length
                        }
                    }
                    buffer.dataAvailable.signalAll()
                } finally {
                    buffer.lock.unlock()
                }
            }
        }
    }

    override fun onAudioReceived(data: ByteArray) {
        writeAudioFrame(data)
    }

    override fun onEncodedAudio(data: ByteArray) {
        // Progress is counted on the calling thread before the write is queued. Example: 5000 of a
        // 20000-byte total gives 25.0. Before any AA551307 command, mTransferTotal is 0, and the
        // double division gives Infinity.
        transferredBytes += data.size
        // 计算已发送给手机的字节数与传输总字节数的进度
        mProgress = transferredBytes.toDouble() / mTransferTotal.toDouble() * 100
        Logger.i("transferredBytes " + transferredBytes + " , mTransferTotal " + mTransferTotal + " , mProgress " + mProgress)
        mAudioListener?.transferProgress(mProgress)

        executor.execute {
            try {
                mFos?.write(data)
                mAudioListener?.transferDataReceive(data.size)
            } catch (e: Exception) {
                Logger.e("上传蓝牙数据，写入异常 $e")
                mFos?.close()
            }
        }
    }

    var service: BleService? = null
    var isServiceBound = false
    var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            Logger.i("服务已连接 onServiceDisconnected")
            // Hands this manager to the service as its data listener, then promotes the service to
            // foreground. On API 26 and later, a low-importance channel is created first.
            val binder = iBinder as BleService.BleServiceBinder
            service = binder.service
            service?.dataListener = this@BleRecordManager
            val mBuilder = NotificationCompat.Builder(context!!)
            if (Build.VERSION.SDK_INT >= 26) {
                mBuilder.setChannelId("ble_record_id")
                val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(NotificationChannel("ble_record_id", "ble_record", NotificationManager.IMPORTANCE_LOW))
            }
            // Falls back to the app's string and icon when configService was not given them.
            val title = notifyTitle ?: context?.getString(R.string.notify_tips)
            mBuilder.setContentTitle(title)
            val smallIcon = notifyIcon ?: R.mipmap.logo
            mBuilder.setSmallIcon(smallIcon)
            service?.startForeground(notifyId, mBuilder.build())
            isServiceBound = true
            mUiListener?.onServiceConnectStatus(true)
        }
        override fun onServiceDisconnected(componentName: ComponentName?) {
            Logger.i("服务已断开 onServiceDisconnected")
            isServiceBound = false
            mUiListener?.onServiceConnectStatus(false)
        }
    }

    private var notifyId = 1
    var notifyTitle: String? = null
    var notifyIcon: Int? = null

    /**
     * Takes effect only if called before the service connects, because the values are read in
     * onServiceConnected.
     */
    fun configService(id: Int, title: String? = null, icon: Int? = null) {
        notifyId = id
        notifyTitle = title
        notifyIcon = icon
    }

    private fun startBleService() {
        Logger.i("mContext $context")
        val intent = Intent(context!!, BleService::class.java)
        // API 26 and later require startForegroundService for a service that will call
        // startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.startForegroundService(intent)
        } else {
            context?.startService(intent)
        }
        Logger.i("bindService $isServiceBound")
        // Binds only once. isServiceBound takes bindService's result until onServiceConnected confirms it.
        if (!isServiceBound) {
            isServiceBound = context?.bindService(Intent(context!!, BleService::class.java), serviceConnection, Context.BIND_AUTO_CREATE) ?: false
        }
    }

    var listenerRegistered = false

    fun init(context: Context) {
        // The context is replaced on every call, but the client is created only once, from the
        // application context. The double check lets concurrent first calls create only one
        // client.
        this.context = context
        if (client == null) {
            synchronized(BleRecordManager::class.java) {
                if (client == null) {
                    client = BluetoothClient(context.applicationContext)
                    // isDebug is false unless changed, so logging starts disabled.
                    configLogging(isDebug)
                }
            }
        }
    }

    /**
     * Throws if init has not created the client.
     */
    val bluetoothClient: BluetoothClient
        get() = client!!

    val serviceReady: Boolean
        get() = isServiceBound

    val isDeviceConnected: Boolean
        get() = isConnected

    private var isConnected = false

    private var isDebug = false

    fun isBluetoothEnabled(): Boolean {
        val defaultAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return defaultAdapter.isEnabled
    }

    /**
     * Decodes a stored encoded file chunk by chunk into audioEncoder, reporting cumulative decoded
     * size and sending volume updates roughly every 16000 decoded bytes. On any exception it
     * reports error type 0 for a missing file or -1 otherwise, and deletes the partial output.
     */
    private fun decodeFile(name: String, srcPath: String, outPath: String) {
        val buffer = ByteArray(80)
        val file = File(srcPath)
        var `is`: FileInputStream? = null
        try {
            `is` = FileInputStream(file)
            var bufferSize: Int
            var encodedBufferSumSize = 0
            var intervalCount = 0
            do {
                bufferSize = `is`.read(buffer, 0, mReadCount)
                if (bufferSize <= 0) break
                // copyOf trims the buffer to the bytes actually read, so a short last chunk is not
                // padded with stale data.
                val encodedBuffer = CodecManager.Provider.getInstance().decode(buffer.copyOf(bufferSize))
                // In a do-while, continue jumps to the loop condition, so an empty decode of a
                // short final read still ends the loop.
                if (encodedBuffer == null || encodedBuffer.isEmpty()) continue
                encodedBufferSumSize += encodedBuffer.size
                intervalCount += encodedBuffer.size
                mAudioListener?.decodeProgress(encodedBufferSumSize)

                // 音量处理
                if (intervalCount > 16000) {
                    sDecodeExecutor.execute(DecodeVolumeTask(this, encodedBuffer))
                    // The reset keeps the current chunk's size, so it counts toward the next
                    // interval.
                    intervalCount = encodedBuffer.size
                }

                // Requires startRecording(name, true) to have created audioEncoder. The finally
                // block closes and clears it, so each file decode needs a fresh encoder; a cancel
                // clears it first and ends the decode here.
                audioEncoder!!.encodeIfRecording(encodedBuffer)
            } while (bufferSize >= mReadCount)
            // Reached only when the source ends without an exception; a read shorter than
            // mReadCount also ends the loop after that chunk is processed.
            mAudioListener?.filePath(name, outPath, 3)
        } catch (e: Exception) {
            val des = e.toString()
            val errorType = if (e is FileNotFoundException) 0 else -1
            Logger.e("解码失败 $errorType : $des ")
            mAudioListener?.decodeError(name, errorType, des)
            val outFile = File(outPath)
            if (outFile.exists()) outFile.delete()
        } finally {
            `is`?.close()
            audioEncoder?.closeWriter()
            audioEncoder = null
        }
    }

    inner class DecodeThread : Thread() {
        override fun run() {
            super.run()
            Logger.i("开启解码线程，")
            // Runs runDecodeLoop on this thread, outside the executor, so blocking reads from
            // audioBuffer do not stall queued writes.
            runDecodeLoop()
        }
    }

    /**
     * Pulls fixed-size frames from audioBuffer, decodes them, and feeds each result to the live
     * recognizer and the recording encoder. Exceptions are logged and the loop continues until
     * recording turns false.
     */
    private fun runDecodeLoop() {
        val bytes = ByteArray(mReadCount)
        var encodedBufferSumSize = 0
        var intervalCount = 0
        while (recording) {
            try {
                val rc = audioBuffer!!.takeAudio(bytes)
                // Partial frames are discarded, and the loop rechecks recording, so a release is
                // noticed here.
                if (rc < mReadCount) continue

                val encodedBuffer = CodecManager.Provider.getInstance().decode(bytes)
                if (encodedBuffer == null || encodedBuffer.isEmpty()) continue
                intervalCount += encodedBuffer.size
                encodedBufferSumSize += encodedBuffer.size

                // 处理音量
                if (intervalCount > 16000) {
                    sDecodeExecutor.execute(VolumeUpdateTask(this, encodedBuffer))
                    intervalCount = encodedBuffer.size
                }
                // 对编码收到的音频数据进行输出
                streamSink?.writeAudio(encodedBuffer)
                mEncoder?.encodeIfRecording(encodedBuffer)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e("AudioService 编解码出错$e")
            }
        }
        // Reported once, after the loop ends, with the total decoded byte count.
        mAudioListener?.audioDataReceive(encodedBufferSumSize)
    }

    /**
     * Computes the audio level on the volume executor. The manager reference gives this nested
     * class access to the private listener.
     */
    class DecodeVolumeTask(private val manager: BleRecordManager, private val data: ByteArray) : Runnable {
        override fun run() {
            manager.mAudioListener?.onVolume(DeviceInfo2.getAudioLevel(data))
        }
    }

    /**
     * Same level report as DecodeVolumeTask, posted by the live decode loop.
     */
    class VolumeUpdateTask(private val manager: BleRecordManager, private val data: ByteArray) : Runnable {
        override fun run() {
            manager.mAudioListener?.onVolume(DeviceInfo2.getAudioLevel(data))
        }
    }

    /**
     * Runs decodeFile on an executor. startRecording(name, true) must have set audioEncoder before
     * this task runs.
     */
    class DecodeFileTask(
        private val manager: BleRecordManager,
        private val name: String,
        private val srcPath: String,
        private val outPath: String
    ) : Runnable {
        override fun run() {
            manager.decodeFile(name, srcPath, outPath)
        }
    }

    var audioOffset: Long = 0    // 最后一次文本回调记录的偏移

    /**
     * 反解析收到的文本命令
     * @param data 接收的文本命令
     */
    override fun onTextReceived(data: String) {
        // Commands are hex strings matched by prefix in order, so the first matching branch wins.
        // Here the file name starts after the 8-character prefix; a name containing "5F" selects
        // decoder version 3.
        if (data.startsWith("AA550F03")) {
            val path = data.substring(8, data.length)
            setDecoderVersion(path.contains("5F"))
            startRecordingFor(path)
        } else if (data.startsWith("AA551304")) {
            releaseResources()
        } else if (data.startsWith("AA551307")) {
            // 末 8 位为十六进制的传输总大小
            mTransferTotal = data.substring(data.length - 8, data.length).toLong(16)
            Logger.i("mTransferTotal $mTransferTotal")
        } else if (data.startsWith("AA55100F")) {
            Logger.i("正在录音。。。。 $data")
            // This form skips two more characters after its prefix before the file name.
            val path = data.substring(10, data.length)
            setDecoderVersion(path.contains("5F"))
            startRecordingFor(path)
        } else if (data.startsWith("AA550612")) {
            val version = HexUtils2.fromHex(data.substring(8, data.length))
            // Only the exact decoded string "2.0.0" selects version 2; any other value selects 3.
            setDecoderVersion(version != "2.0.0")
        } else if (data == "AA550110") {
            togglePause()
        } else if (data == "AA5501FF") {
            releaseResources()
        } else if (data == "AA550109" || data.startsWith("AA550108") || data.startsWith("AA5501FD")) {
            closeOutputFile()
        }
        // OTA
        else if (data.startsWith("AA550116")) {
            // -1 keeps frameIndex, so each request sends the next unsent frame.
            sendOtaFrame(-1)
        } else if (data.startsWith("AA5501F8")) {
            Log.i("TAG", "===OTA===录音笔写入失败===错误帧数=====$frameIndex")
            var index = 0
            // index is the frame before frameIndex, the last one sent. At frameIndex 0 it stays 0, so the
            // resend starts at frame 0. sendOtaFrame then sets frameIndex to index, because index
            // is not -1.
            if (frameIndex > 0) index = frameIndex - 1
            sendOtaFrame(index)
        } else if (data.startsWith("AA550117") || data.startsWith("AA5501F7")) {
            closeOutputFile()
        }
        // Every command, matched or not, is passed on to the UI listener after it is handled.
        mUiListener?.cmdReceive(data)
    }

    /**
     * 传递OTA文件
     * @param index 当前数据包帧号，-1 表示沿用当前帧号
     */
    private fun sendOtaFrame(index: Int) {
        // Checked on the caller's thread. OTA reads from the same mFos that openTempFile opens, so
        // that file must be open.
        if (mFos == null) {
            Log.e("TAG", "===OTA===mFos--null--")
            return
        }
        executor.execute(Runnable {
            try {
                var bytesRead = -1
                if (index != -1) frameIndex = index
                val fileLength: Long = mFos?.length() ?: -1

                // Decides only whether bytes remain after this frame's start. Example: a 400-byte
                // file at frame 2 gives 400 > 450 false, so 400 - 300 = 100 bytes. At frame 3 the
                // result is -50, which ends the transfer. The read itself fills up to the 150-byte
                // buffer.
                val readCount = if (fileLength > frameIndex * mChunkSize + mChunkSize) mChunkSize.toLong() else fileLength - frameIndex * mChunkSize
                val seekPoint = (frameIndex * mChunkSize).toLong()
                if (readCount > 0) {
                    mFos?.seek(seekPoint)
                    bytesRead = mFos?.read(buffer) ?: -1
                    if (bytesRead > 0) {
                        // Each frame is the 2-byte big-endian frame index followed by the file
                        // bytes.
                        val chunk = ByteArray(bytesRead + 2)
                        val bytesIndex = shortToBytes(frameIndex)
                        System.arraycopy(bytesIndex, 0, chunk, 0, 2)
                        System.arraycopy(buffer, 0, chunk, 2, bytesRead)
                        Log.e("TAG", "===OTA==transferOTAFrame==index===" + frameIndex + ",==seekPosition===" + mFos?.filePointer + ",,===mFos.length===" + mFos?.length())
                        if (mOTAListener != null) {
                            mFos?.filePointer
                            mFos?.length()
                        }
                        // Advanced only after a frame is built, so a failed read leaves the index
                        // unchanged.
                        frameIndex++
                        LiveEventBus.get<Any>("send_ota_data").post(chunk)
                    } else {
                        Log.e("TAG", "===OTA===传输完了--11111--")
                        sendCommand("55AA0117")
                    }
                } else {
                    Log.e("TAG", "===OTA===传输完了--22222--")
                    // Either end condition sends the same completion command to the device.
                    sendCommand("55AA0117")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("TAG", "===OTA===error----$e")
                // After an error the file is closed, but mFos keeps the closed handle.
                mFos?.close()
            }
        })
    }

    /** 帧号转为两字节，高位在前 */
    fun shortToBytes(value: Int): ByteArray {
        val bytes = ByteArray(2)
        // Masking keeps 16 bits, so 65536 wraps to 0x00 0x00. Example: 300 gives 0x01 0x2C.
        val v = value and 0xffff
        bytes[0] = (v shr 8).toByte()
        bytes[1] = v.toByte()
        return bytes
    }

    /** 配置日志开关 */
    fun configLogging(debug: Boolean) {
        LogSwitch.setEnabled(debug)
        // LiveEventBus logging is always disabled, whatever the debug flag.
        LiveEventBus.config().enableLogger(false)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var sInstance: BleRecordManager? = null

        /**
         * Stored in the companion, so it is shared by all callers. It is set only on a successful
         * connect.
         */
        private var deviceMac: String? = null

        fun getDeviceMac(): String? = deviceMac

        /**
         * Lazily creates the one shared instance; the lock keeps concurrent first callers from
         * creating two.
         */
        fun getInstance(): BleRecordManager {
            if (sInstance == null) {
                synchronized(BleRecordManager::class.java) {
                    if (sInstance == null) {
                        sInstance = BleRecordManager()
                    }
                }
            }
            return sInstance!!
        }
    }

}
