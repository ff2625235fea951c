/*
 * Singleton ConfigCache for shortcuts from mono_shortcut_config.json. parseCache reads a
 * ShortcutBean via loadConfig, keeps the bean and its list in fields, and indexes the shortcuts by
 * index, while onCacheLoaded broadcasts com.fenrorex.universal.ShortcutChange. A missing context,
 * a null bean, or a null or empty list each log a message and yield an empty cache.
 */
package fenrorex

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import com.fenrorex.universal.entity.shortcut.Shortcut
import com.fenrorex.universal.entity.shortcut.ShortcutBean
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

class ShortcutConfigStore private constructor(context: Context) : ConfigCache<Shortcut>(context) {
    private var shortcuts: List<Shortcut>? = null
    /**
     * Overwritten on every parse that has a context, including with null when loading fails.
     */
    private var bean: ShortcutBean? = null

    override fun onCacheLoaded() {
        contextRef.get()?.sendBroadcast(Intent("com.fenrorex.universal.ShortcutChange"))
    }

    override fun parseCache(): SparseArray<Shortcut> {
        val cache = SparseArray<Shortcut>()
        contextRef.get()?.let {
            bean = loadConfig(it,
                    object : TypeToken<ShortcutBean>() {}.type)
            if (bean==null){
                Logger2.debug("shortcuts bean is null")
                // Because let is inlined, this returns from parseCache itself and skips the list
                // handling.
                return cache
            }
            shortcuts = bean?.config
            if (shortcuts != null && !shortcuts!!.isEmpty()) {
                for (shortcut in shortcuts!!) {
                    // Shortcuts that share an index keep only the last one.
                    cache.put(shortcut.index, shortcut)
                }
            }else{
                Logger2.debug("shortcuts config is null")
            }
        }?:Logger2.debug("shortcuts context is null")

        return cache
    }

    override val fileName: String
        get() = "mono_shortcut_config.json"

    companion object Provider {
        private var instance: ShortcutConfigStore? = null

        fun obtain(context: Context): ShortcutConfigStore {
            if (instance == null) {
                synchronized(ShortcutConfigStore::class.java) {
                    if (instance == null) {
                        instance = ShortcutConfigStore(context.applicationContext)
                    }
                }
            }
            // 上下文已被回收时重新设置
            if (instance?.contextRef?.get() == null) {
                instance?.contextRef = WeakReference(context)
            }
            return instance!!
        }
    }

}
