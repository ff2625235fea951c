/*
 * Mutable translation result pairing source and result text with the session and both language
 * ids.
 */
package com.fenrorex.sdk.ble.bean

class TranslateBean(var session: Int, var srcLangId: Int, var dstLangId: Int, var resultText: String?, var srcText: String?)
