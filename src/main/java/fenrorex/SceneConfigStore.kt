/*
 * ConfigCache for scene settings from mono_scene_config.json. parseCache reads a SceneBean via
 * loadConfig and indexes its config list by each section's provider, and onCacheLoaded broadcasts
 * com.fenrorex.universal.SceneConfigChange. obtain hands out one shared instance, but the
 * constructor is public, so separately built stores can exist alongside it.
 */
package fenrorex

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import com.fenrorex.universal.entity.scene.SceneBean
import com.fenrorex.universal.entity.scene.SceneConfig
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

class SceneConfigStore(context: Context) : ConfigCache<SceneConfig>(context) {

    override fun onCacheLoaded() {
        contextRef.get()?.sendBroadcast(Intent("com.fenrorex.universal.SceneConfigChange"))
    }

    override fun parseCache(): SparseArray<SceneConfig> {
        val cache = SparseArray<SceneConfig>()
        contextRef.get()?.let {
            val config = loadConfig<SceneBean>(it,
                    object : TypeToken<SceneBean>() {}.type) ?: return cache
            val configs = config.config
            if (configs != null && !configs.isEmpty()) {
                for (section in configs) {
                    // A duplicate provider replaces the earlier section.
                    cache.put(section.provider, section)
                }
            }else{
                // This is logged for both a null and an empty list, and the returned cache is
                // empty either way.
                Logger2.debug("scene config is null")
            }
        }
        return cache
    }

    override val fileName: String
        get() = "mono_scene_config.json"

    companion object Provider {
        private var instance: SceneConfigStore? = null

        fun obtain(context: Context): SceneConfigStore {
            if (instance == null) {
                synchronized(SceneConfigStore::class.java) {
                    if (instance == null) {
                        instance = SceneConfigStore(context.applicationContext)
                    }
                }
            }
            // 上下文已被回收时重新设置
            if (instance?.contextRef?.get() == null) {
                // Only a cleared weak reference is replaced, and it is replaced with the caller's
                // context as given.
                instance?.contextRef = WeakReference(context)
            }
            return instance!!
        }
    }
}
