/*
 * Base for the audio encoders. It owns the output file and the recording state, and each subclass
 * supplies validate, start, stop, encode and emitsEachChunk. openFile validates the parameters,
 * prepares the directory and opens the file through a FileRecord, then sets recording and calls
 * start. encodeIfRecording forwards PCM to encode only while recording, and encoded bytes go to
 * writeOutput, which rolls to a new numbered file once the current one reaches segmentSizeLimit.
 * The Factory companion maps a format constant to its encoder class.
 */
package fenrorex

import android.content.Context
import android.text.TextUtils
import com.fenrorex.universal.file.FileRecord
import java.io.File

abstract class AudioEncoder2(private val context: Context) {

    private var recording: Boolean = false

    private var errorListener: AudioEncoder2.ErrorListener? = null

    /*
     * AudioFileWriter related.
     */
    private var fileWriter: AudioFileWriter? = null

    /**
     * Stays 0 before any rotation; after that it counts the numbered files made from
     * segmentBasePath.
     */
    private var segmentIndex: Int = 0
    private var segmentBasePath: String? = null
    /**
     * Path of the latest rotated file, which openFile compares against to tell a rotation from a
     * fresh open.
     */
    private var segmentPath: String? = null
    /**
     * 1024 * 1024 * 1024 = 1073741824 bytes per file.
     */
    private val initialSizeLimit: Long = 1024L * 1024 * 1024
    private var segmentSizeLimit: Long = initialSizeLimit

    internal var outputPath: String? = null

    @JvmField
    var sampleRate = SAMPLE_RATE_16K
    @JvmField
    var channels = CHANNELS_MONO
    @JvmField
    var bitrate = DEFAULT_BITRATE
    @JvmField
    var fileMode: FileRecord.Mode? = FileRecord.Mode.CREATE

    interface FinishListener {
        fun onFinish()
    }

    interface ErrorListener {
        fun onError(errorCode: Int)
    }

    /*
     * Checks the audio parameters, returns 0 or an error code.
     */
    abstract fun validate(): Int
    /*
     * Start/Stop.
     */
    abstract fun start()

    abstract fun stop(): Int
    /*
     * Encodes one buffer of PCM data.
     */
    abstract fun encode(buffer: ByteArray): Int
    /*
     * Whether the finish listener is notified after each chunk written to the file.
     */
    abstract fun emitsEachChunk(): Boolean

    @JvmField
    var finishListener: FinishListener? = null

    fun encodeIfRecording(data: ByteArray) {
        if (recording) {
            encode(data)
        }
    }

    /**
     * Stops the codec and closes the current file, then reopens with _N inserted before the last
     * dot of the first file's path: /a/rec.aac gives /a/rec_1.aac, then /a/rec_2.aac. openFile
     * calls start again, so each file gets a fresh codec and, for AMR, its own header.
     */
    private fun rotateSegment() {
        closeWriter()
        if (segmentIndex == 0) segmentBasePath = outputPath
        segmentIndex++
        outputPath = segmentBasePath?.let { it.substring(0, it.lastIndexOf('.')) + "_$segmentIndex" + it.substring(it.lastIndexOf('.')) }
        segmentPath = outputPath
        openFile()
    }

    fun writeOutput(data: ByteArray) {
        fileWriter?.write(data)
        // A missing writer counts as 0 bytes, so no rotation happens without an open file.
        if ((fileWriter?.writtenSize() ?: 0L) >= segmentSizeLimit) {
            rotateSegment()
        }
        // Fires after every write, header writes included, when the subclass emits each chunk.
        if (emitsEachChunk()) finishListener?.onFinish()
    }

