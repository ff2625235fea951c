/*
 * Translates a TransRequest inside a Runnable. TranslateTask picks a provider id, in order, from
 * the request's default, a configured translate pair, or the two languages' own translate
 * providers. It then routes that id and checks the registered sources. When source and target map
 * to the same ISO code, the text is returned unchanged. Otherwise the registered TransResultSource
 * is called, with at most one retry, and failures are reported. Results and errors reach listener,
 * and sessions holds each request while its task runs.
 */
package fenrorex

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import com.fenrorex.universal.entity.iso.LanguageISO
import com.fenrorex.universal.entity.language.Language
import com.fenrorex.universal.entity.logger.ExceptionBody
import com.fenrorex.universal.entity.translate.Result
import com.fenrorex.universal.entity.translate.TransRequest
import com.fenrorex.universal.entity.translate.TransRespone
import com.fenrorex.universal.entity.translate.TransResult
import java.util.concurrent.ThreadPoolExecutor

/**
 * Picks a translation provider for a request and delivers the result to the listener.
 */
class TranslateManager(internal val context: Context) {
    /**
     * Maps a provider id to its source. init leaves it empty and nothing in this class adds to it,
     * so sources must be put in from outside before tasks run.
     */
    val providers: SparseArray<TransResultSource>

    /**
     * Requests being translated, by session.
     */
    val sessions = SparseArray<TransRequest>()

    /**
     * Callback interface for results and errors
     */
    var listener: TranslateCallback2? = null


    init {
        providers = SparseArray()
    }

    /**
     * Only the six listed codes go through onException. Every other code, 59001 and
     * 59003 included, goes to onError. Nothing is delivered while listener is null.
     */
    internal fun dispatchError(session: Int, error: Int) {
        if (error == 58000 || error == 58001
                || error == 54004 || error == 54001 || error == 52002 || error == 52003) {
            if (listener != null) {
                listener!!.onException(session, error)
            }
        } else {
            if (listener != null) {
                listener!!.onError(session, error)
            }
        }
    }

    /**
     * spid and tpid are used only in the report text. A missing source is reported under module 3
     * and returns null, and callers then treat that as no result.
     */
    internal fun getProvider(provider: Int, spid: Int, tpid: Int): TransResultSource? {
        val source = providers.get(provider)
        if (source == null) {
            val reportBody = ExceptionBody()
            reportBody.modules = 3
            var detail = "Provider " + provider
            detail += " does not support src language "
            detail += "$spid, dst language : $tpid"
            reportBody.detail = detail
            ErrorReporter.report(reportBody)
        }
        return source
    }

    class TranslateTask(private val manager: TranslateManager, private val transRequest: TransRequest) : Runnable {

