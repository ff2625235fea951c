package fenrorex

import com.fenrorex.universal.entity.http.BaseReply
import com.fenrorex.universal.entity.push.Packet
import com.fenrorex.universal.entity.push.ReportReply
import com.fenrorex.universal.gson.GsonFactory
import com.google.gson.reflect.TypeToken

/**
 * The first access registers with MPushHelper under TAG, and the iq handler is then installed on
 * each connect.
 */
internal object ReportHelper {
    val TAG = "com.fenrorex.universal.push.report.ReportHepler"
    var pushClient: PushClient? = null
    val reportSink: ReportSink? = null
    var reportCallback: ReportCallback? = null

    init {
        MPushHelper.addCallback(TAG, object : MPushHelper.MPushCallback {
            override fun onConnected(client: PushClient?) {
                pushClient = client
                registerReport()
                Logger.info("ReportHelper, push connect")
            }

            // Removes the iq handler and this callback; MPushHelper also clears all callbacks
            // after notifying them.
            override fun onDisconnected() {
                pushClient?.removeHandler("iq",
                    "com.fenrorex.mpush.plugins.DeviceBasicInformationHandler")
                MPushHelper.removeCallback(TAG)
                Logger.info("ReportHelper, push disconnect")
            }
        })
    }

    /**
     * Does nothing while pushClient is null.
     */
    fun registerReport() {
        pushClient?.addHandler(
            "iq",
            "com.fenrorex.mpush.plugins.DeviceBasicInformationHandler", ReportPacketHandler()
        )
    }

    internal class ReportPacketHandler : PacketHandler {
        override fun handle(packet: Packet<*>, push: PushClient) {
            if (packet.body != null) {
                // The body is serialized back to JSON and parsed again as BaseReply<ReportReply>
                // to recover the generic type.
                val json = GsonFactory.getGson().toJson(packet.getBody())
                Logger.debug("reply report device info : $json")
                val reportReplyType = object : TypeToken<BaseReply<ReportReply?>?>() {}
                val reply = GsonFactory.getGson().fromJson<BaseReply<ReportReply>>(json, reportReplyType.type)
                if (reply != null) {
                    // A missing code becomes -1, which never matches 8000.
                    val code = reply.code ?: -1
                    if (code == 8000 && reportCallback != null) {
                        reportCallback!!.onReport(reply.body)
                    }
                    if (reportSink != null) {
                        reply.body
                    }
                }
            }
        }
    }
}
