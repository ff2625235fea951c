package fenrorex

import android.content.Context
import android.util.SparseArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

/**
 * Entries of mono_image_config.json, keyed by their "id".
 */
class ImageConfigStore private constructor(context: Context) : ConfigCache<JsonObject>(context) {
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
        get() = "mono_image_config.json"

    companion object Provider {
        private var instance: ImageConfigStore? = null

        /**
         * The instance made by the first obtain, or null before it.
         */
        @JvmStatic
        fun getInstance(): ImageConfigStore? = instance

        @JvmStatic
        fun obtain(context: Context): ImageConfigStore {
            if (instance == null) {
                synchronized(ImageConfigStore::class.java) {
                    if (instance == null) {
                        instance = ImageConfigStore(context.applicationContext)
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
