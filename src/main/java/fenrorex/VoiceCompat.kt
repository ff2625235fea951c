package fenrorex

import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor

/**
 * The platform's voice effects (echo cancelling, noise suppression, gain control) for a record
 * session, when the device offers them.
 */
object VoiceCompat {
    @JvmStatic
    fun isEnabled(): Boolean =
            AcousticEchoCanceler.isAvailable() || NoiseSuppressor.isAvailable() || AutomaticGainControl.isAvailable()

    @JvmStatic
    fun enable(audioSessionId: Int) {
        try {
            if (AcousticEchoCanceler.isAvailable()) AcousticEchoCanceler.create(audioSessionId)?.enabled = true
            if (NoiseSuppressor.isAvailable()) NoiseSuppressor.create(audioSessionId)?.enabled = true
            if (AutomaticGainControl.isAvailable()) AutomaticGainControl.create(audioSessionId)?.enabled = true
        } catch (e: Exception) {
            Logger2.warn("voice effects unavailable : ${e.message}")
        }
    }
}
