/*
 * One recognition result: text, audio path and whether it is last.
 */
package com.fenrorex.sdk.recognize

data class ASRResponse(val langId: Int, val sessionId: Int, val text: String?, val audioPath: String?, val isLast: Boolean = false)
