package com.fenrorex.sdk.recognize

/**
 * Speech recognition: started with a request, fed with audio when the request asks for external
 * audio, stopped, destroyed.
 */
interface IRecognize {
    fun startRecognizer(request: ASRRequest)
    fun destroy()
    fun stopRecognizer()
    fun pushAudio(audio: ByteArray)
    fun setCallback(callback: IASRCallback?)
}
