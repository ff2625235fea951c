package fenrorex

import com.fenrorex.ai.websocket.entity.AudioResponse

/**
 * 回调
 */
interface WsCallback {
    /**
     * AudioChannel relays each of these from WSChannel to its own callback, when one is set.
     */
    fun onAudio(audioUri: AudioResponse)
    fun onError(errorCode: Int)
    fun onFailed(failedType: Int, failedActionId: Int, error: String?)
    fun onFinish()
    fun onProgress(progress: Int, sessionId: Int)
    fun onResult(results: RecognitionResult)
    fun onVolume(sessionId: Int, volume: Int)
}
