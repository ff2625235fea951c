package fenrorex

import android.content.Context
import com.fenrorex.universal.push.PushConfig
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 重发组件: holds the push options and the reports whose sending failed, until RetryTask sends
 * them again.
 */
object RetryPolicy {
    private const val PREFS_NAME = ".fenrorex_push.xml"

    @JvmField
    var deviceInfo: RecognizeOptions? = null
    @Volatile
    var started = false
    var config: PushConfig? = null
        private set
    private val pending = ConcurrentLinkedQueue<Runnable>()

    @JvmStatic
    fun current(): RecognizeOptions? = deviceInfo

    fun updateConfig(pushConfig: PushConfig) {
        config = pushConfig
        ConnectionManager.getInstance().deviceId = pushConfig.deviceId
    }

    fun saveConfig(context: Context, pushConfig: PushConfig) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("url", pushConfig.serverUrl)
                .putString("device", pushConfig.deviceId)
                .putString("user", pushConfig.userId)
                .apply()
    }

    fun applyConfig(context: Context, pushConfig: PushConfig) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("speech_url", pushConfig.serverUrl)
                .putString("speech_user", pushConfig.userId)
                .apply()
    }

    fun start(context: Context) {
        started = true
    }

    /**
     * Keeps a failed send for the next RetryTask run.
     */
    fun retryLater(task: Runnable) {
        pending.add(task)
    }

    internal fun drain(): List<Runnable> {
        val list = ArrayList<Runnable>()
        while (true) list.add(pending.poll() ?: break)
        return list
    }
}

/**
 * Sends again the reports RetryPolicy holds, while it is started.
 */
class RetryTask(private val context: Context) : Runnable {
    override fun run() {
        if (!RetryPolicy.started) return
        RetryPolicy.drain().forEach { it.run() }
    }
}
