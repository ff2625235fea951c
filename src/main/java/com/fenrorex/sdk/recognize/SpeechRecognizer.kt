/*
 * Adapts the SpeechRecognizer2 engine to IRecognize: startRecognizer checks the language, builds
 * the engine with the listeners below, starts it and schedules a session timeout. The listeners
 * forward volume, results and interim text to the one IASRCallback given by setCallback, converted
 * to this package's data classes. setCallback should come first, or early errors are lost.
 */
package com.fenrorex.sdk.recognize

import android.content.Context
import fenrorex.InterimResult2
import fenrorex.InterimResultListener
import fenrorex.Logger2
import fenrorex.RawRecognition
import fenrorex.RecognizerListener
import fenrorex.SpeechRecognizer2
import fenrorex.TimeoutScheduler
import fenrorex.VolumeListener
import java.util.concurrent.TimeUnit

class SpeechRecognizer(private val context: Context) : IRecognize {
    private var mModel: SpeechRecognizer2? = null
    private var mCallback: IASRCallback? = null
    /**
     * 600_000 × 3 = 1,800,000 ms, which is 30 minutes per session.
     */
    private val TIMEOUT = 600_000 * 3
    /**
     * On expiry it reports an error, then stops recognition, which also cancels the key-0 timeout
     * entry.
     */
    private var mTimeout: TimeoutScheduler<Int>? = TimeoutScheduler(object : TimeoutScheduler.TimeoutListener<Int> {
        override fun onTimeout(session: Int) {
            // error code reported when the session times out
            mCallback?.onError(5016)
            stopRecognizer()
        }
    })

    private val volumeCallback = object : VolumeListener {
        override fun onVolume(volume: Int) {
            mCallback?.onVolume(volume)
        }
    }
    private val recognizerCallback = object : RecognizerListener {
        override fun onResult(recognition: RawRecognition?) {
            Logger2.info("recognizer result : $recognition")
            // Null recognitions are dropped; others are converted before reaching the callback.
            recognition?.let {
                mCallback?.onResult(it.toASRResponse())
            }
        }

        override fun onError(state: Int) {
            Logger2.error("recognizer error : $state")
            mCallback?.onError(state)
        }

        // Only logged; the encoded-file path is not passed to the callback.
        override fun onEncodeFile(path: String?) {
            Logger2.info("recognizer file : $path")
        }

    }
    private val interimCallback = object : InterimResultListener {
        override fun onInterimResult(result: InterimResult2) {
            mCallback?.onInterimResult(InterimResult(result.sessionId, result.langId, result.resultText))
        }
    }

    override fun startRecognizer(request: ASRRequest) {
        // Only language ids 0 through 3 are accepted; for example, langId 4 reports 5012 and
        // builds nothing.
        if (request.langId in 0..3) {
            val builder = SpeechRecognizer2.obtainProperty(context)
            builder.session = request.sessionId
            builder.langId = request.langId
            // Long recognition maps to mode 1, otherwise mode 0.
            builder.recognizerMode = if (request.longRecognize) 1 else 0
            builder.usePunctuation = false
            builder.onceReply = false
            builder.useExternalAudio = request.useExternalAudio
            // setCallback returns the builder that then takes the interim, volume and VAD settings
            // before build.
            val configured = builder.setCallback(recognizerCallback)
            configured.interimCallback = interimCallback
            configured.volumeCallback = volumeCallback
            configured.vadEnabled = true
            mModel = configured.build()
            mModel?.startRecognition(0L)
            mTimeout?.let { timeout ->
                // schedule the session timeout and keep the task so it can be cancelled by key
                val key = 0
                val task = timeout.TimeoutTask(key)
                timeout.sessions.put(key, task)
                task.future = timeout.scheduler.schedule(task, TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            }
        } else {
            // error code for an unsupported language
            mCallback?.onError(5012)
        }
    }

    override fun destroy() {
        mModel?.destroy()
        mTimeout?.cancel(0)
    }

    override fun stopRecognizer() {
        mModel?.stopRecognition()
        mTimeout?.cancel(0)
    }

    override fun pushAudio(audio: ByteArray) {
        mModel?.feedAudio(audio)
    }

    override fun setCallback(callback: IASRCallback?) {
        mCallback = callback
    }

    /**
     * A null isLast from the engine becomes false.
     */
    private fun RawRecognition.toASRResponse(): ASRResponse = ASRResponse(langId, sessionId, text, audioPath, isLast ?: false)

}
