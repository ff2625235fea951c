package fenrorex

import android.content.Context
import android.telephony.TelephonyManager
import java.net.NetworkInterface

/**
 * SIM source and network interface helpers.
 */
object SubscriptionHelper {

    /**
     * The country of the current SIM, or "" when there is none.
     */
    @JvmStatic
    fun currentSource(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return tm?.simCountryIso ?: ""
    }

    /**
     * What currentSource gives with no SIM.
     */
    @JvmStatic
    fun simSource(): String = ""

    /**
     * The MAC address of the named interface ("wlan0", "eth0") as AA:BB:.., or "" if unknown.
     */
    @JvmStatic
    fun getMacAddress(ifName: String): String {
        try {
            val nif = NetworkInterface.getByName(ifName) ?: return ""
            val mac = nif.hardwareAddress ?: return ""
            return mac.joinToString(":") { String.format("%02X", it) }
        } catch (e: Exception) {
            return ""
        }
    }
}
