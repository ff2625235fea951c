package fenrorex

import com.fenrorex.universal.entity.translate.TransRespone

/**
 * Start and end callbacks carry the session id and language id. Results arrive as TransRespone.
 */
interface TranslateCallback2{
    fun onSessionStart(sessionId :Int, langId: Int)
    fun onResult(result: TransRespone)
    fun onSessionEnd(sessionId: Int, langId: Int)
}
