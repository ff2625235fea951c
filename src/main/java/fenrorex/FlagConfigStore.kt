package fenrorex

import android.content.Context
import android.util.SparseArray
import com.fenrorex.universal.entity.flag.Flag
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

/**
 * Language names of mono_flag_config.json, keyed by language id.
 */
class FlagConfigStore private constructor(context: Context) : ConfigCache<Flag>(context) {
    override fun onCacheLoaded() {}

    override fun parseCache(): SparseArray<Flag> {
        val cache = SparseArray<Flag>()
        contextRef.get()?.let {
            val items = loadConfig<List<Flag>>(it, object : TypeToken<List<Flag>>() {}.type) ?: return cache
            for (item in items) {
                cache.put(item.id, item)
            }
        }
        return cache
    }

    override val fileName: String
        get() = "mono_flag_config.json"

    companion object Provider {
        @Volatile
        private var instance: FlagConfigStore? = null

        /**
         * The instance made by the first obtain, or null before it.
         */
        @JvmStatic
        fun getInstance(): FlagConfigStore? = instance

        @JvmStatic
        fun obtain(context: Context): FlagConfigStore {
            if (instance == null) {
                synchronized(FlagConfigStore::class.java) {
                    if (instance == null) {
                        instance = FlagConfigStore(context.applicationContext)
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
