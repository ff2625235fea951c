/*
 * Decodes an ASC stream whose bytes may arrive in pieces of any size. decode appends each input to
 * an AudioBuffer, then pulls up to two whole frames out through decodeBuffered. decodeBuffered
 * asks AudioBuffer.readFrames for a frame whose head the decoder accepts and turns its samples
 * into PCM bytes. configure sets up the native decoder and the buffer, and decode returns null
 * until it has succeeded. Encoding is not supported and returns null.
 */
package fenrorex

import com.actions.asc.jni.ASCDecoder

import java.util.concurrent.atomic.AtomicBoolean

class AscBufferedCodec : AudioCodec {
    private var buffer: AudioBuffer? = null
    private val ascDecoder = ASCDecoder()
    private val initialized = AtomicBoolean(false)
    /**
     * Fixed to 6 by configure and passed both to decoder init and to every decode call.
     */
    private var frameSize: Short = -1
    private var channels = -1
    /**
     * Byte size of one buffered frame, head included. For example, if init returns 160 with 1
     * channel, this is (160 + 1) * 2 = 322.
     */
    private var frameBytes = -1

    private fun decodeBuffered(): ByteArray? {
        // A frame is read only once a whole frame's bytes are buffered; otherwise this returns
        // null and the bytes wait for the next decode.
        if ((buffer?.length ?: 0) >= frameBytes) {
            val array = buffer?.readFrames(ascDecoder, frameBytes)
            if (array != null) {
                val shorts = ascDecoder.decode(array, array.size.toShort(), frameSize)
                return if (shorts != null) {
                    AudioConverter.shortsToBytes(shorts)
                } else {
                    Logger.error("opus decode failure")
                    null
                }
            }
        }
        return null
    }

    override fun configure(sampleRate: Int, channels: Int, complexity: Int) {
        // Set-up runs only when not initialized, when the frame size is unset, or when the channel
        // count changes; repeating the same channel count does nothing.
        if (!initialized.get() || frameSize <= 0 || this.channels != channels) {
            this.channels = channels
            if (initialized.get()) {
                // Clears the flag and destroys the native decoder before it is initialized again.
                release()
            }
            frameSize = 6
            // A result of zero or less means init failed, and decode then stays without output.
            val bytes = ascDecoder.init(6).toInt()
            frameBytes = bytes
            if (bytes <= 0) {
                Logger.error("init decoder failure : $frameBytes")
                initialized.set(false)
            } else {
                // One extra short per frame holds the frame head read by readHead.
                frameBytes = ((bytes * channels + 1) * 2)
                buffer = AudioBuffer()
                initialized.set(true)
            }
            Logger.debug("sample : $frameBytes")
        }
    }

    override fun decode(input: ByteArray): ByteArray? {
        // channels is -1 until configure has run once, so an automatic retry happens only after an
        // earlier configure call.
        if (!initialized.get() && channels > 0) {
            configure(0, channels, 0)
        }
        val buffer = this.buffer
        if (buffer != null) {
            val length = input.size
            if (length > 0) {
                // The buffer holds 4096 bytes, so available is the free space after the bytes
                // already stored.
                val available = buffer.buffer.size - buffer.length
                if (available > 0) {
                    // Input bytes beyond the free space are dropped. For example, with 4000 bytes
                    // stored, a 200-byte input copies 96 bytes and loses 104.
                    if (available <= length) {
                        Logger.error("AudioStream, audio overflow")
                    }
                    // Limits available length to avoid overflow.
                    var copied = length
                    if (available <= copied) {
                        copied = available
                    }
                    if (buffer.length < 0) {
                        buffer.length = 0
                    }
                    if (copied > 0) {
                        System.arraycopy(input, 0, buffer.buffer, buffer.length, copied)
                        buffer.length += copied
                    }
                }
            }
            // At most two frames are decoded per call, and their PCM is joined; any further whole
            // frames stay buffered for later calls.
            var output: ByteArray? = decodeBuffered()
            if (output != null) {
                // A second frame is tried only if the first one decoded.
                val decodedAudio = decodeBuffered()
                if (decodedAudio != null) {
                    val totalAudio = ByteArray(output.size + decodedAudio.size)
                    System.arraycopy(output, 0, totalAudio, 0, output.size)
                    System.arraycopy(decodedAudio, 0, totalAudio, output.size, decodedAudio.size)
                    output = totalAudio
                }
            }
            return output
        }
        return null
    }

    override fun release() {
        initialized.set(false)
        ASCDecoder.destroy()
    }

    override fun encode(input: ByteArray): ByteArray? {
        return null
    }
}
