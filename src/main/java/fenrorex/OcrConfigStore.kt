/*
 * Singleton ConfigCache for OCR settings from mono_ocr_config.json. parseCache reads an OCRBean
 * via loadConfig and indexes its ocr list by langId, returning an empty cache when the context,
 * bean or list is missing, and onCacheLoaded broadcasts com.fenrorex.universal.OCRConfigChange.
 */
package fenrorex

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import com.fenrorex.universal.entity.ocr.OCRBean
import com.fenrorex.universal.entity.ocr.OCRConfig
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

class OcrConfigStore private constructor(context: Context) : ConfigCache<OCRConfig>(context) {
    override fun onCacheLoaded() {
        contextRef.get()?.sendBroadcast(Intent("com.fenrorex.universal.OCRConfigChange"))
    }

    override fun parseCache(): SparseArray<OCRConfig> {
        val cache = SparseArray<OCRConfig>()
        contextRef.get()?.let {
            val config = loadConfig<OCRBean>(it,
                    object : TypeToken<OCRBean>() {}.type) ?: return cache
            val ocrs = config.ocr ?: return cache
            if (!ocrs.isEmpty()) {
                for (ocr in ocrs) {
                    // Entries that share a langId collapse to the last one.
                    cache.put(ocr.langId, ocr)
                }
            }
        }
        return cache
    }

    override val fileName: String
        get() = "mono_ocr_config.json"

    companion object Provider {
        /**
         * Volatile so that a thread reading instance outside the synchronized block sees the fully
         * constructed store.
         */
        @Volatile
        private var instance: OcrConfigStore? = null

        fun obtain(context: Context): OcrConfigStore {
            if (instance == null) {
                synchronized(OcrConfigStore::class.java) {
                    if (instance == null) {
                        instance = OcrConfigStore(context.applicationContext)
                    }
                }
            }
            // 上下文已被回收时重新设置
            if (instance?.contextRef?.get() == null) {
                // This swaps in the caller's context only when the weak reference was cleared, and
                // it is not converted to the application context.
                instance?.contextRef = WeakReference(context)
            }
            return instance!!
        }
    }
}
