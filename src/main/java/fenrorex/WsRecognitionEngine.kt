/*
 * Runs one FenroRexRecognizer session at a time over a socket. startSession stops any current
 * session, builds a new one with the listener, optionally attaches a speech detector, and queues
 * the socket connection on the shared executor. feedAudio later queues each chunk on that same
 * executor, going through AudioSendTask when the detector is active. The listener is kept so that
 * a restart from updateSessionConfig reuses it.
 */
package fenrorex

import android.content.Context

/**
 * ws 识别引擎
 * */
class WsRecognitionEngine(private val context: Context) : RecognitionEngine {

    private var listener: RecognizeListener? = null
    private var session: FenroRexRecognizer? = null

    override fun startSession(config: SessionConfig, listener: RecognizeListener?) {
        session?.stopRecognition()

        this.listener = listener
        session = FenroRexRecognizer(context, config).also { session ->
            session.listener = listener
        }

        session?.apply {
            recognizing = true

            //网络监听
            NetworkMonitor.register(javaClass.name, RecognizerNetworkListener(this))

            //识别开始
            FenroRexRecognizer.getExecutor().queue.clear()
            val config = this.config

            // A speech detector is built only in mode 1 with a non-null, enabled VadConfig. Null
            // fields fall back to 1800, 1 and 15, and the detector's events go to
            // RecognitionEventListener.
            if (config.recogMode == 1) {
                vadConfig = config.vadConfig
                if (null != vadConfig) {
                    vadEnabled = vadConfig?.isEnabled ?: false

                    //vad config
                    if (vadEnabled) {
                        audioProcessor = SpeechDetector.newBuilder().apply {
                            //エンドポイント検出タイムアウト
                            eosTimeout = vadConfig?.vadEos ?: 1800
                        }.useSixteenKhz().apply {
                            //帧时长
                            frameDuration = 100

                            vadMode = vadConfig?.vadWay ?: 1

                            //イネーブVADのしきい値
                            energyThreshold = vadConfig?.muteDb ?: 15
                        }.setCallback(RecognitionEventListener(this, config)).build().reset()
                    }
                    Logger2.info("vad config, enable: ${vadConfig?.isEnabled}, way : ${vadConfig?.vadWay}, mute db : ${vadConfig?.muteDb}, vadeos : ${vadConfig?.vadEos}")
                }
            }

            // The connection is opened on the executor, not on the caller's thread.
            FenroRexRecognizer.getExecutor().execute(Runnable { connectWebsocket() })
        }
    }

    override fun updateSessionConfig(config: SessionConfig) {
        Logger2.info("ws update config")
        // Restarts the whole session when nothing is recognizing or the language id has changed;
        // any other change to config is ignored while a session runs.
        val session = session
        if (session == null || !session.recognizing) {
            startSession(config, listener)
            return
        }

        if (session.config.language.id != config.language.id) {
            startSession(config, listener)
            return
        }
    }

    override fun stopSession() {
        session?.let {
            it.stopRecognition()
        }
    }

    override fun feedAudio(audio: ByteArray) {
        session?.apply {
            // Audio is dropped while the session is not recognizing.
            if (!recognizing) return

            // Modes other than 1, and mode 1 without a detector, send raw audio; with a detector,
            // each chunk goes through AudioSendTask.
            if (this.config.recogMode != 1) {
                FenroRexRecognizer.getExecutor().execute(Runnable { sendAudioTo(audio) })
                return
            }

            if (vadEnabled && audioProcessor != null) {
                if (recognizing) {
                    FenroRexRecognizer.getExecutor().execute(AudioSendTask(this, audio))
                }
            } else {
                //无vad
                FenroRexRecognizer.getExecutor().execute(Runnable { sendAudioTo(audio) })
            }
        }
    }
}
