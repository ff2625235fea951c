package fenrorex

import com.fenrorex.universal.entity.translate.TransRespone

/**
 * The error and exception callbacks carry the session id and an error code. Results arrive as TransRespone.
 */
interface TranslateCallback2{
    fun onError(sessionId :Int, errorCode: Int)
    fun onResult(result: TransRespone)
    fun onException(sessionId: Int, errorCode: Int)
}
