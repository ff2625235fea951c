package fenrorex

import android.content.Context
import com.fenrorex.universal.push.PushConfig

/**
 * The push connections' settings: the main one and the speech one.
 */
object PushRegistry {
    @Volatile
    var config: PushConfig? = null
        private set
    @Volatile
    var speechConfig: PushConfig? = null
        private set

    @JvmStatic
    fun register(context: Context, pushConfig: PushConfig) {
        config = pushConfig
        Logger2.info("push register, user : ${pushConfig.userId}")
    }

    @JvmStatic
    fun registerSpeech(context: Context, pushConfig: PushConfig) {
        speechConfig = pushConfig
        Logger2.info("speech push register, user : ${pushConfig.userId}")
    }
}

/**
 * Starts the speech push connection registered in PushRegistry.
 */
object BpushLauncher {
    @Volatile
    var started = false
        private set

    @JvmStatic
    fun start(context: Context) {
        val config = PushRegistry.speechConfig
        if (config == null) {
            Logger2.warn("bpush, no speech push registered")
            return
        }
        started = true
        Logger2.info("bpush start : ${config.serverUrl}")
    }
}

/**
 * The token the push connection signs in with: made once per install and kept.
 */
object TokenProvider {
    @JvmStatic
    fun createToken(context: Context): String {
        val prefs = context.getSharedPreferences(".fenrorex_push.xml", Context.MODE_PRIVATE)
        return prefs.getString("token", null) ?: java.util.UUID.randomUUID().toString().replace("-", "").also {
            prefs.edit().putString("token", it).apply()
        }
    }
}

/**
 * Opens the push session of the registered main push connection, or null when none is registered.
 */
internal fun openPushSession(listener: SessionListener): Session? {
    val config = PushRegistry.config ?: return null
    val url = java.net.URL(config.serverUrl)
    val builder = ClientBuilder.reset()
            .setHost(url.host)
            .setDeviceId(config.deviceId)
            .setToken(config.token)
            .setListener(listener)
    builder.port = if (url.port > 0) url.port else url.defaultPort
    builder.accountId = config.userId
    return builder.build().also { it.start() }
}
