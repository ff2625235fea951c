/*
 * Sends text translations through the shared TranslateModel and reports them per session to a
 * TranslateCallback. init must run first: it fetches the single shared config and attaches
 * translateListener. translate records the session's times, writes the request into that shared
 * config and validates it. While a context is still held, it verifies the device asynchronously
 * and then queues a TranslateTask. Replies come back through translateListener, which looks up the
 * session's times to build a TranslateBean2. Because the config is shared, each call overwrites
 * the same fields.
 */
package fenrorex

import android.content.Context
import android.os.Environment

class SpeechTranslator constructor(private var context: Context, private var callback: TranslateCallback){

    private lateinit var config: TranslateModel.TranslateConfig
    private lateinit var translateModel: TranslateModel
    private val outputPath= Environment.getExternalStorageDirectory().absolutePath + "/fenrorex/stt.mp3"
    /**
     * Start and end times per session id. translate fills it, translateListener reads it when that
     * session's reply arrives, and init replaces it.
     */
    private var timings=HashMap<Int, TimeBean> ()
    /**
     * The reply's session selects the stored times. A null reply, or a session that translate
     * never recorded, throws at the !! checks.
     */
    private var translateListener: TranslateListener = object : TranslateListener {
        override fun onReply(reply: TranslateReply?) {
            Logger.info("TranslateTest", "TranslateReply "+reply!!.resultText)
            if (callback != null) {
                val timeBean: TimeBean? = timings[reply.session]
                assert(timeBean != null)
                val translateBean = TranslateBean2(timeBean!!.startTimeMs,timeBean!!.endTimeMs,reply.dstLangId,reply.resultText,reply.srcText,reply.srcLangId,reply.session)
                callback.onTranslated(translateBean)
            }
        }

        override fun onError(code: Int) {
            Logger.info("TranslateTest", "TranslateReply error " + code)
            callback.onTranslateError(code)
        }
    }
    private var interimListener:InterimResultListener=object: InterimResultListener{
        override fun onInterimResult(result: InterimResult2) {
            Logger.info("interim result : " + result)
        }
    }

    fun init() {
        // 50 is only the initial capacity; the map grows as sessions are added.
        timings = HashMap(50);
        // acquireConfig returns the single model's config and recreates the model if its context
        // is gone. Without this call, config is uninitialized and translate throws.
        config = TranslateModel.acquireConfig(context)
        config.listener=translateListener
    }

    fun translate(srcLangId:Int, dstLangId:Int, text:String, sessionId:Int, startTimeMs:Long, endTimeMs:Long) {


        timings.put(sessionId, TimeBean(startTimeMs,endTimeMs))
        config.srcLangId = srcLangId
        config.dstLangId = dstLangId
        config.text = text
        config.sessionId = sessionId
        // Throws InvalidParameterException before anything is sent if either language id is
        // negative or the text is null or empty.
        translateModel=TranslateModel.validate(config.owner)

        var hasError = false;
        // Runs only while TranslateModel's weak context reference still yields a context.
        // Otherwise translate returns and no listener callback fires.
        TranslateModel.contextRef?.get()?.apply {
            hasError=true
            // Verification is asynchronous. Only state 0 builds and queues a request; any other
            // state reaches the listener as its error code.
            DeviceAuth.obtain(this).verifyAsync(object : DeviceAuth.VerifyCallback {
                override fun onResult(state: Int) {
                    if (state == 0) {
                        // Null when the context is gone or LanguageRepository has no Language for
                        // either id; that case is reported as error 58001.
                        val request = TranslateModel.buildRequest(translateModel)
                        if (request != null) {
                            translateModel.translator.listener = translateModel.resultListener
                            val manager = translateModel.translator
                            // With cancelQueue set, tasks still waiting in the executor queue are
                            // dropped before this one is added.
                            if (translateModel.config.cancelQueue) {
                                TranslateManager.executor.queue.clear()
                            }
                            TranslateManager.executor.execute(TranslateManager.TranslateTask(manager, request))
                            Logger.debug("TransRequest: " + request)
                            // onResult subtracts this value to log how long the translation took.
                            translateModel.startTime=System.currentTimeMillis()
                        } else {
                            hasError=false
                            Logger.error("translate request is null")
                            translateModel.config.listener?.onError(58001)
                        }
                    } else {
                        translateModel.config.listener?.onError(state)
                    }
                }
            })
        }
    }
}
