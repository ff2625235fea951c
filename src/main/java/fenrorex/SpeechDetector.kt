/*
 * Classifies each audio chunk as speech or silence and counts both in 32-byte frame units. It
 * moves a state machine from UNKONWN through SPEAKING and MUTE_READY to MUTE, calls SpeechListener
 * along the way and appends every non-null chunk to an AudioBuffer3. Configuration lives in an
 * inner Builder from newBuilder, whose build returns the owning detector. Only reset copies the
 * builder's speech and silence thresholds in, while the other settings are read on every chunk.
 */
package fenrorex

import com.fenrorex.vad.Vad

class SpeechDetector {
    var energy: Int = 0
    // 静音帧数量
    private var silenceFrames: Int = 0
    // 语音帧数量
    private var speechFrames: Int = 0

    // 帧长度
    private val frameSize = 32

    // 静音阈值，单位为帧
    // 达到该阈值进入静音准备状态
    private var silenceThreshold = 300

    // 语音阈值，单位为帧
    // 达到该阈值进入说话状态
    private var speechThreshold = 200

    // 是否报过长期静音事件
    private var longMuteReported = false

    // 长静音阈值，单位为帧
    // 超过该阈值算作长期静音，上报一次
    private var longSilenceThreshold = 5000

    // 对象帧长度
    private var chunkLength  = 0

    private val vad = Vad()

    private var config = Builder()

    enum class SpeechState {
        SPEAKING,MUTE_READY, MUTE,UNKONWN
    }
    val buffer = AudioBuffer3()

    private var state = SpeechState.UNKONWN

    init {
        vad.init()
    }

    // 返回值：0 开始说话，1 语音采集，2 静音采集
    fun detect(bs: ByteArray?): Int {
        // A null chunk returns 1, or 2 once muted, with no state change.
        var fullState: Int =when(state){
            SpeechState.MUTE_READY, SpeechState.UNKONWN, SpeechState.SPEAKING -> 1
            SpeechState.MUTE -> 2
        }

        bs?.let {
            chunkLength = it.size
            // When speechFrames is zero (at the start, or after silence reached its threshold),
            // this chunk first trims the buffer to the newest three chunk-sizes, or empties it if
            // it holds no more.
            if (isSpeechFrame(config.sampleRate,bs)) {
                // 语音帧
                if (speechFrames <= 0) {
                    // 重置
                    buffer.discardConsumed()
                }

                // This is integer division: a 3200-byte chunk adds 100, so the default threshold
                // of 200 is met on the second speech chunk, because counts below their thresholds
                // never reset each other.
                speechFrames += (chunkLength / frameSize)
                if (speechFrames >= speechThreshold) {
                    // 重置
                    silenceFrames = 0
                    // 上报一次开始回调
                    var beginSpeechEvent = false

                    // onBeginSpeak fires only from UNKONWN or MUTE; leaving MUTE_READY resumes
                    // SPEAKING silently with result 1.
                    if ((state != SpeechState.SPEAKING) &&(state != SpeechState.MUTE_READY)) {
                        beginSpeechEvent = true
                        config.callback?.onBeginSpeak()
                        // 刚刚进入语音状态
                        fullState = 0
                    }

                    if (state != SpeechState.SPEAKING) {

                        state = SpeechState.SPEAKING
                        if (!beginSpeechEvent) {
                            fullState = 1
                        }
                    }
                }
            } else {
                // 非语音帧(静音)
                silenceFrames += (chunkLength/ frameSize)
                if (silenceFrames >= silenceThreshold) {
                    // 重置
                    speechFrames = 0

                    if (state == SpeechState.UNKONWN || state == SpeechState.SPEAKING) {
                        state = SpeechState.MUTE_READY
                    }
                }
                if (state == SpeechState.MUTE_READY) {
                    // No prior speech is needed: from UNKONWN, silent 3200-byte chunks reach 300
                    // frames (MUTE_READY) on the third and 1800 (MUTE, onEosTimeout) on the
                    // eighteenth.
                    if (silenceFrames >= config.eosTimeout) {
                        // 超时
                        if (state != SpeechState.MUTE) {

                            state = SpeechState.MUTE
                            fullState = 2
                            // 上报静音超时
                            config.callback?.onEosTimeout()
                        }
                    }
                }
            }

            // 上报长期静音
            if (state == SpeechState.MUTE && silenceFrames >= longSilenceThreshold) {
                // This fires once per mute period, and any chunk where the condition fails clears
                // the flag, so a later period reports again.
                if (!longMuteReported) {
                    longMuteReported = true
                    // 上报
                    config.callback?.onLongMute()
                }
            } else {
                longMuteReported = false
            }
            buffer.append(it)
        }

        return fullState
    }


    /**
     * Frame counters, the long-mute flag and the buffered audio are left as they are, and only the
     * state and the two thresholds change.
     */
    fun reset(): SpeechDetector {
        state = SpeechState.UNKONWN
        silenceThreshold = config.silenceThreshold
        speechThreshold = config.speechThreshold

        return this
    }

    private  fun isSpeechFrame(sampleRate: Int,data: ByteArray?): Boolean {
        // Mode 2 compares DeviceInfo2.getAudioLevel with energyThreshold, mode 1 asks Vad at the
        // builder's sample rate, and any other mode counts every chunk as speech.
        return when(config.vadMode){
            // 能量检测
            2 -> {
                energy = DeviceInfo2.getAudioLevel(data ?: ByteArray(0))
                energy >= config.energyThreshold
            }
            // VAD 检测
            1 -> {
                val buffer = DeviceInfo2.toShortArray(data ?: ByteArray(0))
                vad.isSpeech(sampleRate, buffer, buffer.size)
            }
            else -> true
        }
    }

    /**
     * Inner class, so each Builder belongs to one detector and its settings affect only that
     * detector.
     */
    inner class Builder{
        var sampleRate = 16000

        // 帧长度ms
        var frameDuration =100

        // 语音开始事件阈值
        var speechThreshold = 200

        // 静音事件阈值
        var silenceThreshold = 300

        // 静音超时
        var eosTimeout = 1800

        // 静音检测能量阈值
        var energyThreshold = 12

        // 使用模式：1 为 VAD 检测，2 为能量检测
        var vadMode = 1


        @JvmField
        var callback: SpeechListener? = null

        fun setCallback(listener: SpeechListener): SpeechDetector.Builder {
            this.callback = listener
            return this
        }

        fun useSixteenKhz(): SpeechDetector.Builder {
            sampleRate = 16000
            return this
        }

        /**
         * The detector this config belongs to.
         */
        fun build(): SpeechDetector = this@SpeechDetector
    }

    companion object Provider{
        private var instance: SpeechDetector? = null
        fun newBuilder(): SpeechDetector.Builder {
            // Every call creates a new detector and returns that detector's builder.
            this.instance = SpeechDetector()
            val detector = instance!!
            return detector.config
        }

    }
}
