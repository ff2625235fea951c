package fenrorex

/**
 * 翻译结果
 */
public data class TranslateReply(val session: Int,
                                 val srcLangId: Int,
                                 val dstLangId: Int,
                                 val resultText: String?,
                                 val srcText: String?)
