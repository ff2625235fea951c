/*
 * Maps the IBleRecord operations onto the shared BleRecordManager singleton, which holds the
 * languages, codec, flags, buffers and sinks that these methods set and read. One
 * RecognizeCallback is built in init; it turns manager events into SDK beans and forwards them to
 * the registered IBleRecordCallback, but the manager only gets it once setRecordCallback runs.
 * startRecord copies the builder options into the manager. The session itself starts only after
 * asynchronous device verification returns 0: buffers are reset, then the recognizer and
 * translator are created, then the decode thread starts. Recognition results are also reported
 * through ExtraReporter when an ExtraBean was supplied.
 */
package com.fenrorex.sdk.ble.impl

import android.content.Context

import com.fenrorex.sdk.Fenrorex
import com.fenrorex.sdk.ble.RecordBuilder
import com.fenrorex.sdk.ble.bean.ExtraBean
import com.fenrorex.sdk.ble.bean.RecognizerBean
import com.fenrorex.sdk.ble.bean.TranslateBean
import com.fenrorex.sdk.ble.inter.IBleRecord
import com.fenrorex.sdk.ble.inter.IBleRecordCallback
import com.fenrorex.sdk.ble.utils.HexUtils

import fenrorex.AudioBuffer2
import fenrorex.AudioEncoder2
import fenrorex.BleRecordManager
import fenrorex.DeviceAuth
import fenrorex.ExtraReporter
import fenrorex.HexUtils2
import fenrorex.Logger
import fenrorex.RecognizeBean
import fenrorex.RecognizeCallback
import fenrorex.SpeechTranslator
import fenrorex.TranslateBean2
import fenrorex.VoiceRecognizer

class BleRecordImpl(private val mContext: Context) : IBleRecord {
    private var mBleRecordCallback: IBleRecordCallback? = null
    private var mRecordBuilder: RecordBuilder? = null
    private val mRecorderCallBack: RecognizeCallback
    private var extraBean: ExtraBean? = null
    /**
     * Wall-clock milliseconds taken in startRecord; recognizer offsets are added to it, so
     * startTimestamp 1000 with startTimeMs 250 gives srBeginDate 1250.
     */
    private var startTimestamp: Long = 0

    init {
        mRecorderCallBack = object : RecognizeCallback {
            override fun onVolume(volume: Int) {
                //音量
            }

            override fun interim(path: String) {
                mBleRecordCallback?.onInterim(path)
            }

            override fun result(recognizeBean: RecognizeBean?) {
                //识别回调
                val result = RecognizerBean("", true, true, 0, 0, false,recognizeBean?.text,recognizeBean?.startTimeMs ?: 0)
                mBleRecordCallback?.onResult(result)

                // 上报识别结果
                if (extraBean != null && recognizeBean != null && (recognizeBean.text?.length ?: 0) > 0) {
                    extraBean!!.run {
                        srAccuracy = result.accuracy.toString()
                        srResult = recognizeBean.text
                        srBeginDate = startTimestamp + recognizeBean.startTimeMs
                        srDuration = recognizeBean.endTimeMs - recognizeBean.startTimeMs
                        srEndDate = startTimestamp + recognizeBean.endTimeMs
                        srDeviceNo = Fenrorex.bleSerial
                    }
                    ExtraReporter.report(extraBean!!)
                }
            }

            override fun translate(result: TranslateBean2) {
                //翻译回调
                val translateBean = TranslateBean(result.session, result.srcLangId,
                        result.dstLangId, result.resultText, result.srcText)

                mBleRecordCallback?.onTranslate(translateBean)
            }

            override fun decodeError(fileName: String, errNo: Int, errMsg: String) {
                //解码错误。
                mBleRecordCallback?.onError(errNo)
            }

            override fun decodeProgress(size: Int) {
                //解码进度
                mBleRecordCallback?.onDecodeProgress(size)

            }

            override fun filePath(fileName: String, path: String, fileType: Int) {
                //传递文件的输出路径
                mBleRecordCallback?.onFilePath(fileName, path, fileType)
                // Stored so that later recognition reports carry the name of the file being
                // written.
                extraBean?.fileName = fileName
            }

            override fun audioDataReceive(size: Int) {
                mBleRecordCallback?.onAudioDataReceive(size)
            }

            override fun transferDataReceive(size: Int) {
                mBleRecordCallback?.onTransferDataReceive(size)
            }

            override fun audioData(data: ByteArray) {
                mBleRecordCallback?.onAudioData(data)
            }

            override fun transferProgress(size: Double) {
                mBleRecordCallback?.onTransferProgress(size)
            }
        }
    }

    /**
     * If no encoder is set, the safe call does nothing; the reference is nulled either way.
     */
    override fun cancelDecode() {
        val manager = mRecordManager
        manager.audioEncoder?.cancel()
        manager.audioEncoder = null
    }

    override val isRecognizeStart: Boolean
        get() = mRecordManager.streamSink?.isRecognizing ?: false

    override fun openRecognize(open: Boolean) {
        if (open) {
            // Restarts the existing sink with the manager's current language, seqIndex and
            // audioOffset; when no sink exists, neither branch does anything.
            mRecordManager.streamSink?.start(mRecordManager.sourceLang, mRecordManager.seqIndex, mRecordManager.audioOffset)
        } else {
            mRecordManager.streamSink?.stop()
        }
    }

