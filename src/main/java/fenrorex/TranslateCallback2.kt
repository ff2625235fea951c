package fenrorex

import com.fenrorex.universal.entity.translate.TransRespone

/**
 * Start and end callbacks carry the session id and an error code. Results arrive as TransRespone.
 */
interface TranslateCallback2{
    fun onSessionStart(sessionId :Int, errorCode: Int)
    fun onResult(result: TransRespone)
    fun onSessionEnd(sessionId: Int, errorCode: Int)
}
