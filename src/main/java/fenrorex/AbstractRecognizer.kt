/*
 * Adapts a RecognitionEngine supplied by the subclass to the AudioStream2 interface and relays the
 * engine's RecognizeListener callbacks to the RecognizerSession given to setCallback. start stores
 * the config, marks the stream open and starts an engine session with this object as listener.
 * After that, write, updateConfig and stop reach the engine only while started.
 */
package fenrorex

import android.content.Context
import com.fenrorex.universal.entity.vad.VadConfig

abstract class AbstractRecognizer(private val context: Context) : RecognizeListener, AudioStream2 {
    private var callback: RecognizerSession? = null
    private var started = false
    private var lastStatus = 0
    /**
     * Latest config from start or updateConfig. It supplies the session id for onStop and onError
     * (-1 when absent) and the mode read by write and onInterimResult.
     */
    private var currentConfig: RecognizeConfig? = null
    private val maxChunkSize = 4096

    private fun getSessionId(): Int {
        return currentConfig?.sessionId ?: -1
    }

    private fun toSessionConfig(config: RecognizeConfig): SessionConfig {
        return SessionConfig(context, config.sessionId, config.recognizeMode, config.language, VadConfig.toConfig(config.getExtend()))
    }

    override fun setCallback(session: RecognizerSession): AudioStream2 {
        callback = session
        return this
    }

    override fun release() {
        stop()
    }

    override fun isOpen(): Boolean {
        return started
    }

    /**
     * Only a started stream notifies onStop and stops the engine session; any other call just
     * clears the flag.
     */
    override fun stop() {
        if (started) {
            callback?.onStop(getSessionId())
            engine().stopSession()
        }
        started = false
    }

    override fun getParameter(key: String): String? {
        return when (key) {
            "asr_auto_restart" -> "0"
            "asr_support_external_audio" -> "1"
            else -> null
        }
    }

    override fun updateConfig(config: RecognizeConfig): AudioStream2 {
        val lastLanguageId = currentConfig?.language?.getId() ?: -1
        currentConfig = config
        // The engine is updated only while started, in mode 1, and with a changed language id.
        // Example: running with id 3, a config with id 5 reaches updateSessionConfig, while one
        // with id 3 only logs; the config is stored either way.
        if (started) {
            if (config.recognizeMode == 1) {
                if (config.language.getId() != lastLanguageId) {
                    engine().updateSessionConfig(toSessionConfig(config))
                } else {
                    Logger.i("ws update config, language equal")
                }
            } else {
                Logger.i("ws update config, no stream mode")
            }
        } else {
            Logger.i("ws update config, no recognizing")
        }
        return this
    }

    override fun start(config: RecognizeConfig) {
        currentConfig = config
        started = true
        lastStatus = config.language.getId()
        // Modes 0 and 1 announce onStart before starting the session, and mode 2 starts without
        // onStart. Any other value only stores the config and sets the flag.
        when (config.recognizeMode) {
            0, 1 -> {
                callback?.onStart(config.sessionId)
                engine().startSession(toSessionConfig(config), this)
            }
            2 -> {
                engine().startSession(toSessionConfig(config), this)
                val filePath = config.filePath
                if (!filePath.isNullOrEmpty()) {
                    val audioData = FileUtils2.readFileBytes(filePath)
                    audioData?.let { write(it) }
                }
                // File mode ends immediately.
                stop()
            }
        }
    }

    override fun onFinish(sessionId: Int) {
        callback?.onFinish(sessionId)
    }

    override fun write(audio: ByteArray?) {
        // Drops audio that arrives before start or after stop, audio that is null or empty, and
        // audio sent when no config is stored.
        if (!started || audio == null || audio.isEmpty()) return
        when (currentConfig?.recognizeMode ?: return) {
            0, 1 -> engine().feedAudio(audio)
        }
    }

    override fun onResult(result: RecognitionResult) {
        callback?.onResult(result)
    }

    override fun onInterimResult(sessionId: Int, langId: Int, text: String?) {
        val isFinal = currentConfig?.recognizeMode == 1
        callback?.onInterimResult(InterimRecognizeResult(sessionId, langId, text, isFinal))
    }

    override fun onError(errorCode: Int) {
        callback?.onError(getSessionId(), errorCode)
    }

    override fun onVolume(sessionId: Int, volume: Int) {
        callback?.onVolume(sessionId, volume)
    }

    abstract fun engine(): RecognitionEngine
}
