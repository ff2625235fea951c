/*
 * Holds a parsed config table in a SparseArray that subclasses build in parseCache, and gives them
 * loadConfig to read a JSON file with Gson. The constructor fills the table at once. refreshCache
 * re-parses only when the table is null, empty or flagged stale, and invalidate sets that flag,
 * re-parses and then calls onCacheLoaded.
 */
package fenrorex

import android.content.Context
import android.util.SparseArray

import com.fenrorex.universal.gson.GsonFactory

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

abstract class ConfigCache<T>(context: Context) {
    /**
     * Weak, so get() can return null once the Context has been collected.
     */
    var contextRef: WeakReference<Context>

    private var cache: SparseArray<T>? = null

    /**
     * Cleared after every re-parse; compareAndSet in invalidate lets one caller at a time start a
     * rebuild.
     */
    private val refreshNeeded = AtomicBoolean(false)

    init {
        this.contextRef = WeakReference(context)
        refreshCache()
    }

    fun refreshCache(): SparseArray<T>? {
        // Elvis binds tighter than <=, so a null table counts as size 0 and gets parsed; a
        // non-empty table is reused unless the flag is set.
        if (cache?.size() ?: 0 <= 0 || refreshNeeded.get()) {
            cache = parseCache()
            refreshNeeded.set(false)
        }
        return cache
    }

    abstract fun onCacheLoaded()

    abstract fun parseCache(): SparseArray<T>

    fun invalidate() {
        // A call made while the flag is already true returns without re-parsing or notifying.
        if (refreshNeeded.compareAndSet(false, true)) {
            cache = refreshCache()
            onCacheLoaded()
        }
    }

    abstract val fileName: String

    /**
     * Reads fileName from the files directory, first seeding it from the asset app/<fileName> or
     * else <fileName>; returns null when no copy exists or when reading or parsing throws.
     */
    fun <R> loadConfig(context: Context, typeOfT: Type): R? {
        try {
            var fileIs: FileInputStream? = null
            var dataFile: File? =
                File(StoragePaths.getFilesDirPath(context), fileName)
            if (!dataFile!!.exists()) {
                dataFile = copyAssetToFile(context, "app/$fileName")
                if (dataFile == null) {
                    Logger2.debug("default load from assets")
                    dataFile = copyAssetToFile(context, fileName)
                } else {
                    Logger2.debug("default load from app")
                }
            }
            if (dataFile == null) {
                return null
            }

            fileIs = FileInputStream(dataFile)
            try {
                val r = InputStreamReader(fileIs)
                val result = GsonFactory.getGson()!!.fromJson<R>(r, typeOfT)
                r.close()

                return result
            } catch (e: Exception) {
                Logger2.error(e, "parser config : $fileName")
            } finally {
                try {
                    fileIs!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            Logger2.error(e, "parser config : $fileName")
        }

        return null
    }

    /**
     * Writes the asset at path over fileName in the files directory in 4 KiB chunks, whatever path
     * is; any exception yields null after both streams are closed.
     */
    private fun copyAssetToFile(context: Context, path: String): File? {
        var inStream: InputStream? = null
        var oStream: FileOutputStream? = null
        try {
            inStream = context.assets.open(path)
            val newFile =
                File(StoragePaths.getFilesDirPath(context), fileName)
            if (!newFile.exists()) {
                newFile.createNewFile()
            }
            oStream = FileOutputStream(newFile)

            val buffer = ByteArray(1024 * 4)
            var read: Int
            while (true) {
                read = inStream!!.read(buffer)
                if (read <= 0) {
                    break
                }
                oStream.write(buffer, 0, read)
                oStream.flush()
            }
            return newFile

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                oStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return null
    }
}
