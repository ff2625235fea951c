/*
 * Singleton ConfigCache for translation language pairs from mono_translate_pair_config.json.
 * parseCache reads a TranslatePairBean via loadConfig, keys each non-null pair by its list
 * position and also collects the pairs into the public pairs list, while onCacheLoaded broadcasts
 * com.fenrorex.universal.TranslatePairChange. obtain builds the instance once and re-points a
 * cleared weak context.
 */
package fenrorex

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import com.fenrorex.universal.entity.pair.TranslatePair
import com.fenrorex.universal.entity.pair.TranslatePairBean
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

class TranslatePairStore private constructor(context: Context) : ConfigCache<TranslatePair>(context) {
    /**
     * This is rebuilt only when the parsed list is non-empty; otherwise the previous list, or
     * null, stays.
     */
    var pairs: MutableList<TranslatePair>? = null

    companion object Provider {
        private var instance: TranslatePairStore? = null

        fun obtain(context: Context): TranslatePairStore {
            if (instance == null) {
                synchronized(TranslatePairStore::class.java) {
                    if (instance == null) {
                        instance = TranslatePairStore(context.applicationContext)
                    }
                }
            }
            // 上下文已被回收时重新设置
            if (instance?.contextRef?.get() == null) {
                // This uses the caller's context as given rather than its application context.
                instance?.contextRef = WeakReference(context)
            }
            return instance!!
        }
    }

    override fun onCacheLoaded() {
        contextRef.get()?.sendBroadcast(Intent("com.fenrorex.universal.TranslatePairChange"))
    }

    override fun parseCache(): SparseArray<TranslatePair> {
        val cache = SparseArray<TranslatePair>()
        contextRef.get()?.let {
            val config = loadConfig<TranslatePairBean>(it,
                    object : TypeToken<TranslatePairBean>() {}.type) ?: return cache
            val configs = config.config
            if (configs != null && !configs.isEmpty()) {
                pairs = ArrayList()
                // Null entries are skipped but still use up an index, so [a, null, b] yields keys
                // 0 and 2 while pairs holds [a, b].
                config.config.forEachIndexed { i, tranLangPair ->
                    tranLangPair?.let {
                        cache.put(i, tranLangPair)
                        pairs?.add(tranLangPair)
                    }
                }
            }
        }
        return cache
    }

    override val fileName: String
        get() = "mono_translate_pair_config.json"
}
