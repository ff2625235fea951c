package fenrorex

import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder

/**
 * One shared 16 kHz mono 16-bit PCM recorder. Clearing recording ends ReadLoop, which then
 * releases the recorder.
 */
object AudioRecorder {
    var bufferSize = 0
    private var recording = false
    private var audioRecord: AudioRecord? = null
    private const val DEFAULT_BUFFER_SIZE = 3200
    var listener: AudioDataListener? = null
    private var audioSource = -1

    init {
        // 3200 bytes is 100 ms of audio: 16000 samples times 2 bytes is 32000 bytes per second.
        configure(DEFAULT_BUFFER_SIZE)
    }

    fun stopRecording() {
        releaseRecord()
    }

    val isRecording: Boolean
        get() = recording
    val recorder: AudioRecord?
        get() = audioRecord

    fun resetRecording() {
        recording = false
    }

    /**
     * Returns 0 or an error code from initRecord. SCO is only switched on when the current
     * RetryPolicy is silent and a headset is connected.
     */
    fun startBluetoothSco(): Int {
        // With -1, createAudioRecord picks the default source.
        audioSource = -1
        synchronized(AudioRecorder::class.java) {
            val policy = RetryPolicy.current()
            if (policy != null && policy.isSilent) {
                val context = App.getAppContext()
                context?.let {
                    val isBluetoothHeadset = BluetoothUtil.isBluetoothScoConnected()
                    if (isBluetoothHeadset) {
                        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        val isScoAvailable = audioManager.isBluetoothScoAvailableOffCall
                        if (isScoAvailable) {
                            if (audioManager.isBluetoothScoOn) {
                                Logger.info("bluetooth sco is open")
                            } else {
                                // SCO runs in communication mode; stopBluetoothSco sets
                                // MODE_NORMAL again.
                                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                                audioManager.isBluetoothScoOn = true
                                audioManager.startBluetoothSco()
                                // Waits 30 ms before recording starts, and the log shows whether
                                // SCO came up.
                                BluetoothUtil.sleepBriefly()
                                Logger.info("start bluetooth sco : " + audioManager.isBluetoothScoOn)
                            }
                        } else {
                            Logger.error("your device no support bluetooth record")
                        }
                    } else {
                        Logger.debug("not connect bluetooth record device")
                    }
                }
            }

            return initRecord()
        }
    }

    fun stopBluetoothSco() {
        synchronized(AudioRecorder::class.java) {
            val policy = RetryPolicy.current()
            if (policy != null && policy.isSilent) {
                val ctx = App.getAppContext()
                ctx?.let {
                    val btConnected = BluetoothUtil.isBluetoothScoConnected()
                    if (btConnected) {
                        val am = it.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        val bluetoothScoAvailableOffCall = am.isBluetoothScoAvailableOffCall
                        if (bluetoothScoAvailableOffCall) {
                            am.mode = AudioManager.MODE_NORMAL
                            if (am.isBluetoothScoOn) {
                                am.isBluetoothScoOn = false
                                am.stopBluetoothSco()
                                Logger.info("stop bluetooth sco : " + am.isBluetoothScoOn)
                            }
                        }
                    }
                }
            }
            // Clearing the flag stops ReadLoop, whose finally releases the recorder.
            recording = false
        }
    }

    private fun createAudioRecord(): AudioRecord {
        val source: Int
        // audioSource -1 selects VOICE_COMMUNICATION when VoiceCompat is enabled and
        // VOICE_RECOGNITION otherwise.
        source = if (VoiceCompat.isEnabled()) {
            if (audioSource == -1) MediaRecorder.AudioSource.VOICE_COMMUNICATION else audioSource
        } else {
            if (audioSource == -1) MediaRecorder.AudioSource.VOICE_RECOGNITION else audioSource
        }

        // The internal buffer is twice the read size, e.g. reads of 3200 bytes use a 6400-byte
        // buffer.
        return AudioRecord(source, 16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2)
    }

