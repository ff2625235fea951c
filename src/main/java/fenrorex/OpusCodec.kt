/*
 * Wraps the native Opus encoder and decoder behind AudioCodec. Each native handle is created on
 * first use and created again after a release or after ten failures in a row. configure only
 * stores the new rate, channel count and complexity, and releases when any of them changed, so the
 * next encode or decode builds handles with the new values. The encoder and decoder keep separate
 * ready flags, handles and failure counters, but release and configure drop both.
 */
package fenrorex

import com.fenrorex.library.opus.OpusJNI

import java.util.concurrent.atomic.AtomicBoolean

class OpusCodec : AudioCodec {
    /**
     * Counts failures in a row and resets to 0 on any success.
     */
    private var decodeFailures = 0
    private var encodeFailures = 0
    private val opus = OpusJNI()
    private val maxFailures = 10
    private var sampleRate = 16000
    private var channels = 1
    private var complexity = 3
    private val encoderReady = AtomicBoolean(false)
    private val decoderReady = AtomicBoolean(false)
    /**
     * -1 means no native encoder; a failed create also leaves a negative value.
     */
    private var encoderHandle: Long = -1
    private var decoderHandle: Long = -1

    override fun configure(sampleRate: Int, channels: Int, complexity: Int) {
        if (this.channels != channels
            || this.sampleRate != sampleRate
            || this.complexity != complexity
        ) {
            this.channels = channels
            this.sampleRate = sampleRate
            this.complexity = complexity
            release()
        }
    }

    override fun encode(input: ByteArray): ByteArray? {
        // The first call flips the flag and creates a handle; a negative handle also causes a new
        // create on the next call.
        if (encoderReady.compareAndSet(false, true) || encoderHandle < 0) {
            encoderHandle = opus.createEncoder(sampleRate, channels, complexity)
            if (encoderHandle < 0) {
                encoderReady.set(false)
            }
            Logger.debug("encode handle : " + encoderHandle)
        }
        // The output has room for one eighth of the input bytes. For example, 640 input bytes (320
        // samples) allow at most 80 encoded bytes.
        val output = ByteArray(input.size / 8)
        val outputSize = opus.encode(
            encoderHandle,
            AudioConverter.bytesToShorts(input),
            0,
            output
        )
        // A full-size result is returned as it is, and a smaller positive one is copied into a
        // trimmed array.
        if (outputSize == output.size) {
            encodeFailures = 0
            return output
        } else if (outputSize > 0) {
            encodeFailures = 0
            val result = ByteArray(outputSize)
            System.arraycopy(output, 0, result, 0, outputSize)
            return result
        } else {
            Logger.error("standard opus encode failure")
            // On the tenth failure in a row, the encoder is destroyed and the flag cleared, so the
            // next encode creates a new one.
            if (++encodeFailures >= maxFailures) {
                encodeFailures = 0
                Logger.error("reset standard opus encoder")
                if (encoderHandle >= 0) {
                    opus.destroyEncoder(encoderHandle)
                    encoderHandle = -1
                }
                encoderReady.set(false)
            }
        }
        return null
    }

    override fun decode(input: ByteArray): ByteArray? {
        // Same lazy creation as the encoder, with its own flag and handle.
        if (decoderReady.compareAndSet(false, true) || decoderHandle < 0) {
            decoderHandle = opus.createDecoder(sampleRate, channels)
            if (decoderHandle < 0) {
                decoderReady.set(false)
            }
            Logger.debug("standard decode handle : " + decoderHandle)
        }
        // Room for the longest Opus frame (120 ms) at the configured rate and channel count.
        val output = ShortArray(sampleRate * channels * 120 / 1000)
        var result: ByteArray? = null
        val sampleCount = opus.decode(decoderHandle, input, output)
        // A full buffer is converted whole; a shorter positive count is trimmed first; zero or
        // less counts as a failure and returns null.
        if (sampleCount == output.size) {
            decodeFailures = 0
            result = AudioConverter.shortsToBytes(output)
        } else if (sampleCount > 0) {
            decodeFailures = 0
            val audioData = ShortArray(sampleCount)
            System.arraycopy(output, 0, audioData, 0, sampleCount)
            result = AudioConverter.shortsToBytes(audioData)
        } else {
            Logger.error("standard opus decode failure")
            // On the tenth failure in a row, the decoder is destroyed and the flag cleared, so the
            // next decode creates a new one.
            if (++decodeFailures >= maxFailures) {
                decodeFailures = 0
                Logger.error("reset standard opus decoder")
                if (decoderHandle >= 0) {
                    opus.destroyDecoder(decoderHandle)
                    decoderHandle = -1
                }
                decoderReady.set(false)
            }
        }
        return result
    }

    /**
     * Handle values are cleared, and clearing the ready flags makes the next call create new handles.
     */
    override fun release() {
        Logger.info("standard opus destroy")
        if (encoderHandle >= 0) {
            opus.destroyEncoder(encoderHandle)
            encoderHandle = -1
        }
        if (decoderHandle >= 0) {
            opus.destroyDecoder(decoderHandle)
            decoderHandle = -1
        }
        decoderReady.set(false)
        encoderReady.set(false)
    }
}
