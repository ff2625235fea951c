/*
 * Callback interface for recognition output: file paths, final and interim results, byte counts,
 * decode and transfer progress, TranslateBean2 translations, decode errors, volume and raw audio.
 */
package fenrorex

public interface RecognizeCallback {
    fun filePath(fileName: String, path: String, fileType: Int)
    fun result(result: RecognizeBean?)
    fun interim(path: String)
    fun audioDataReceive(size: Int)
    fun transferDataReceive(size: Int)
    fun decodeProgress(size: Int)
    fun transferProgress(size: Double)
    fun translate(translation: TranslateBean2)
    fun decodeError(fileName: String, errNo: Int, errMsg: String)
    fun onVolume(volume: Int)
    fun audioData(data: ByteArray)
}
