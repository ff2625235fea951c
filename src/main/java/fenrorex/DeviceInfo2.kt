/*
 * Gathers device facts and small helpers: serial and IMEI lookups with fallbacks, Android ID,
 * Bluetooth address, a language tag, a URL's base, the app version name, MIME type by file name,
 * and 16-bit PCM conversion and gain. The serial lookups chain from the platform API to system
 * properties to a stored preference, with "unknown" as the default. Audio bytes are read as 16-bit
 * samples in native byte order and written back low byte first.
 */
package fenrorex

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import java.net.URLConnection
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.UUID

object DeviceInfo2 {

    private var cachedSerial: String? = null

    /**
     * Whether the native byte order of this device is big-endian.
     */
    private val isBigEndian: Boolean = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN

    /**
     * Computes the level of PCM audio data.
     *
     * @param audio audio data from recorder
     * @return level computed from the 16-bit samples
     */
    fun getAudioLevel(audio: ByteArray): Int {
        return NativeKeyAccess.getVolumeDb(audio.decodeShorts())
    }


    fun randomId(): String {
        // With the four dashes removed, 32 hex characters remain.
        val id = UUID.randomUUID().toString()
        return id.replace("-", "")
    }

    /**
     * Returns Build.SERIAL, or null when it is the placeholder value.
     */
    fun getBuildSerial(): String? {
        if (Build.SERIAL.equals("0123456789ABCDEF", ignoreCase = true)) {
            return null
        }
        return Build.SERIAL
    }


    private fun getSerialFromProperties(context: Context): String? {
        // Falls back from gsm.serial to ro.serialno when the first is null, empty or "unknown";
        // the result may still be null.
        var serial = SystemProps.getProperty(context, "gsm.serial")
        if (serial.isNullOrEmpty() || serial == "unknown") {
            serial = SystemProps.getProperty(context, "ro.serialno")
        }
        return serial
    }

