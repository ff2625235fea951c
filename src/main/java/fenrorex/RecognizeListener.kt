/*
 * Callbacks a recognizer reports to: errors, volume, interim text, final results and the end of a
 * session.
 */
package fenrorex

interface RecognizeListener {

    fun onError(errorCode: Int)

    /**
     * 音量监听
     * */
    fun onVolume(sessionId: Int, volume: Int)

    fun onFinish(sessionId: Int)

    fun onInterimResult(sessionId: Int, langId: Int, text: String?)

    /**
     * 识别结果回调
     * */
    fun onResult(result: RecognitionResult)
}
