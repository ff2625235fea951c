package fenrorex

import com.fenrorex.universal.entity.translate.TransResult

/**
 * Source of a TransResult, produced on request.
 */
interface TransResultSource {
    fun getResult(): TransResult
}
