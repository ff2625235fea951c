/*
 * Keeps one process-wide TranslateModel that holds a weak context, the engine made by
 * AiModelFactory, one TranslateConfig and a result listener. Callers first get the config from
 * acquireConfig and fill its fields. They then call validate and buildRequest, which turns the
 * config into a TransRequest using LanguageRepository. The engine reports back through
 * TranslateResultListener, which converts each TransRespone to a TranslateReply and forwards it,
 * or the error code, to config.listener. acquireConfig rebuilds the model once the weak context
 * has been cleared.
 */
package fenrorex

import android.content.Context
import android.text.TextUtils
import com.fenrorex.universal.entity.language.Language
import com.fenrorex.universal.entity.translate.TransRequest
import com.fenrorex.universal.entity.translate.TransRespone
import java.lang.ref.WeakReference
import java.security.InvalidParameterException

/**
 * 翻译对外接口
 */
class TranslateModel private constructor(context: Context) {
    /**
     * Reset by SpeechTranslator when a request is queued; onResult logs the time elapsed since
     * then.
     */
    internal var startTime = System.currentTimeMillis()
    /**
     * acquireConfig hands out this same object every time, so field values carry over between
     * requests.
     */
    internal val config = TranslateConfig(this)
    internal val translator: TranslateManager
    internal val resultListener: TranslateResultListener = TranslateResultListener()

    companion object {
        // Created lazily and replaced only when contextRef no longer yields a context.
        private var instance: TranslateModel? = null
        // Weak, so the model does not keep the Context alive. The constructor sets it;
        // buildRequest and SpeechTranslator check it before going on.
        var contextRef: WeakReference<Context>? = null

        fun acquireConfig(context: Context): TranslateConfig {
            // Taken both on the first call, when contextRef is null, and after the context is
            // collected; on the first call instance is null, so only the reset runs.
            if (contextRef?.get() == null) {
                Logger.debug("release translate model")
                instance?.apply {
                    Logger.debug("destroy translate model")
                    // Release every pending translation session
                    val sessions = translator.sessions
                    for (i in 0 until sessions.size()) {
                        sessions.get(sessions.keyAt(i))
                    }
                    // Pending engine sessions are dropped and the translate executor is shut down
                    // before the old model is forgotten.
                    sessions.clear()
                    ExecutorManager.getInstance().getTranslateExecutor().shutdownNow()
                    instance = null
                }
                instance = null
            }
            // The inner check under the class lock stops two threads that both saw null from each
            // creating a model.
            if (instance == null) {
                synchronized(TranslateModel::class.java) {
                    if (instance == null) {
                        instance = TranslateModel(context)
                    }
                }
            }
            // Only defaultProvider is reset on each call; the other config fields keep their last
            // values.
            instance?.config!!.defaultProvider = -1
            return instance?.config!!
        }

        /**
         * 校验参数
         */
        fun validate(model: TranslateModel): TranslateModel {
            val config = model.config
            // Both ids default to -1, so a config whose ids were never set fails here.
            if (config.srcLangId < 0) {
                throw InvalidParameterException("Invalid source language id = " + model.config.srcLangId)
            }
            if (config.dstLangId < 0) {
                throw InvalidParameterException("Invalid traget language id = " + model.config.dstLangId)
            }
            if (TextUtils.isEmpty(config.text)) {
                throw InvalidParameterException("Invalid translate text = " + model.config.text)
            }
            return model
        }

        /**
         * 构建翻译请求
         */
        fun buildRequest(model: TranslateModel): TransRequest? {
            // Stays null, with an error logged, when the context is gone or either id has no
            // Language.
            var request: TransRequest? = null
            val context = contextRef?.get()
            if (context != null) {
                val srcLanguage: Language? = LanguageRepository.getLanguage(context, model.config.srcLangId)
                if (srcLanguage != null) {
                    val dstLanguage: Language? = LanguageRepository.getLanguage(context, model.config.dstLangId)
                    if (dstLanguage != null) {
                        // The !! on text relies on validate having rejected null text earlier.
                        request = TransRequest(model.config.sessionId, srcLanguage, dstLanguage, model.config.text!!).apply {
                            defaultProvider = model.config.defaultProvider
                        }
                    } else {
                        Logger.error("translate, no support language " + model.config.dstLangId)
                    }
                } else {
                    Logger.error("translate, no support language " + model.config.srcLangId)
                }
            } else {
                Logger.error("translate, invalid context")
            }
            return request
        }

        // A missing language becomes id -1; e.g. a response with a null dstLang gives dstLangId
        // -1, and the other fields are copied.
        private fun toTranslateReply(respone: TransRespone?): TranslateReply? {
            respone ?: return null
            val srcLang = respone.srcLang
            val dstLang = respone.dstLang
            return TranslateReply(respone.session, srcLang?.id ?: -1, dstLang?.id ?: -1, respone.text, respone.srcText)
        }
    }

    /**
     * Each new model overwrites the shared contextRef, so buildRequest uses the context of the
     * acquireConfig call that created it.
     */
    init {
        Logger.info("create translate model")
        contextRef = WeakReference(context)
        translator = AiModelFactory.createEngine(context)
    }

    /**
     * 配置
     */
    class TranslateConfig(internal val owner: TranslateModel) {
        /**
         * SpeechTranslator writes these before each request; -1 ids and null text are the unset
         * values that validate rejects.
         */
        internal var sessionId = 0
        internal var srcLangId = -1
        internal var dstLangId = -1
        internal var text: String? = null
        /**
         * Receives replies and error codes from TranslateResultListener and from
         * SpeechTranslator's failure paths.
         */
        internal var listener: TranslateListener? = null
        internal var defaultProvider = -1
        internal var cancelQueue = false
    }

    /**
     * 翻译结果
     */
    internal inner class TranslateResultListener : TranslateCallback2 {
        /**
         * Both error callbacks report only through listener.onError with the given code.
         */
        override fun onError(sessionId: Int, errorCode: Int) {
            Logger.error("translate error : $errorCode, session: $sessionId")
            config.listener?.onError(errorCode)
        }

        override fun onException(sessionId: Int, errorCode: Int) {
            Logger.warn("translate exception : $errorCode, session: $sessionId")
            config.listener?.onError(errorCode)
        }

        /**
         * result is non-null, so toTranslateReply always returns a reply here.
         */
        override fun onResult(result: TransRespone) {
            Logger.debug("translate time:" + (System.currentTimeMillis() - startTime))
            config.listener?.onReply(toTranslateReply(result))
        }
    }
}