        override fun run() {
            // Start time, used only for the timing log near the end.
            val start = SystemClock.uptimeMillis()
            // source and target language
            val request = transRequest
            // A second request with the same session replaces the first here, and the removal at
            // the end drops it for both.
            manager.sessions.put(request.session, request)
            // A missing source language gives -1, which skips the pair lookup and the
            // same-language check.
            var spid = request.srcLang?.id ?: -1
            val tpid: Int = request.dstLang.id
            // translate priority provider setting
            var priority: Int = request.defaultProvider
            // Retry target defaults to 17 and becomes 2 only when the failing provider is 17
            // itself.
            var retryProvider = 17
            // A non-negative default that ProviderSupport accepts is used as is, with no pair
            // lookup and no routing; otherwise the provider is chosen again below.
            if (priority < 0 || !ProviderSupport.supports(priority, spid, tpid)) {
                if (spid != -1) {
                    priority = -1
                    // a configured pair may name the engine for this direction or the reverse one
                    val pairs = LanguageRepository.getTranslatePairs(manager.context)
                    if (pairs != null && pairs.isNotEmpty()) {
                        // The first matching pair in list order wins. A forward match (src to dst)
                        // uses engine, and a reverse match uses reverse.
                        for (pair in pairs) {
                            if (pair.src == spid && pair.dst == tpid) {
                                priority = pair.engine
                                break
                            }
                            if (pair.dst == spid && pair.src == tpid) {
                                priority = pair.reverse
                                break
                            }
                        }
                    }
                    Logger2.info("priority engine $priority, src: $spid, dst: $tpid")
                } else {
                    priority = -1
                }
                // For example, if both languages use provider 3, then 3 is chosen. If they use 3
                // and 5, the first ProviderSupport entry with id 3 or 5 that supports the
                // direction is chosen, and 17 is used if none does.
                if (priority == -1) {
                    val srcProvider: Int = request.srcLang?.translate?.provider ?: 17
                    val dstProvider: Int = request.dstLang.translate?.provider ?: 17
                    if (srcProvider == dstProvider) {
                        priority = srcProvider
                    } else {
                        val providers = ProviderSupport.getEntries()
                        for (entry in providers) {
                            if (srcProvider == entry.providerId || dstProvider == entry.providerId) {
                                if (ProviderSupport.supports(entry.providerId, spid, tpid)) {
                                    priority = entry.providerId
                                    break
                                }
                            }
                        }
                    }
                    if (priority == -1) priority = 17
                }
                // Provider 7 is never routed; other ids go through ProviderRouter.
                val routed = if (priority != 7) {
                    ProviderRouter.route(priority, spid, request.dstLang.id)
                } else {
                    priority
                }
                // the routed provider is used only if it is registered
                if (manager.providers.get(routed) != null) {
                    priority = routed
                }
            }
            Logger2.debug("translate provider : $priority")
            var isTranslateSameLang = false
            if (spid >= 0) {
                // providers 4, 20, 16 and 17 are looked up under provider 1
                val isoProvider = if (priority == 4 || priority == 20 || priority == 16 || priority == 17) 1 else priority
                // The check counts only when the source ISO language is non-null and equal to the
                // target's; a null source code never matches.
                val iso: LanguageISO? = LanguageRepository.getTranslateIso(isoProvider, request.srcLang!!.id)
                var stext: String? = null
                if (iso != null) {
                    stext = iso.language
                }
                val iso1: LanguageISO? = LanguageRepository.getTranslateIso(isoProvider, request.dstLang.id)
                var dtext: String? = null
                if (iso1 != null) {
                    dtext = iso1.language
                }
                isTranslateSameLang = stext != null && stext == dtext
                if (isTranslateSameLang) {
                    Logger2.debug("translate src language equal dst language")
                }
            }
            var result: TransResult? = null
            if (isTranslateSameLang) {
                Logger2.debug("The translation language is the same and returns directly")
                // Returns the input text as its own translation with error code 0; each name uses
                // that language's own translate provider, -1 when the source has none.
                result = TransResult(request.session, Companion.getLanguageName(request.srcLang!!, request.srcLang?.translate?.provider ?: -1),
                        Companion.getLanguageName(request.dstLang, request.dstLang.translate.provider), 0, "",
                        arrayOf(Result(request.text, request.text)))
            } else {
                spid = request.srcLang?.id ?: -1
                // Provider 7 is called only when both ids are 0 or 108; any other pair leaves
                // result null and ends as error 59003.
                if (priority != 7) {
                    val provider: TransResultSource? = manager.getProvider(priority, spid, tpid)
                    Logger2.info("translate provider : $priority, translate : $provider")
                    if (provider != null) {
                        result = provider.getResult(request)
                    }
                    if (result == null || result.error_code != 0) {
                        // No retry only when 13 failed and 13 was the request's own default; 13
                        // reached through the pair or routing steps is still retried.
                        if (priority == 13 && priority == request.defaultProvider) {
                            Logger2.info("classiii translate failure, Don't try again")
                        } else {
                            // retry
                            Logger2.info("translate failure, code : " + result?.error_code)
                            //query net status.
                            if (ConnectionManager.isNetworkAvailable()) {
                                // Without a network there is no retry, and priority keeps the
                                // failed provider.
                                if (priority == 17) {
                                    retryProvider = 2
                                }
                                Logger2.info("retry translate, provider : $retryProvider")
                                val p = manager.getProvider(retryProvider, spid, tpid)
                                if (p != null) {
                                    result = p.getResult(request)
                                } else {
                                    result = null
                                }
                                // Later reporting and markFailed name the retry provider, not the
                                // one that failed first.
                                priority = retryProvider
                            }
                        }
                    }
                } else if ((spid == 108 || spid == 0) && (tpid == 108 || tpid == 0)) {
                    val provider: TransResultSource? = manager.getProvider(priority, spid, tpid)
                    Logger2.info("translate provider : $priority, translate : $provider")
                    if (provider != null) {
                        result = provider.getResult(request)
                    }
                }
                // Both names use the target language with priority, and 59003 marks that no
                // provider returned a result.
                if (result == null) {
                    result = TransResult(request.session,
                            Companion.getLanguageName(request.dstLang, priority),
                            Companion.getLanguageName(request.dstLang, priority), 59003)
                }
                // Report the failure
                if (result.error_code != 0) {
                    // markFailed is called only for codes that isProviderError accepts; the report
                    // below is sent for every nonzero code.
                    if (ProviderRouter.isProviderError(result.error_code)) {
                        ProviderRouter.markFailed(priority)
                    }
                    val reportBody = ExceptionBody()
                    reportBody.modules = 3
                    var detail = "translate failure, error code : " + result.error_code
                    detail += ", provider : " + priority + ", source language : " + spid
                    detail += ", target language : " + tpid
                    detail += ";network info : " + NetworkMonitor.getInfo() + " "
                    reportBody.detail = detail
                    ErrorReporter.report(reportBody)
                }
            }
            var responeResult: TransRespone? = null
            // Segments are joined with newlines and the prefix starts the first line: prefix "A:"
            // with segments "x" and "y" gives "A:x\ny".
            if (result != null && result.error_code == 0) {
                val ret = result.trans_result
                if (ret != null) {
                    val builder = StringBuilder(request.prefix ?: "")
                    var isStart = true
                    for (r in ret) {
                        if (!isStart) {
                            builder.append("\n")
                        }
                        builder.append(r.dst)
                        isStart = false
                    }
                    var transResult = builder.toString()
                    if (!TextUtils.isEmpty(transResult)) {
                        // Order matters: &#38; is decoded before &#60; and &#62;, so "&#38;#60;"
                        // ends as "<".
                        transResult = transResult.replace("&#34;".toRegex(), "\"")
                                .replace("&#39;".toRegex(), "'")
                                .replace("&#38;".toRegex(), "&")
                                .replace("&#60;".toRegex(), "<")
                                .replace("&#62;".toRegex(), ">")
                    }
                    responeResult = TransRespone(request.session, request.srcLang,
                            request.dstLang, transResult, request.text)
                } else {
                    // Error code 0 but no trans_result is turned into error 59001.
                    Logger2.error("translate result is null")
                    manager.dispatchError(request.session, 59001)
                }
            } else if (result != null) {
                Logger2.error("translate failure, code = " + result.error_code)
                // The provider's own code is passed on, and dispatchError decides between
                // onException and onError.
                manager.dispatchError(request.session, result.error_code)
            }
            if (responeResult != null) {
                responeResult.srcText = request.text
            }
            Logger2.info("translate time : " + (SystemClock.uptimeMillis() - start))
            // The session is removed before onResult runs, while errors were dispatched earlier
            // with the session still present.
            manager.sessions.remove(request.session)
            if (responeResult != null) {
                if (manager.listener != null) {
                    manager.listener!!.onResult(responeResult)
                }
            }
        }
    }

    companion object {

        /**
         * Each access asks ExecutorManager again; nothing is cached here.
         */
        @JvmStatic
        val executor: ThreadPoolExecutor
            get() = ExecutorManager.getInstance().getTranslateExecutor()

        private fun getLanguageName(language: Language, provider: Int): String {
            // Uses the provider id as given, without the mapping to 1 used in the same-language
            // check, and yields "" when no ISO or ISO language exists.
            val iso: LanguageISO? = LanguageRepository.getTranslateIso(provider, language.id)
            var name = ""
            if (iso != null && iso.language != null) {
                name = iso.language
            }
            return name
        }
    }


}
