package fenrorex

import com.fenrorex.universal.entity.translate.TransRequest
import com.fenrorex.universal.entity.translate.TransResult

/**
 * A translation provider: the result of translating one request.
 */
interface TransResultSource {
    fun getResult(request: TransRequest): TransResult
}
