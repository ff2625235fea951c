/*
 * Singleton ConfigCache for module settings from mono_module_config.json. parseCache loads a
 * ModuleBean through loadConfig and indexes its Module list by each entry's module field, and
 * onCacheLoaded broadcasts com.fenrorex.universal.ModuleChange. obtain creates the instance once
 * from the application context and re-points the weak context when it has been cleared.
 */
package fenrorex

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import com.fenrorex.universal.entity.module.Module
import com.fenrorex.universal.entity.module.ModuleBean
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

class ModuleConfigStore private constructor(context: Context) : ConfigCache<Module>(context) {
    /**
     * Holds the last parsed module list, which stays unchanged when loadConfig returns null.
     */
    private var modules: List<Module>? = null

    override fun onCacheLoaded() {
        contextRef.get()?.sendBroadcast(Intent("com.fenrorex.universal.ModuleChange"))
    }

    override fun parseCache(): SparseArray<Module> {
        val cache = SparseArray<Module>()
        contextRef.get()?.let {
            val config = loadConfig<ModuleBean>(it,
                    object : TypeToken<ModuleBean>() {}.type) ?: return cache
            modules = config.config
            if (modules != null && !modules!!.isEmpty()) {
                for (module in modules!!) {
                    // A repeated module id overwrites the earlier entry, so the last one in the
                    // list wins.
                    cache.put(module.module, module)
                }
            }
        }

        return cache
    }

    override val fileName: String
        get() = "mono_module_config.json"

    companion object Provider {
        private var instance: ModuleConfigStore? = null

        fun obtain(context: Context): ModuleConfigStore {
            if (instance == null) {
                synchronized(ModuleConfigStore::class.java) {
                    if (instance == null) {
                        instance = ModuleConfigStore(context.applicationContext)
                    }
                }
            }
            // 上下文已被回收时重新设置
            if (instance?.contextRef?.get() == null) {
                // The replacement holds the caller's context as given, not its application
                // context.
                instance?.contextRef = WeakReference(context)
            }
            return instance!!
        }
    }

}
