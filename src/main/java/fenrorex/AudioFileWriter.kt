package fenrorex

import android.content.Context
import com.fenrorex.universal.file.FileRecord
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 把编码器的输出写入 FileRecord，写入出错时报告错误码
 */
class AudioFileWriter(val context: Context) {
    var absolutePath: String = ""
    var enabled: Boolean = true
    var callback: WriterListener? = null
    var record: FileRecord? = null
    val recording = AtomicBoolean(false)

    interface WriterListener {
        fun onError(errorCode: Int)
    }

    fun write(data: ByteArray) {
        if (!enabled || !recording.get()) return
        val error = record?.write(data, 0, data.size) ?: 2008
        if (error != 0) callback?.onError(error)
    }

    fun writtenSize(): Long = record?.writtenSize() ?: 0L

    fun close() {
        recording.set(false)
        record?.close()
    }
}
