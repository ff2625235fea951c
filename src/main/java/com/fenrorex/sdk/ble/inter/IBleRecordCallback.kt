/*
 * Receives IBleRecord results once registered through setRecordCallback: integer error codes,
 * audio and transfer sizes, saved file paths, progress values, raw audio bytes, and recognition
 * and translation output.
 */
package com.fenrorex.sdk.ble.inter

import com.fenrorex.sdk.ble.bean.RecognizerBean
import com.fenrorex.sdk.ble.bean.TranslateBean

interface IBleRecordCallback {
    fun onError(err: Int)

    // 返回手表的音频数据
    fun onAudioDataReceive(size: Int)

    // 返回手表请求备份的数据
    fun onTransferDataReceive(size: Int)

    //返回文件的路径
    fun onFilePath(fileName: String, filePath: String, fileType: Int)

    fun onTransferProgress(progress: Double)

    fun onAudioData(bytes: ByteArray)

    fun onDecodeProgress(current: Int)

    fun onResult(recognize: RecognizerBean)

    fun onInterim(recognize: String)

    fun onTranslate(translate: TranslateBean)


}
