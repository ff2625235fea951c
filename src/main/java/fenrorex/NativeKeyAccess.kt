/*
 * Static, Java-callable wrappers over KeyJNI native calls that supply keys, an app id, a deploy
 * value and socket URLs, and compute a volume from samples.
 */
package fenrorex

import com.fenrorex.device.jni.KeyJNI

object NativeKeyAccess {

    @JvmStatic
    fun getPaddleKey(): String? {
        return KeyJNI.getPaddleKey()
    }

    @JvmStatic
    fun getIflytekAppid(): String? {
        return KeyJNI.getIflytekAppid()
    }

    @JvmStatic
    fun getDeploy(): String {
        return KeyJNI.getDeploy()
    }


    @JvmStatic
    fun getProvider0WsUrl(): String? {
        return KeyJNI.getProvider0WsUrl()
    }

    @JvmStatic
    fun getProvider0WsNicheUrl(): String? {
        return KeyJNI.getProvider0WsNicheUrl()
    }

    @JvmStatic
    fun getVolumeDb(samples: ShortArray?): Int {
        val count: Int = samples?.size ?: 0
        if (count > 0) {
            return KeyJNI.getVolumeDB(samples, count)
        }
        return 0
    }
}
