/*
 * Encodes PCM into AAC-LC with an Android MediaCodec encoder and writes each encoded frame behind
 * a 7-byte ADTS header, so the output is a stream of ADTS frames. start builds and starts the
 * codec, encode queues one buffer and drains whatever output is ready, and stop releases the
 * codec. encode returns 3006 until start has created a codec.
 */
package fenrorex

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import java.io.IOException

class AacEncoder(context: Context) : AudioEncoder2(context) {

    private var codec: MediaCodec? = null
    private var mimeType = "audio/mp4a-latm"

    override fun validate(): Int {
        if (!isChannelCountValid()) return 3001
        if (!isSampleRateValid()) return 3002
        if (!isBitrateValid()) return 3003
        return 0
    }

    override fun start() {
        try {
            val audioFormat = MediaFormat.createAudioFormat(mimeType, sampleRate, channels)
            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0)
            // bitrate is held in kbps (validate allows 8..192), so 128 becomes 128000 here.
            val brate = bitrate * 1000
            Logger2.debug("brate = $bitrate")
			audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, brate)
            codec = MediaCodec.createEncoderByType(mimeType)
            codec?.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec?.start()
        } catch (e: IllegalStateException) {
            // Setup failures are only printed; encode then returns 3006 if no codec was created.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun stop(): Int {
        try {
            codec?.stop()
            codec?.release()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Cleared even when stop or release throws, so later encode calls return 3006.
            codec = null
        }
        return 0
    }

    override fun emitsEachChunk(): Boolean = true

    override fun encode(pcm: ByteArray): Int {
        var ret = 0
        codec?.let {
            try {
                val inBuffers = it.inputBuffers
                val outBuffers = it.outputBuffers
                val pcmLen = pcm.size

                // Waits with no timeout for an input buffer; a pcm array larger than that buffer
                // makes put throw, which ends in 3005.
                val inputBufferIndex = it.dequeueInputBuffer(-1)
                if (inputBufferIndex >= 0) {
                    val inputBuffer = inBuffers[inputBufferIndex]
                    inputBuffer.clear()
                    inputBuffer.put(pcm, 0, pcmLen)
                    it.queueInputBuffer(inputBufferIndex, 0, pcmLen, System.nanoTime() / 1000, 0)
                }

                val bufferInfo = MediaCodec.BufferInfo()
                while (true) {
                    // Zero timeout: only output that is already available is drained, and frames
                    // not yet ready are written by a later encode call.
                    val outputBufferIndex = it.dequeueOutputBuffer(bufferInfo, 0)
                    if (outputBufferIndex < 0) {
                        break
                    }
                    val outputBuffer = outBuffers[outputBufferIndex]
                    outputBuffer.position(bufferInfo.offset)
                    val outPacketSize = bufferInfo.size + 7 // 7 is ADTS size
                    val outData = ByteArray(outPacketSize)
                    outputBuffer.get(outData, 7, bufferInfo.size)
                    // fill bytes with ADTS
                    outData[0] = 0xFF.toByte()
                    outData[1] = 0xF9.toByte()
                    outData[2] = 0x60.toByte()
                    // Bytes 3 to 5 carry the full frame length, header included, split as bits 11
                    // and up, bits 3 to 10, and bits 0 to 2. For a 393-byte payload the length is
                    // 400, which gives 64, 50 and 31 here.
                    outData[3] = ((outPacketSize shr 11) + 64).toByte()
                    outData[4] = ((outPacketSize and 0x7FF) shr 3).toByte()
                    outData[5] = (((outPacketSize and 7) shl 5) + 0x1F).toByte()
                    outData[6] = 0xFC.toByte()
                    writeOutput(outData)
                    it.releaseOutputBuffer(outputBufferIndex, false)
                }
            } catch (e: IllegalStateException) {
                // IllegalStateException is printed, and the method returns 3005.
                ret = 3005
                e.printStackTrace()
            } catch (e: Exception) {
                ret = 3005
                e.printStackTrace()
            }
        } ?: run {
            ret = 3006
        }
        return ret
    }

}
