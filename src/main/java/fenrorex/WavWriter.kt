/*
 * Writes 16-bit PCM to a WAV file through the AudioEncoder2 base. start builds a 44-byte RIFF
 * header with both size fields set to 0 and writes it. encode appends each chunk only after the
 * header has been written. stop reopens the file at outputPath and fills in the two size fields
 * from the final file length. Calls must go start, then encode, then stop; encode before start or
 * after stop writes nothing.
 */
package fenrorex

import android.content.Context

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

class WavWriter : AudioEncoder2 {
    /**
     * Byte offset of the RIFF chunk size in the header.
     */
    private val riffSizeOffset: Long = 4
    /**
     * Byte offset of the data chunk size, just after the "data" tag at offset 36.
     */
    private val dataSizeOffset: Long = 40
    private val riffTag = "RIFF"
    private val waveTag = "WAVE"
    private val fmtTag = "fmt "
    private val dataTag = "data"
    private val fmtChunkSize = 16
    private val bitsPerSample = 16
    private val headerSize = 44
    /**
     * Set only after start has written the header, and cleared in stop; encode checks it before
     * writing.
     */
    private val headerWritten = AtomicBoolean(false)
    
    constructor(context: Context) : super(context)

    /**
     * Returns 3001 for a bad channel count, 3002 for a bad sample rate and 0 otherwise, checking
     * channels first.
     */
    override fun validate(): Int {
        if (!isChannelCountValid()) {
            return 3001
        }
        if (!isSampleRateValid()) {
            return 3002
        }
        return 0
    }

    override fun start() {
        headerWritten.set(false)
        // For example, 16000 Hz mono gives byteRate 1 * 16 * 16000 / 8 = 32000 and blockAlign 2.
        val byteRate = channels * bitsPerSample * sampleRate / 8
        val blockAlign = channels * bitsPerSample / 8
        // Chunk sizes are written as 0 here and patched in stop()
        val dataSize = 0

        val header = ByteBuffer.allocate(headerSize)
        header.put(riffTag.toByteArray())
        // Placeholder RIFF size, filled in by stop.
        header.put(toLittleEndian(0, 4)!!)
        header.put(waveTag.toByteArray())
        header.put(fmtTag.toByteArray())
        header.put(toLittleEndian(fmtChunkSize, 4)!!)
        // The audio format field is taken from the base's version value.
        header.put(toLittleEndian(version.toInt(), 2)!!)
        header.put(toLittleEndian(channels, 2)!!)
        header.put(toLittleEndian(sampleRate, 4)!!)
        header.put(toLittleEndian(byteRate, 4)!!)
        header.put(toLittleEndian(blockAlign, 2)!!)
        header.put(toLittleEndian(bitsPerSample, 2)!!)
        header.put(dataTag.toByteArray())
        header.put(toLittleEndian(dataSize, 4)!!)
        // flip sets the limit at the 44 bytes written, so result holds exactly the header.
        header.flip()
        val result = ByteArray(header.remaining())
        header.get(result, 0, result.size)

        Logger2.log(toString())
        Logger2.logBytes(result)
        writeOutput(result)
        headerWritten.set(true)
    }

    override fun stop(): Int {
        var error = 0
        val file = File(outputPath)
        if (file.exists()) {
            var outputStream: RandomAccessFile? = null
            try {
                // For example, a 32044-byte file gives dataSize 32000 and riffChunkSize 32036.
                val dataSize = file.length().toInt() - headerSize
                val riffChunkSize = headerSize + dataSize - 8
                outputStream = RandomAccessFile(file, "rw")
                outputStream.seek(riffSizeOffset)
                outputStream.write(toLittleEndian(riffChunkSize, 4)!!)
                outputStream.seek(dataSizeOffset)
                outputStream.write(toLittleEndian(dataSize, 4)!!)
            } catch (exception: IOException) {
                exception.printStackTrace()
                error = 2004
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close()
                    } catch (exception: IOException) {
                        exception.printStackTrace()
                    }
                }
            }
        } else {
            error = 2003
        }
        // Cleared on every path, so encode writes nothing until start runs again.
        headerWritten.set(false)
        return error
    }

    override fun encode(data: ByteArray): Int {
        if (headerWritten.get()) {
            writeOutput(data)
        }
        return 0
    }

    override fun emitsEachChunk(): Boolean {
        return true
    }

    /**
     * Writes the least significant byte first, and a length outside 1 to 4 returns null. For
     * example, 16000 with length 4 gives 0x80, 0x3E, 0x00, 0x00.
     */
    private fun toLittleEndian(value: Int, length: Int): ByteArray? {
        if (length > 0 && length <= 4) {
            val bytes = ByteArray(length)
            for (i in 0..length - 1) {
                bytes[i] = (value shr i * 8 and 255).toByte()
            }
            return bytes
        }
        return null
    }
}