    fun openFile(): Int {
        // On a validation error no writer is set up, and control goes straight to errorListener.
        var error: Int = validate()
        if (error == 0) {
            val path: String = outputPath!!

            val writer = AudioFileWriter(context)
            writer.absolutePath = path
            writer.enabled = true
            writer.callback = WriterCallback()
            fileWriter = writer

            val mode: FileRecord.Mode = fileMode ?: FileRecord.Mode.CREATE
            // Chooses an internal or external record based on the storage type that FileRecord
            // reports.
            val record: FileRecord = if (FileRecord.storageType() == FileRecord.internalStorageType()) {
                InternalFileRecord(writer.context)
            } else {
                ExternalFileRecord(writer.context)
            }
            record.enabled = writer.enabled
            record.fileSavePath = writer.absolutePath
            val parentDir: File? = File(record.fileSavePath).parentFile
            record.saveDirectory = parentDir?.absolutePath ?: ""
            writer.record = record
            if (!TextUtils.isEmpty(record.fileSavePath) && parentDir != null) {
                val dir = parentDir
                // A plain file at the parent directory's path is deleted so that the directory can
                // be created.
                if (dir.exists() && !dir.isDirectory) {
                    dir.delete()
                }
                if (!dir.exists()) {
                    dir.mkdirs()
                    Logger2.debug("create new directory : " + dir.absolutePath)
                }

                if (dir.exists()) {
                    // No free space gives 2005, a failed checkDirectory gives 2009, and a missing
                    // or uncreatable directory gives 2003.
                    val freeSpace = FileUtils2.getAvailableSpace(dir.absolutePath)
                    if (freeSpace > 0) {
                        val startOk = record.checkDirectory(dir.absolutePath)
                        error = if (!startOk) 2009 else 0
                    } else {
                        error = 2005
                    }
                } else {
                    Logger2.error("create directory failure, path = " + dir.absolutePath)
                    error = 2003
                }
            } else {
                error = 2003
            }
            if (error == 0) {
                when (mode) {
                    FileRecord.Mode.APPEND -> { error = record.openAppend(); }
                    FileRecord.Mode.COVER -> { error = record.openCover(); }
                    FileRecord.Mode.CREATE -> { error = record.openCreate(); }
                    // OPEN opens the same way as APPEND; a null fileMode has already become
                    // CREATE.
                    FileRecord.Mode.OPEN -> { error = record.openAppend(); }
                }
            } else {
                Logger2.warn("file record, file path invalid")
            }
            Logger2.info("file record start : " + error)
            val ret: Boolean = error == 0
            writer.recording.set(ret)
        }
        if (error == 0) {
            // A path that differs from the last rotated one starts a new series, so a later
            // rotation numbers from _1 again.
            if (outputPath != segmentPath) segmentIndex = 0
            recording = true
            // start runs after the file is open, so anything it writes, such as the AMR header,
            // lands in this file.
            start()
        } else {
            errorListener?.onError(error)
        }
        return error
    }

    fun stopRecording() {
        // Cleared before stop so that encodeIfRecording drops new data while the codec shuts down.
        recording = false
        val stopError = stop()
        if (stopError != 0) errorListener?.onError(stopError)
    }

    fun closeWriter() {
        stopRecording()
        fileWriter?.close()
    }

    /** 取消编码：停止并关闭输出文件 */
    fun cancel() = closeWriter()

    fun isChannelCountValid(): Boolean {
        return channels == CHANNELS_MONO || channels == CHANNELS_STEREO
    }

    fun isSampleRateValid(): Boolean {
        return (sampleRate == SAMPLE_RATE_16K) || (sampleRate == SAMPLE_RATE_8K)
    }

    fun isBitrateValid(): Boolean {
        return bitrate in 8..192
    }

    fun setOutputPath(outputPath: String): AudioEncoder2 {
        this.outputPath = outputPath
        return this
    }

    fun setErrorListener(errorListener: ErrorListener): AudioEncoder2 {
        this.errorListener = errorListener
        return this
    }

    private inner class WriterCallback : AudioFileWriter.WriterListener {
        override fun onError(errorCode: Int) {
            // Codes 2008 and 2009 are passed on without closing; any other writer error closes the
            // writer first.
            if (errorCode != 2008 && errorCode != 2009) {
                closeWriter()
            }
            errorListener?.onError(errorCode)
        }
    }

    companion object Factory {
        const val MAX_BITRATE = 192
        const val DEFAULT_BITRATE = 128
        const val BITRATE_LOW = 64

        const val FORMAT_OPUS = 0
        const val FORMAT_PCM = 1
        const val FORMAT_AAC = 2
        const val FORMAT_AMR_WB = 3
        const val FORMAT_SPEEX = 4
        const val CHANNELS_MONO = 1
        const val CHANNELS_STEREO = 2
        const val SAMPLE_RATE_8K = 8000
        const val SAMPLE_RATE_16K = 16000

        var version: Short = 0x01

        /**
         * Unknown format values throw instead of returning a default encoder.
         */
        @Throws(IllegalArgumentException::class)
        fun create(context: Context, encodingFormat: Int): AudioEncoder2 = when (encodingFormat) {
            FORMAT_OPUS     -> OpusEncoder(context)
            FORMAT_PCM      -> WavWriter(context)
            FORMAT_AAC      -> AacEncoder(context)
            FORMAT_AMR_WB   -> AmrWbEncoder(context)
            FORMAT_SPEEX    -> SpeexEncoder(context)
            else            -> throw IllegalArgumentException("Encoding formats $encodingFormat does not supported")
        }
    }
}