    override fun setDstLanguage(langId: Int) {
        // startRecord overwrites this from the builder, so a value set before startRecord does not
        // survive it.
        mRecordManager.targetLang = langId
    }

    override fun setRecordCallback(callback: IBleRecordCallback) {
        mBleRecordCallback = callback
        // Until this runs, the manager has no RecognizeCallback and no events reach the SDK
        // callback.
        mRecordManager.setMicCallback(mRecorderCallBack)
    }

    override fun setSrcLanguage(langId: Int) {
        mRecordManager.sourceLang = langId
    }

    override fun startDecode(path: String) {
        val manager = mRecordManager
        Logger.i("开始解码音频 $path")
        // 取路径中最后一个 "/" 与 "." 之间的文件名
        val fileName = path.substringAfterLast("/").substringBeforeLast(".")
        manager.setDecoderVersion(fileName.contains("5F"))
        val outputPath = manager.startRecording(fileName, true)
        // Decoding runs on the manager's executor, so this method returns before any decode
        // callbacks fire.
        manager.executor.execute(BleRecordManager.DecodeFileTask(manager, fileName, path, outputPath))
    }

    override fun startRecord(builder: RecordBuilder?) {
        mRecordBuilder = builder
        if (mRecordBuilder == null) {
            mRecordBuilder = RecordBuilder.build()
        }
        // This reads the parameter rather than mRecordBuilder, so a null builder leaves extraBean
        // null and recognition results are not reported.
        extraBean = builder?.getExtraBean()

        startTimestamp = System.currentTimeMillis()
        mRecordManager.run {
            // These fallbacks apply only when a builder getter returns null.
            sourceLang = mRecordBuilder?.getSrcLangId() ?: 0
            targetLang = mRecordBuilder?.getDestLangId() ?: 3
            codecType = mRecordBuilder?.getEncodeFormat() ?: AudioEncoder2.FORMAT_AMR_WB
            recognizeEnabled = mRecordBuilder?.isStartRecognize() ?: true
            translateEnabled = mRecordBuilder?.isStartTranslate() ?: false

            // Any non-zero verification result is forwarded as the error code and nothing is
            // started.
            DeviceAuth.obtain(mContext).verifyAsync(object : DeviceAuth.VerifyCallback {
                override fun onResult(result: Int) {
                    if (result == 0) {
                        val manager = mRecordManager
                        val startTranslate = mRecordBuilder?.isStartTranslate() ?: false
                        val sendStartCmd = mRecordBuilder?.isSendStartCmd() ?: true
                        Logger.i("startRecorder 开始录音 0")
                        manager.translateEnabled = startTranslate
                        manager.recording = true
                        manager.isPaused = false
                        manager.directWrite = false
                        manager.audioOffset = 0L
                        // Pending tasks are dropped and a fresh buffer is made, and audioOffset
                        // returns to 0, so no audio from an earlier session reaches this one.
                        manager.executor.queue.clear()
                        manager.audioBuffer = AudioBuffer2()
                        if (manager.recognizeEnabled) {
                            val recognizer = VoiceRecognizer(manager.context!!, manager.recognizerListener)
                            // Stored as streamSink, which is what openRecognize and
                            // isRecognizeStart later use.
                            manager.streamSink = recognizer
                            recognizer.start(manager.sourceLang, manager.seqIndex, manager.audioOffset)
                        }
                        if (manager.translateEnabled) {
                            val translator = SpeechTranslator(manager.context!!, manager.translatorListener)
                            manager.translator = translator
                            translator.init()
                        }
                        // The thread starts after the sink and translator are assigned.
                        manager.DecodeThread().start()
                        if (sendStartCmd) {
                            manager.sendCommand("55AA0103")
                        }
                    } else {
                        mBleRecordCallback?.onError(result)
                    }
                }
            })
        }
    }

    override fun startTransfer(fileName: String, startPoint: Long) {
        // startPoint is cut to Int before hex conversion, so values past Int.MAX_VALUE wrap.
        val startPointStr = HexUtils.int2hex(startPoint.toInt())
        val command = "55AA1307$fileName$startPointStr"
        val manager = mRecordManager
        Logger.i("开启服务接收上传数据")
        manager.directWrite = true
        // 去掉命令头与末尾的起始位置
        val name = command.substring(8, command.length - 8)
        // The manager's byte count starts at startPoint rather than at zero.
        manager.transferredBytes = startPoint
        manager.openTempFile(name)
        manager.sendCommand(command)
    }

    override fun startTransferByFileName(fileName: String, startPoint: Long) {
        Logger.i("开启服务接收上传数据")
        // This uses HexUtils2.getReVerseHex, and the temp file is opened with fileName as given
        // rather than cut from the command.
        val startPointStr = HexUtils2.getReVerseHex(startPoint.toInt())
        val command = "55AA1307$fileName$startPointStr"
        Logger.i("startTransferByFileName $command")
        mRecordManager.directWrite = true
        mRecordManager.transferredBytes = startPoint
        mRecordManager.openTempFile(fileName)
        mRecordManager.sendCommand(command)
    }

    override fun stopRecognize() {
        // The check keeps togglePause from resuming an already paused session.
        if (!mRecordManager.isPaused) {
            mRecordManager.togglePause()
        }
    }

    override fun stopTranslate() {
        mRecordManager
    }

    /**
     * The singleton is fetched on each access, so this class caches no manager state.
     */
    private val mRecordManager: BleRecordManager
        get() = BleRecordManager.getInstance()
}
