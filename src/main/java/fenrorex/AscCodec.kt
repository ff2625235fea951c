/*
 * Decodes one ASC frame per call without buffering. Each decode converts the whole input to shorts
 * and passes them to the native decoder with frame size 6. It returns PCM bytes, or null when the
 * decoder gives nothing. frameBytes carries no head short here and is used only to flag short
 * inputs in the log. Encoding is not supported and returns null.
 */
package fenrorex

import com.actions.asc.jni.ASCDecoder

import java.util.concurrent.atomic.AtomicBoolean

class AscCodec : AudioCodec {
    private val ascDecoder = ASCDecoder()
    private val initialized = AtomicBoolean(false)
    private var frameSize: Short = -1
    private var channels = -1
    private var frameBytes = -1

    override fun configure(sampleRate: Int, channels: Int, complexity: Int) {
        // Set-up repeats only if not initialized, if the frame size is unset, or if the channel
        // count changed.
        if (!initialized.get() || frameSize <= 0 || this.channels != channels) {
            this.channels = channels
            if (initialized.get()) {
                this.release()
            }
            frameSize = 6
            val sampleCount = ascDecoder.init(6).toInt()
            this.frameBytes = sampleCount
            if (sampleCount <= 0) {
                Logger.error("init decoder failure : " + this.frameBytes)
                initialized.set(false)
            } else {
                // For example, an init result of 160 with 2 channels gives 160 * 2 * 2 = 640
                // bytes.
                this.frameBytes = sampleCount * channels * 2
                initialized.set(true)
            }
            Logger.debug("sample : " + this.frameBytes)
        }
    }

    override fun decode(input: ByteArray): ByteArray? {
        // Unlike the buffered codec, this retries on every uninitialized call, passing whatever
        // channel count is stored.
        if (!initialized.get()) {
            configure(0, channels, 0)
        }
        val length = input.size
        // An input shorter than a frame is only logged, and decoding still goes ahead.
        if (length < frameBytes) {
            Logger.error("decode invalid data, length : $length")
        }
        val audio = AudioConverter.bytesToShorts(input)
        val sampleCount = audio.size.toShort()
        val shorts = ascDecoder.decode(audio, sampleCount, frameSize)
        // A null or empty decoder result becomes null.
        return if (shorts?.isNotEmpty() == true) {
            AudioConverter.shortsToBytes(shorts)
        } else null
    }

    override fun release() {
        initialized.set(false)
        ASCDecoder.destroy()
    }

    override fun encode(input: ByteArray): ByteArray? {
        return null
    }
}
