package com.fenrorex.sdk.recognize

/**
 * Results, errors, volume and interim texts of a recognition.
 */
interface IASRCallback {
    fun onResult(response: ASRResponse)
    fun onError(code: Int)
    fun onVolume(volume: Int)
    fun onInterimResult(result: InterimResult)
}