    @SuppressLint("MissingPermission")
    private fun getDeviceSerial(context: Context): String {
        var serial = "unknown"
        // From Android 9, Build.getSerial can throw SecurityException when the app lacks
        // permission, and the catch then tries the system properties.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {// Android 9 以上
            try {
                serial = Build.getSerial()
                if (serial.isNullOrEmpty() || serial == "unknown") {
                    serial = getSerialFromProperties(context) ?: "unknown"
                }
                Logger2.debug("q get serial: $serial")
            } catch (e: Exception) {
                e.printStackTrace()
                getSerialFromProperties(context)?.let {
                    serial = it
                }
            }
        } else {
            // Below Android 9 the order is cachedSerial, then the properties, then Build.SERIAL.
            if (!cachedSerial.isNullOrEmpty()) {
                serial = cachedSerial!!
            } else {
                val propSerial = getSerialFromProperties(context)
                if (!propSerial.isNullOrEmpty()) {
                    serial = propSerial
                } else {
                    serial = Build.SERIAL
                }
            }
        }
        return serial
    }


    @SuppressLint("MissingPermission")
    fun getImei(context: Context): String? {
        var _imei = "unknown"
        try {
            val tm =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Only SecurityException is caught; a null id leaves "unknown".
            val imei = tm.deviceId
            if (imei != null) {
                _imei = imei
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        return _imei
    }

    fun getImeiSlot1(context: Context): String? {
        var _imei = ""
        try {
            val tm =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Slot indexes count from zero, so index 1 is the second slot; below Android M, or
            // when the id is null, the result is an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val imei = tm.getDeviceId(1)
                if (imei != null) {
                    _imei = imei
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        return _imei
    }

    @SuppressLint("MissingPermission")
    fun getDeviceId(context: Context): String {
        var id = getDeviceSerial(context)
        // An invalid serial is replaced by the "serial" preference unless that returns the
        // "invalid" default, in which case the invalid serial is returned as is.
        if (!SerialValidator.isValid(id)) {
            val cache = PrefStore.getString(context, "serial", "invalid")
            if (cache != "invalid") id = cache
        }
        return id
    }


    /**
     * Get bluetooth address of device.
     * <p>Bluetooth address:</p> <br>
     * could be used to identify a device.
     *
     * @return bluetooth address
     */
    @SuppressLint("MissingPermission")
    fun getBluetoothAddress(): String? {
        var address: String? = null
        // Stays null when the device has no Bluetooth adapter.
        BluetoothAdapter.getDefaultAdapter()?.run {
            address = this.address
        }
        return address
    }

    /**
     * Get android id.
     *
     * @param context context
     * @return string of android id, "unknown" when the device has none
     */
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
    }

    /** Get language tag like ja-JP
     * @return tag str.
     */
    fun getLanguageTag(): String? {

        val loc = Locale.getDefault()

        // Some languages gain a fixed region, e.g. ja becomes ja-JP; Chinese keeps only HK or TW,
        // so zh_CN gives zh; unlisted ones such as de pass through as the bare language.
        val language = when (loc.language) {
            "en" -> "en"
            "ja" -> "ja-JP"
            "nl" -> "nl-NL"
            "vi" -> "vi"
            "es" -> "es-ES"
            "fr" -> "fr-FR"
            "ru" -> "ru-RU"
            "it" -> "it-IT"
            "pt" -> "pt-PT"
            "zh" -> {
                when (loc.country) {
                    "HK" -> "zh-HK"
                    "TW" -> "zh-TW"
                    else -> "zh"
                }
            }
            "ko" -> "ko-KR"
            else -> loc.language
        }
        return language
    }

    /**
     * Get BaseUrl from url
     *
     * @param url url
     * @return url base
     */
    fun getUrlBase(url: String): String {
        var baseUrl = ""
        var url = url
        val proEnd = url.indexOf("://")

        if (proEnd != -1) {
            baseUrl += url.substring(0, proEnd + 3)
            url = url.substring(proEnd + 3)
        }

        val pathStart = url.indexOf("/")
        if (pathStart != -1) {
            url = url.substring(0, pathStart + 1)
        }
        baseUrl += url
        return baseUrl
    }

    /** Get app version name.
     *
     * @return app version.
     */
    fun getVersionName(content: Context): String? {
        // Null when the package is not found or has no version name.
        var versionName: String? = null
        val pm = content.packageManager
        try {
            val pi = pm.getPackageInfo(content.packageName, 0)
            versionName = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()

        }

        return versionName
    }


    /**
     * BYTE ARRAY <--> SHORT ARRAY
     */

    private fun ByteArray.decodeShorts(): ShortArray {
        // size / 2 drops an odd last byte, e.g. 5 bytes give 2 samples.
        val ret = ShortArray(this.size / 2)
        ByteBuffer.wrap(this).order(ByteOrder.nativeOrder()).asShortBuffer().get(ret)
        return ret
    }

    fun toShortArray(byteArray: ByteArray): ShortArray {
        return byteArray.decodeShorts()
    }

    fun getMimeType(path: String): String {
        // Looks up by file extension only; unknown types get application/octet-stream.
        val fileNameMap = URLConnection.getFileNameMap()
        val type = fileNameMap.getContentTypeFor(path)
        return type ?: "application/octet-stream"
    }

    fun applyGain(pcmAudio: ByteArray, k: Int): ByteArray {
        val buffer = toShortArray(pcmAudio)
        val len = buffer.size
        for (i in 0 until len) {
            // The product is computed as Int, so it can pass 16 bits before clamping: 20000 * 2 =
            // 40000 is stored as 32767.
            val e = buffer[i] * k
            if (e in -32768..32767) {
                buffer[i] = e.toShort()
            } else if (e > 32767) {
                buffer[i] = 32767
                Logger2.debug("pcm out of range +")
            } else if (e < -32768) {
                buffer[i] = -32768
                Logger2.debug("pcm out of range -")
            }
        }
        val bytes = buffer.encodeBytes()
        return bytes
    }

    private fun ShortArray.encodeBytes(): ByteArray {
        val out = ByteArray(size * 2)
        for (i in indices) {
            out[i * 2] = this[i].toByte()
            // Low byte first whatever the device order: 0x1234 becomes 0x34 then 0x12.
            out[i * 2 + 1] = (this[i].toInt() shr 8).toByte()
        }
        return out
    }
}
