package fenrorex

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches connectivity and tells the listeners, kept by tag, of each change.
 */
object NetworkMonitor {
    @JvmField
    val registered = AtomicBoolean(false)
    @Volatile
    var connected = false
    @Volatile
    var networkType = -1
    private val listeners = ConcurrentHashMap<String, NetworkListener>()

    @JvmStatic
    fun startMonitoring(context: Context) {
        @Suppress("DEPRECATION")
        context.applicationContext.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                val nowConnected = NetworkUtils.isNetworkConnected(ctx)
                val type = NetworkUtils.getNetworkType(ctx)
                if (nowConnected != connected || type != networkType) {
                    connected = nowConnected
                    networkType = type
                    listeners.values.forEach { it.onNetworkTransform(nowConnected, type) }
                }
            }
        }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @JvmStatic
    fun addListener(tag: String?, listener: NetworkListener) {
        listeners[tag ?: listener.toString()] = listener
    }

    @JvmStatic
    fun register(tag: String?, listener: NetworkListener) = addListener(tag, listener)

    @JvmStatic
    fun removeListener(tag: String?) {
        if (tag != null) listeners.remove(tag)
    }

    @JvmStatic
    fun info(): String = "connected=$connected, type=$networkType"

    @JvmStatic
    fun getInfo(): String = info()

    interface NetworkListener {
        fun onNetworkTransform(connected: Boolean, type: Int)
    }
}

object NetworkUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.isConnected == true
    }

    /**
     * The ConnectivityManager type of the active network, or -1 when there is none.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.type ?: -1
    }
}
