package fenrorex

import android.content.Context
import android.util.SparseArray
import com.fenrorex.universal.entity.key.KeyConfig
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

/**
 * Provider keys of mono_key_config.json, keyed by id.
 */
class KeyConfigStore private constructor(context: Context) : ConfigCache<KeyConfig>(context) {
    override fun onCacheLoaded() {}

    override fun parseCache(): SparseArray<KeyConfig> {
        val cache = SparseArray<KeyConfig>()
        contextRef.get()?.let {
            val items = loadConfig<List<KeyConfig>>(it, object : TypeToken<List<KeyConfig>>() {}.type) ?: return cache
            for (item in items) {
                cache.put(item.id, item)
            }
        }
        return cache
    }

    override val fileName: String
        get() = "mono_key_config.json"

    companion object Provider {
        @Volatile
        private var instance: KeyConfigStore? = null

        /**
         * The instance made by the first obtain, or null before it.
         */
        @JvmStatic
        fun getInstance(): KeyConfigStore? = instance

        @JvmStatic
        fun obtain(context: Context): KeyConfigStore {
            if (instance == null) {
                synchronized(KeyConfigStore::class.java) {
                    if (instance == null) {
                        instance = KeyConfigStore(context.applicationContext)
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
