/*
 * Encodes PCM into AMR with an Android MediaCodec encoder: narrowband for rates below 16 kHz and
 * wideband otherwise, each with a fixed codec bitrate and its own magic header. start configures
 * the codec and writes the header. encode cuts the input into fixed-size chunks and passes each to
 * encodeChunk, which queues the chunk and writes every frame the codec has ready. stop releases
 * the codec. The bitrate field is checked by validate but is not used for the codec.
 */
package fenrorex

import android.content.Context
import android.media.MediaCodec
import android.media.MediaFormat
import com.fenrorex.universal.file.FileRecord
import java.io.File
import java.io.IOException

class AmrWbEncoder(context: Context) : AudioEncoder2(context) {

    private var codec: MediaCodec? = null
    /**
     * Input is fed to the codec at most this many bytes at a time.
     */
    private val chunkSize = 640
    private val amrWbMime = "audio/amr-wb"
    private val amrMime = "audio/3gpp"
    private val amrHeader = "#!AMR\n"
    private val amrWbHeader = "#!AMR-WB\n"
    private val amrWbBitrate = 15850
    private val amrBitrate = 12200

    override fun validate(): Int {
        if (!isChannelCountValid()) return 3001
        if (!isSampleRateValid()) return 3002
        if (!isBitrateValid()) return 3003
        return 0
    }

    override fun start() {
        try {
            val audioFormat = MediaFormat()
            val brate: Int
            val header: ByteArray
            val mime: String
            // validate allows only 8000 and 16000, so 8000 takes this narrowband branch and 16000
            // takes the wideband one.
            if (sampleRate < SAMPLE_RATE_16K) {
                brate = amrBitrate
                header = amrHeader.toByteArray()
                mime = amrMime
            } else {
                brate = amrWbBitrate
                header = amrWbHeader.toByteArray()
                mime = amrWbMime
            }

            audioFormat.setString(MediaFormat.KEY_MIME, mime)
            audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels)
            audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate)
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, brate)
            audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0)
            codec = MediaCodec.createEncoderByType(mime)
            codec!!.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec!!.start()

            // The magic header is written before any frame, once per file: a file reopened to
            // append already has it. If configure or start throws, it is not written.
            if (fileMode != FileRecord.Mode.APPEND || File(outputPath).length() == 0L) writeOutput(header)
        } catch (e: IllegalStateException) {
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
            // Cleared even when stop or release throws.
            codec = null
        }
        return 0
    }

    override fun emitsEachChunk(): Boolean = true

    override fun encode(pcm: ByteArray): Int {
        val len = pcm.size
        var ret = 3006
        if (len > 0) {
            // This is the ceiling of len / chunkSize: 1500 bytes give 2 full chunks plus a
            // 220-byte rest, so times is 3.
            val times = len / chunkSize + if (len % chunkSize > 0) 1 else 0
            val buffer = ByteArray(chunkSize)
            var i = 0
            while (i < times) {
                // The last chunk takes only the remaining bytes. buffer is reused, but only
                // bufferLength bytes of it are queued, so leftover tail bytes from the previous
                // chunk are never sent.
                val bufferLength = if ((len - i * chunkSize) >= chunkSize) chunkSize else (len - i * chunkSize)
                System.arraycopy(pcm, i * chunkSize, buffer, 0, bufferLength)
                // ret is overwritten on each pass, so the method returns the last chunk's result;
                // empty input keeps 3006.
                ret = encodeChunk(buffer, bufferLength)
                i++
            }
        }
        return ret
    }

    private fun encodeChunk(pcm: ByteArray, len: Int): Int {
        var ret = 0
        try {
            // A null codec (start not run, or stop already called) throws here and is reported as
            // 3005.
            val codec = this.codec!!
            val inBuffers = codec.inputBuffers
            val outBuffers = codec.outputBuffers
            // Blocks with no timeout until an input buffer is free.
            val inputBufferIndex = codec.dequeueInputBuffer(-1)
            if (inputBufferIndex >= 0) {
                val inputBuffer = inBuffers[inputBufferIndex]
                inputBuffer.clear()
                inputBuffer.put(pcm, 0, len)
                codec.queueInputBuffer(inputBufferIndex, 0, len, System.nanoTime() / 1000, 0)
            }

            val bufferInfo = MediaCodec.BufferInfo()
            var outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0)
            while (outputBufferIndex >= 0) {
                val outputBuffer = outBuffers[outputBufferIndex]
                outputBuffer.position(bufferInfo.offset)
                // Setting the limit to offset + size makes get copy exactly one frame's bytes.
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                val outData = ByteArray(bufferInfo.size)
                outputBuffer.get(outData)

                writeOutput(outData)

                codec.releaseOutputBuffer(outputBufferIndex, false)
                // Zero timeout: the loop covers only output that is already available, and the
                // rest comes out with a later chunk.
                outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0)
            }
        } catch (e: IllegalStateException) {
            ret = 3005
            e.printStackTrace()
        } catch (e: Exception) {
            ret = 3005
            e.printStackTrace()
        }
        return ret
    }

}
