package fenrorex

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.fenrorex.universal.push.mpush.MPushService

/**
 * Holds the bound MPushService and a tag-keyed callback map; adding a tag that already exists
 * replaces the earlier callback.
 */
object MPushHelper {
    var service: MPushService? = null
    val lock = Object()
    val callbacks = linkedMapOf<String, MPushCallback>()
    fun connect(context: Context) {
        // Binds only while no service is held.
        if (service == null) {
            val intent = Intent(context.applicationContext, MPushService::class.java)
            Logger.debug("connect : $connection")
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    fun removeCallback(tag: String) {
        Logger.info("MPushHelper, delete callback tag = $tag")
        callbacks.remove(tag)
    }

    fun addCallback(tag: String, callback: MPushCallback) {
        Logger.info("MPushHelper, add callback tag = $tag")
        callbacks[tag] = callback
        // A callback added after the service is bound is told about the connection at once.
        service?.let { callback.onConnected(it) }
    }

    /**
     * 服务连接状态监听
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            if (binder is MPushService.LocalBinder) {
                service = binder.service
                callbacks.forEach { entry ->
                    entry.value.onConnected(service)
                }
                Logger.debug("MPushHelper, onServiceConnnected")
                // Wakes any thread waiting on lock for the binding to arrive.
                synchronized(lock) {
                    lock.notifyAll()
                }
            } else {
                Logger.error("MPushHelper onServiceConnected, binder error : $binder")
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            callbacks.forEach { entry ->
                entry.value.onDisconnected()
            }
            // Every callback is dropped after a disconnect, so subscribers must add themselves
            // again.
            callbacks.clear()
        }
    }

    interface MPushCallback {
        fun onConnected(pushClient: PushClient?)
        fun onDisconnected()
    }
}
