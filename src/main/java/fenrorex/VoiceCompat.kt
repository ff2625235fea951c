package fenrorex

import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AudioEffect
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

    /** The effects of the current session, kept until release. */
    private val effects = mutableListOf<AudioEffect>()

    @JvmStatic
    fun enable(audioSessionId: Int) {
        try {
            if (AcousticEchoCanceler.isAvailable()) AcousticEchoCanceler.create(audioSessionId)?.let { it.enabled = true; effects.add(it) }
            if (NoiseSuppressor.isAvailable()) NoiseSuppressor.create(audioSessionId)?.let { it.enabled = true; effects.add(it) }
            if (AutomaticGainControl.isAvailable()) AutomaticGainControl.create(audioSessionId)?.let { it.enabled = true; effects.add(it) }
        } catch (e: Exception) {
            Logger2.warn("voice effects unavailable : ${e.message}")
        }
    }

    @JvmStatic
    fun release() {
        effects.forEach { it.release() }
        effects.clear()
    }
}
