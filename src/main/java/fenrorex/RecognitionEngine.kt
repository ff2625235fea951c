package fenrorex

/**
 * A recognition engine: sessions started with a config, fed with audio and stopped.
 */
interface RecognitionEngine {
    fun startSession(config: SessionConfig, listener: RecognizeListener?)
    fun updateSessionConfig(config: SessionConfig)
    fun stopSession()
    fun feedAudio(audio: ByteArray)
}
