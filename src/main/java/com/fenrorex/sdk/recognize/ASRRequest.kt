/*
 * Carries the language, session and audio options for starting recognition.
 */
package com.fenrorex.sdk.recognize

data class ASRRequest(val langId: Int, val sessionId: Int, val useExternalAudio: Boolean = false, val longRecognize: Boolean = false)
