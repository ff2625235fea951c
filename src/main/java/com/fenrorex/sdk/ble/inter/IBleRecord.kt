/*
 * Declares recording control: start a record from a RecordBuilder, decode or transfer files by
 * path or name from an offset defaulting to zero, set languages, and toggle recognition.
 */
package com.fenrorex.sdk.ble.inter

import com.fenrorex.sdk.ble.RecordBuilder

/**
 * desc 录音相关
 */
interface IBleRecord {
    //录音参数
    fun startRecord(recordBuilder: RecordBuilder?)

    fun cancelDecode()

    fun startDecode(path: String)

    fun setDstLanguage(languageId: Int)

    fun setSrcLanguage(languageId: Int)

    fun startTransferByFileName(fileName: String, data: Long = 0)

    fun setRecordCallback(callback: IBleRecordCallback)

    fun startTransfer(filePath: String, startPosition: Long = 0)

    fun openRecognize(isOpen: Boolean)


    fun stopRecognize()

    fun stopTranslate()

    val isRecognizeStart: Boolean
}
