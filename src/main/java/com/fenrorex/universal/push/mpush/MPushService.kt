package com.fenrorex.universal.push.mpush

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.fenrorex.universal.entity.push.Packet
import fenrorex.Logger2
import fenrorex.PacketHandler
import fenrorex.PushClient
import java.util.concurrent.ConcurrentHashMap

/**
 * The bound service of the push connection: it keeps the packet handlers by type and name and
 * hands each packet it receives to the handlers of its type.
 */
class MPushService : Service(), PushClient {
    private val handlers = ConcurrentHashMap<String, ConcurrentHashMap<String, PacketHandler>>()
    private val binder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    override fun addHandler(type: String, name: String, handler: PacketHandler) {
        handlers.getOrPut(type) { ConcurrentHashMap() }[name] = handler
    }

    override fun removeHandler(type: String, name: String) {
        handlers[type]?.remove(name)
    }

    fun dispatch(packet: Packet<*>) {
        val list = handlers[packet.type]
        if (list.isNullOrEmpty()) {
            Logger2.warn("mpush, no handler for ${packet.type}")
            return
        }
        list.values.forEach { it.handle(packet, this) }
    }

    inner class LocalBinder : Binder() {
        val service: MPushService
            get() = this@MPushService
    }
}
