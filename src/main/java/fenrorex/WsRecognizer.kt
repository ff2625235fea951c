/*
 * Adapts an AudioChannel to the AudioStream2 interface. start stores the config and opens the
 * channel, write pushes audio chunks to it, and the channel's WsCallback events are relayed to the
 * RecognizerSession set through setCallback. The started flag gates write, stop and the error
 * raised on close, and stop clears it. setCallback must come before start for onStart to be
 * reported. Session ids sent upward come from the stored config, or are -1 when no config is set.
 */
package fenrorex

import android.content.Context
import com.fenrorex.ai.websocket.WSChannel
import com.fenrorex.ai.websocket.entity.AudioResponse
import com.fenrorex.ai.websocket.entity.Config
import com.fenrorex.universal.entity.vad.VadConfig


class WsRecognizer(private val context: Context) : WsCallback,
    AudioStream2 {

    private var started: Boolean = false
    /**
     * Upper bound in bytes of the audio slice used for one volume reading.
     */
    private val bufferSize = 1024 * 4
    private var callback: RecognizerSession? = null
    private val channelManager = AudioChannel(context)
    private var config: RecognizeConfig? = null
    private var languageId: Int = 0

    /**
     * onStop is sent only for a started stream; the flag is cleared either way, so a second stop
     * does nothing.
     */
    override fun stop() {
        if (started) {
            callback?.onStop(getSessionId())
            channelManager.stop()
        }
        started = false
    }

    private fun getSessionId(): Int {
        return config?.sessionId ?: -1
    }

    private fun reportAudioLevel(audio: ByteArray) {
        val size = audio.size

        if (size > 0) {
            // Only the first bufferSize bytes are measured. A 6000-byte chunk yields a level for
            // bytes 0 to 4095, while a 3000-byte chunk is measured whole.
            val block = if (bufferSize <= size && size <= Int.MAX_VALUE) {
                audio.copyOfRange(0, bufferSize)
            } else {
                audio
            }

            val level: Int = DeviceInfo2.getAudioLevel(block)
            val sessionId: Int = getSessionId()
            callback?.onVolume(sessionId, level)
        }
    }

    override fun release() {
        stop()
    }

    override fun isOpen(): Boolean {
        return started
    }

    /**
     * This provider has no settings to read.
     */
    override fun getParameter(format: String): String? = null

    override fun onConfigReply(content: AudioResponse) {
        Logger2.info("web recognize, set config reply : $content")
    }

    override fun onFinish(id: Int) {
        callback?.onFinish(id)
    }

    override fun onInterimResult(id: Int, langId: Int, text: String?) {
        // The last argument is true only when the stored mode is 1, and false when no config is
        // set.
        val result = InterimRecognizeResult(id, langId, text, config?.recognizeMode == 1)
        callback?.onInterimResult(result)
    }

    /**
     * A close while still started is reported as error 5008 for the current session; a close after
     * stop is silent.
     */
    override fun onClosed() {
        if (started) {
            val sessionId: Int = getSessionId()
            callback?.onError(sessionId, 5008)
        }
    }

    /**
     * The id from the channel is ignored in favour of the stored session id.
     */
    override fun onError(id: Int, errorCode: Int) {
        val sessionId: Int = getSessionId()
        callback?.onError(sessionId, errorCode)
    }

    override fun onResult(result: RecognitionResult) {
        callback?.onResult(result)
    }

    override fun onVolume(id: Int, volume: Int) {
        callback?.onVolume(id, volume)
    }

    override fun start(config: RecognizeConfig) {
        this.config = config
        this.started = true
        this.languageId = config.language.id
        channelManager.callback = this


        // Modes 0 and 1 announce the session and open the channel. Mode 2 opens it, writes the
        // whole file at filePath if the file can be read, then stops at once. Any other mode only
        // stores the config and sets started.
        when (config.recognizeMode) {
            0, 1 -> {
                this.callback?.onStart(config.sessionId)
                val wsConfig = toWsConfig(config)
                channelManager.start(wsConfig)
            }

            2 -> {
                val wsConfig = toWsConfig(config)
                channelManager.start(wsConfig)
                if (!config.filePath.isNullOrEmpty()) {
                    val byteArray = FileUtils2.readFileBytes(config.filePath)
                    if (byteArray != null) {
                        write(byteArray)
                    }
                }
                this.stop()
            }
        }
    }

    override fun updateConfig(config: RecognizeConfig): AudioStream2 {
        // This is -1 when no earlier config exists, so the first config seen while started counts
        // as a language change.
        val previousLangId: Int = this.config?.language?.id ?: -1
        this.config = config
        // The new config is stored even when nothing changes on the channel.
        if (!started) {
            Logger2.info("ws update config, no recognizing")
            return this
        }

        if (config.recognizeMode != 1) {
            Logger2.info("ws update config, no stream mode")
            return this
        }

        if (config.language.id != previousLangId) {
            val wsConfig = toWsConfig(config)
            Logger2.info("ws update config")
            val channel = channelManager.wsChannel
            // A recognizing channel restarts in place. Otherwise the manager is stopped, and a
            // fresh WSChannel forwarding through WsForword is started with the new config.
            if (channel != null && channel.recognizing) {
                channel.restartRecognize(wsConfig, true)
            } else {
                channelManager.stop()
                channelManager.wsChannel = WSChannel(channelManager.context).apply {
                    callback = channelManager.WsForword()
                }
                channelManager.wsChannel?.startRecognize(wsConfig)
            }
        } else {
            Logger2.info("ws update config, language equal")
        }
        return this
    }

    private fun toWsConfig(config: RecognizeConfig): Config {
        // VAD settings come from the config's extend field through VadConfig.toConfig.
        val wsConfig: Config = Config(config.sessionId, config.recognizeMode, config.language).also { item ->
            item.vadConfig = VadConfig.toConfig(config.extend)
        }
        return wsConfig
    }

    override fun write(bs: ByteArray?) {
        if (started && bs != null && bs.isNotEmpty()) {
            val currentMode: Int? = this.config?.recognizeMode
            if (currentMode != null) {
                // Mode 0 reports a volume level before sending; mode 1 only sends.
                when (currentMode) {
                    0 -> {
                        reportAudioLevel(bs)
                        channelManager.sendAudio(bs)
                    }

                    1 -> channelManager.sendAudio(bs)
                }
            }
        }
    }

    /**
     * Returns this so that setCallback can be chained before start.
     */
    override fun setCallback(callback: RecognizerSession): AudioStream2 {
        this.callback = callback
        return this
    }
}
