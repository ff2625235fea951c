package fenrorex

import com.fenrorex.universal.entity.push.Packet

/**
 * A push connection that hands incoming packets to the handlers registered by type and name.
 */
interface PushClient {
    fun addHandler(type: String, name: String, handler: PacketHandler)
    fun removeHandler(type: String, name: String)
}

interface PacketHandler {
    fun handle(packet: Packet<*>, client: PushClient)
}
