package fenrorex

import android.util.Log

/**
 * Short static logger of the SDK, switched by LogSwitch; writes through Logger2.
 */
object Logger {
    @JvmStatic fun i(msg: String?) = out(Log.INFO, msg)
    @JvmStatic fun d(msg: String?) = out(Log.DEBUG, msg)
    @JvmStatic fun e(msg: String?) = out(Log.ERROR, msg)
    @JvmStatic fun w(msg: String?) = out(Log.WARN, msg)
    @JvmStatic fun info(msg: String?) = out(Log.INFO, msg)
    @JvmStatic fun info(tag: String?, msg: String?) = out(Log.INFO, "$tag : $msg")
    @JvmStatic fun debug(msg: String?) = out(Log.DEBUG, msg)
    @JvmStatic fun error(msg: String?) = out(Log.ERROR, msg)
    @JvmStatic fun warn(msg: String?) = out(Log.WARN, msg)
    @JvmStatic fun log(msg: String?) = out(Log.DEBUG, msg)

    private fun out(priority: Int, msg: String?) {
        if (LogSwitch.isEnabled()) Logger2.print(priority, msg.toString())
    }
}
