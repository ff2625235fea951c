/*
 * Immutable recognition result with text, audio path, language, session and flags; stream,
 * startTime and accuracy take defaults when omitted.
 */
package com.fenrorex.sdk.ble.bean

data class RecognizerBean(
        val audioPath: String?,
        val isLast: Boolean?,
        val isValid: Boolean?,
        val langId: Int,
        val session: Int,
        val stream: Boolean = false,
        val text: String?,
        val startTime: Long = 0,
        val accuracy:Float = 0.0f
)