    /**
     * Reuses the recorder from configure or builds a new one. While recording is set, nothing
     * starts and 0 is returned.
     */
    private fun initRecord(): Int {
        val local = audioRecord
        audioRecord = if (local == null) createAudioRecord() else local
        var state: Int
        var errorCode = 0
        try {
            if (!recording) {
                // A null recorder maps to Int.MIN_VALUE, which matches no branch, so 0 is
                // returned.
                state = audioRecord?.state ?: Int.MIN_VALUE
                when (state) {
                    // The recorder is released and nulled so the next start builds a fresh one;
                    // the code is 4003.
                    AudioRecord.STATE_UNINITIALIZED -> {
                        Logger.error("record uninitialized")
                        errorCode = 4003
                        try {
                            audioRecord?.stop()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                        audioRecord?.release()
                        audioRecord = null
                    }
                    AudioRecord.STATE_INITIALIZED -> {
                        Logger.debug("record initialized")
                        audioRecord?.startRecording()
                        recording = true
                        if (VoiceCompat.isEnabled()) {
                            VoiceCompat.enable(audioRecord!!.audioSessionId)
                        }
                        // Each successful start spawns one read thread sized to bufferSize.
                        Thread(ReadLoop(bufferSize)).start()
                    }
                    AudioRecord.RECORDSTATE_RECORDING -> {
                        errorCode = 4001
                        Logger.error("record recording")
                    }
                }
            }
        } catch (illegal: IllegalStateException) {
            illegal.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
            errorCode = 4002
        }

        // The listener hears every non-zero code, which is also returned.
        if (errorCode != 0) listener?.onError(errorCode)

        return errorCode
    }

    /**
     * finally nulls the reference even when stop or release throws, so the next start creates a
     * new recorder.
     */
    private fun releaseRecord() {
        try {
            recording = false
            audioRecord?.stop()
            audioRecord?.release()
        } catch (illegal: IllegalStateException) {
            illegal.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            VoiceCompat.release()
            audioRecord = null
        }
    }

    /**
     * Reads until recording is cleared. A read of 0 or less, or a null recorder, clears it. Gain
     * settings are fixed when the thread is created.
     */
    internal class ReadLoop
    constructor(private val bufSize: Int) : Runnable {
        private val buffer = ByteArray(bufSize)
        private val level: Int
        private val verbose: Boolean

        init {
            var level = 0
            val policy = RetryPolicy.current()
            policy?.let {
                level = it.level
            }
            this.level = level
            this.verbose = RetryPolicy.current()?.isVerbose ?: false
        }

        override fun run() {
            var length: Int
            try {
                Logger.info("record buffer size : $bufSize")
                while (isRecording) {
                    if (recorder != null) {
                        length = recorder?.read(buffer, 0, bufSize) ?: 0
                        if (length > 0) {
                            if (verbose && level > 0) {
                                // Gain is applied only in verbose mode with a positive level.
                                listener?.onData(DeviceInfo2.applyGain(buffer.copyOfRange(0, length), level))
                            } else {
                                listener?.onData(buffer.copyOfRange(0, length))
                            }
                        } else {
                            resetRecording()
                            Logger.error("read recorder failure, length : $length")
                        }
                    } else {
                        resetRecording()
                    }
                }
            } catch (illegal: IllegalStateException) {
                illegal.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
                listener?.onError(4004)
            } finally {
                // Releases the recorder whenever the loop ends, whatever the cause.
                stopRecording()
            }
        }
    }

    /**
     * Releases the current recorder first, and the new size is used by the next recorder and
     * ReadLoop.
     */
    @JvmStatic
    fun configure(bufSize: Int) {
        releaseRecord()
        bufferSize = bufSize

        val localMin = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT)
        // A request below the platform minimum is raised to it, e.g. 1000 becomes 1280 if the
        // minimum is 1280.
        if (bufferSize < localMin) bufferSize = localMin

        audioRecord = createAudioRecord()
    }
}
