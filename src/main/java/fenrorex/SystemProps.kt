package fenrorex

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads android.os.SystemProperties by reflection.
 */
object SystemProps {
    @JvmStatic
    fun getProperty(context: Context, key: String): String? {
        return try {
            val cls = context.classLoader.loadClass("android.os.SystemProperties")
            cls.getMethod("get", String::class.java).invoke(null, key) as String?
        } catch (e: Exception) {
            null
        }
    }
}

object SerialValidator {
    /**
     * A serial is usable when it is not empty, not "unknown" and not all zeros.
     */
    @JvmStatic
    fun isValid(serial: String?): Boolean {
        return !serial.isNullOrBlank() && !"unknown".equals(serial, true) && serial.any { it != '0' }
    }
}

object PrefStore {
    private const val PREFS_NAME = ".fenrorex.xml"

    private fun prefs(context: Context): SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context, key: String, default: String): String = prefs(context).getString(key, default) ?: default
}
