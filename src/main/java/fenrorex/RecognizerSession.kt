package fenrorex

/**
 * Events of one recognition session, each with the session id it belongs to, or its result.
 */
interface RecognizerSession  {
    public fun onFinish(sessionId: Int)
    public fun onResult(result: RecognitionResult)
    public fun onInterimResult(result: InterimRecognizeResult)
    public fun onVolume(sessionId: Int, volume: Int)
    public fun onStop(sessionId: Int)
    public fun onError(sessionId: Int, errorCode: Int)
    public fun onStart(sessionId: Int)
}
