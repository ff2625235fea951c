package fenrorex

/**
 * Callbacks from a recognition engine. Most of them carry the sessionId they belong to.
 */
interface RecognizeListener {

    fun onSessionEnd(sessionId: Int)

    /**
     * 识别状态broadcast
     * */
    fun onStatus(status: Int, sessionId: Int)

    /**
     * 音量监听
     * */
    fun onVolume(db: Int)

    fun onError(sessionId: Int, code: Int, msg: String?)

    /**
     * 识别结果回调
     * */
    fun onResult(result: RecognitionResult)
}
