package fenrorex

import android.content.Context
import android.util.SparseArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

/**
 * Entries of mono_local_language.json, keyed by their "id".
 */
class LocalLanguageStore private constructor(context: Context) : ConfigCache<JsonObject>(context) {
    override fun onCacheLoaded() {}

    override fun parseCache(): SparseArray<JsonObject> {
        val cache = SparseArray<JsonObject>()
        contextRef.get()?.let {
            val items = loadConfig<List<JsonObject>>(it, object : TypeToken<List<JsonObject>>() {}.type) ?: return cache
            for (item in items) {
                cache.put(item.get("id")?.asInt ?: cache.size(), item)
            }
        }
        return cache
    }

    override val fileName: String
        get() = "mono_local_language.json"

    companion object Provider {
        private var instance: LocalLanguageStore? = null

        /**
         * The instance made by the first obtain, or null before it.
         */
        @JvmStatic
        fun getInstance(): LocalLanguageStore? = instance

        @JvmStatic
        fun obtain(context: Context): LocalLanguageStore {
            if (instance == null) {
                synchronized(LocalLanguageStore::class.java) {
                    if (instance == null) {
                        instance = LocalLanguageStore(context.applicationContext)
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
