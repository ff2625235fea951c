package com.fenrorex.universal.push.mpush

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.fenrorex.universal.entity.push.Packet
import com.fenrorex.universal.gson.GsonFactory
import fenrorex.Command
import fenrorex.Logger2
import fenrorex.PacketHandler
import fenrorex.PushClient
import fenrorex.Session
import fenrorex.SessionListener
import fenrorex.openPushSession
import java.util.concurrent.ConcurrentHashMap

/**
 * The bound service of the push connection: it opens the push session registered in PushRegistry,
 * keeps the packet handlers by type and name and hands each pushed packet to the handlers of its
 * type.
 */
class MPushService : Service(), PushClient {
    private val handlers = ConcurrentHashMap<String, ConcurrentHashMap<String, PacketHandler>>()
    private val binder = LocalBinder()
    private var session: Session? = null

    override fun onCreate() {
        super.onCreate()
        session = openPushSession(sessionListener)
    }

    override fun onDestroy() {
        session?.destroy()
        session = null
        super.onDestroy()
    }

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

    private val sessionListener = object : SessionListener {
        override fun onConnected(session: Session) = Logger2.info("mpush connected")
        override fun onDisconnected(session: Session) = Logger2.info("mpush disconnected")
        override fun onHandshakeOk(session: Session, heartbeat: Int) = Logger2.info("mpush handshake ok, heartbeat : $heartbeat")
        override fun onBind(success: Boolean, message: String?) = Logger2.info("mpush bind : $success, $message")
        override fun onUnbind(success: Boolean, message: String?) = Logger2.info("mpush unbind : $success, $message")
        override fun onKicked(userId: String?, deviceId: String?) = Logger2.warn("mpush kicked : $userId, $deviceId")
        override fun onBinaryPush(session: Session, content: ByteArray, messageId: Int) = onPush(session, content, messageId)
        override fun onMessage(command: Command, session: Session, content: ByteArray, messageId: Int) =
                Logger2.debug("mpush message $command, ${content.size} bytes")

        override fun onPush(session: Session, content: ByteArray, messageId: Int) {
            try {
                dispatch(GsonFactory.getGson().fromJson(String(content, Charsets.UTF_8), Packet::class.java))
            } catch (e: Exception) {
                Logger2.error(e, "mpush, bad push $messageId")
            }
        }
    }

    inner class LocalBinder : Binder() {
        val service: MPushService
            get() = this@MPushService
    }
}
