/*
 * Serves language, flag, key, OCR, ISO and translate-pair configuration by obtaining a store and
 * reading its data, mostly through refreshCache. ISO tables are nested three deep: kind, then
 * provider, then language id. getLanguage first reads the language table. When the id is missing
 * there, it goes through the OCR config for that id and builds a Language from the config's
 * providers and the flag's names. parseConfigs warms every store on a background thread.
 */
package fenrorex

import android.content.Context
import android.util.SparseArray
import com.fenrorex.universal.entity.flag.Flag
import com.fenrorex.universal.entity.iso.LanguageISO
import com.fenrorex.universal.entity.key.KeyConfig
import com.fenrorex.universal.entity.language.LangRecognize
import com.fenrorex.universal.entity.language.LangSynthesis
import com.fenrorex.universal.entity.language.LangTranslate
import com.fenrorex.universal.entity.language.Language
import com.fenrorex.universal.entity.ocr.OCRConfig
import com.fenrorex.universal.entity.pair.TranslatePair

/**
 * ISO tables are indexed by kind first: 0 recognition, 1 synthesis, 2 translation.
 */
object LanguageRepository {

    @JvmStatic
    fun getLanguages(context: Context): SparseArray<Language>? {
        // Returns null when the store's cache is null, and getLanguage treats that the same as a
        // missing id.
        return LanguageConfigStore.Provider.obtain(context).refreshCache()
    }

    @JvmStatic
    fun getKeyConfigs(context: Context): SparseArray<KeyConfig>? {
        return KeyConfigStore.Provider.obtain(context).refreshCache()
    }

    private fun getOcrConfig(context: Context, lanId: Int): OCRConfig? {
        // Null when the OCR table is absent or has no entry for lanId, which ends the fallback in
        // getLanguageFallback.
        return getOcrConfigs(context)?.get(lanId)
    }

    @JvmStatic
    fun getOcrConfigs(context: Context): SparseArray<OCRConfig>? {
        return OcrConfigStore.Provider.obtain(context).refreshCache()
    }

    @JvmStatic
    fun getFlag(context: Context, id: Int): Flag? {
        val flags = FlagConfigStore.Provider.obtain(context).refreshCache()
        return flags?.get(id)
    }

    @JvmStatic
    fun getTranslateIso(provider: Int, lanId: Int): LanguageISO? {
        // This lookup has no Context to pass, so it uses getInstance and yields null when that
        // returns null.
        val isoCache = LanguageIsoStore.getInstance()?.refreshCache()
        // For example, getTranslateIso(1, 5) reads table[2][1][5]; any missing level gives null.
        return isoCache?.get(2)?.get(provider)?.get(lanId)
    }

    @JvmStatic
    fun getTranslatePairs(context: Context): List<TranslatePair>? {
        // Reads the pairs field directly rather than through refreshCache.
        return TranslatePairStore.Provider.obtain(context).pairs
    }

    @JvmStatic
    fun getRecognizeIso(provider: Int, lanId: Int): LanguageISO? {
        val isoCache = LanguageIsoStore.getInstance()?.refreshCache()
        val iso = isoCache?.get(0)?.get(provider)?.get(lanId)
        Logger2.info("recognize iso : $iso")
        return iso
    }

    @JvmStatic
    fun getSynthesisIso(provider: Int, lanId: Int): LanguageISO? {
        val isoCache = LanguageIsoStore.getInstance()?.refreshCache()
        val iso = isoCache?.get(1)?.get(provider)?.get(lanId)
        Logger2.info("synthesis iso : $iso")
        return iso
    }

    @JvmStatic
    fun getRecognizeIsoByContext(context: Context, lanId: Int): LanguageISO? {
        val isoCache = LanguageIsoStore.Provider.obtain(context).refreshCache()
        // Always reads provider 0 of the recognition kind, whatever provider the language uses.
        return isoCache?.get(0)?.get(0)?.get(lanId)
    }

    fun getLanguage(context: Context, lanId: Int): Language? {
        val languages = getLanguages(context)
        val language = languages?.get(lanId)
        // If the language table has no entry for lanId, the result comes from the OCR config for
        // that id, or is null if there is none.
        return language ?: getLanguageFallback(context, lanId)
    }

    private fun getLanguageFallback(context: Context, lanId: Int): Language? {
        val ocrConfig = getOcrConfig(context, lanId)
        return if (ocrConfig != null) {
            getLanguageByConfig(context, ocrConfig)
        } else null
    }

    private fun getLanguageByConfig(context: Context, ocrConfig: OCRConfig): Language {
        val lanId = ocrConfig.langId
        val languages = getLanguages(context)
        // The lookup is repeated with ocrConfig.langId, which can differ from the id getLanguage
        // was asked for.
        var language = languages?.get(lanId)
        // create
        if (language == null) {
            // The built language is not stored in any cache, so a missing id is rebuilt on every
            // call.
            language = newLanguage(context, lanId, ocrConfig.ttsProvider, ocrConfig.nmtProvider)
        }
        return language
    }

    private fun buildLanguage(context: Context, lanId: Int, ttsProvider: Int, nmtProvider: Int): Language {
        val language = Language()
        language.id = lanId
        // Without a flag for this id, name and subname keep the defaults Language gives them.
        val flag = getFlag(context, lanId)
        if (flag != null) {
            language.name = flag.name
            language.subname = flag.subname_zh
        }

        val recognition = LangRecognize()
        // A built language always uses recognition provider 0 and stream provider 0; only
        // translation and synthesis come from the OCR config.
        recognition.provider = 0
        recognition.streamProvider = 0
        language.recognition = recognition
        val translate = LangTranslate()
        translate.provider = nmtProvider
        language.translate = translate
        val synthesis = LangSynthesis()
        synthesis.provider = ttsProvider
        language.synthesis = synthesis

        return language
    }

    @JvmStatic
    fun <T> toList(array: SparseArray<T>?): List<T>? {
        // A null array gives size 0, so both null and empty input return null, never an empty
        // list.
        val size = array?.size() ?: 0
        if (size > 0) {
            val last = size - 1
            val list = ArrayList<T>()
            var i = 0
            // Walks indices 0 through last and skips null values, so keys {3: a, 7: null} give
            // [a].
            while (true) {
                val key = array!!.keyAt(i)
                val t = array.get(key)
                if (t != null) list.add(t)
                if (i == last) break
                i++
            }
            return list
        }
        return null
    }

    @JvmStatic
    fun parseConfigs(context: Context) {
        // Returns at once without waiting for the thread; the obtained stores are discarded, so
        // only what obtain does as a side effect remains.
        Thread(object : Runnable {
            override fun run() {
                Logger2.debug("start parser config")
                LanguageConfigStore.Provider.obtain(context)
                FlagConfigStore.Provider.obtain(context)
                KeyConfigStore.Provider.obtain(context)
                OcrConfigStore.Provider.obtain(context)
                LocalLanguageStore.Provider.obtain(context)
                ImageConfigStore.Provider.obtain(context)
                TranslatePairStore.Provider.obtain(context)
                ShortcutConfigStore.Provider.obtain(context)
                LanguageIsoStore.Provider.obtain(context)
                Logger2.debug("finish parser config")
            }
        }).start()
    }

    private fun newLanguage(context: Context, lanId: Int, ttsProvider: Int, nmtProvider: Int): Language {
        return buildLanguage(context, lanId, ttsProvider, nmtProvider)
    }
}
