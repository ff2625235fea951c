package fenrorex

import android.content.Context
import android.util.SparseArray
import com.fenrorex.universal.entity.iso.LanguageISO
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

/**
 * Provider language codes of mono_language_iso_config.json: kind, then provider, then language id.
 */
class LanguageIsoStore private constructor(context: Context) : ConfigCache<SparseArray<SparseArray<LanguageISO>>>(context) {
    override fun onCacheLoaded() {}

    override fun parseCache(): SparseArray<SparseArray<SparseArray<LanguageISO>>> {
        val cache = SparseArray<SparseArray<SparseArray<LanguageISO>>>()
        contextRef.get()?.let {
            val items = loadConfig<List<LanguageISO>>(it, object : TypeToken<List<LanguageISO>>() {}.type) ?: return cache
            // kind (0 recognition, 1 synthesis, 2 translation) -> provider -> language id
            for (item in items) {
                val kind = cache.get(item.kind) ?: SparseArray<SparseArray<LanguageISO>>().also { k -> cache.put(item.kind, k) }
                val provider = kind.get(item.provider) ?: SparseArray<LanguageISO>().also { p -> kind.put(item.provider, p) }
                provider.put(item.id, item)
            }
        }
        return cache
    }

    override val fileName: String
        get() = "mono_language_iso_config.json"

    companion object Provider {
        @Volatile
        private var instance: LanguageIsoStore? = null

        /**
         * The instance made by the first obtain, or null before it.
         */
        @JvmStatic
        fun getInstance(): LanguageIsoStore? = instance

        @JvmStatic
        fun obtain(context: Context): LanguageIsoStore {
            if (instance == null) {
                synchronized(LanguageIsoStore::class.java) {
                    if (instance == null) {
                        instance = LanguageIsoStore(context.applicationContext)
                    }
                }
            }
            if (instance?.contextRef?.get() == null) {
                instance?.contextRef = WeakReference(context)
            }
            return instance!!
        }
    }
}
