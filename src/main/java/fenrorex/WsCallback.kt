/*
 * Declares the events AudioChannel passes to its user: config reply, interim and final results,
 * volume, error, finish and close.
 */
package fenrorex

import com.fenrorex.ai.websocket.entity.AudioResponse

/**
 * 回调
 */
interface WsCallback {
    fun onConfigReply(reply: AudioResponse)
    fun onFinish(sessionId: Int)
    fun onInterimResult(sessionId: Int, langId: Int, text: String?)
    fun onClosed()
    fun onError(sessionId: Int, errorCode: Int)
    fun onResult(results: RecognitionResult)
    fun onVolume(sessionId: Int, volume: Int)
}
