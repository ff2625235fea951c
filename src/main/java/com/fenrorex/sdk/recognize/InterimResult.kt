/*
 * Partial text for a session, with -1 ids and null text by default.
 */
package com.fenrorex.sdk.recognize

data class InterimResult(val sessionId: Int = -1, val langId: Int = -1, val resultText: String? = null)
