package fenrorex

import android.content.Context
import android.util.SparseArray
import com.fenrorex.universal.entity.language.Language
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

/**
 * The languages of mono_language_config.json, keyed by id.
 */
class LanguageConfigStore private constructor(context: Context) : ConfigCache<Language>(context) {
    override fun onCacheLoaded() {}

    override fun parseCache(): SparseArray<Language> {
        val cache = SparseArray<Language>()
        contextRef.get()?.let {
            val items = loadConfig<List<Language>>(it, object : TypeToken<List<Language>>() {}.type) ?: return cache
            for (item in items) {
                cache.put(item.id, item)
            }
        }
        return cache
    }

    override val fileName: String
        get() = "mono_language_config.json"

    companion object Provider {
        @Volatile
        private var instance: LanguageConfigStore? = null

        /**
         * The instance made by the first obtain, or null before it.
         */
        @JvmStatic
        fun getInstance(): LanguageConfigStore? = instance

        @JvmStatic
        fun obtain(context: Context): LanguageConfigStore {
            if (instance == null) {
                synchronized(LanguageConfigStore::class.java) {
                    if (instance == null) {
                        instance = LanguageConfigStore(context.applicationContext)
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
