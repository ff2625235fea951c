/*
 * Collects the options for a recording session: language ids, encoder format, recognition and
 * translation flags, whether to send a start command, and an optional extra bean. Every setter
 * returns the same builder so calls can be chained.
 */
package com.fenrorex.sdk.ble

import com.fenrorex.sdk.ble.bean.ExtraBean
import fenrorex.AudioEncoder2

class RecordBuilder {

    private var mSrcLangId = 0
    fun getSrcLangId() = mSrcLangId
    fun setSrcLangId(langId: Int) = apply { mSrcLangId = langId }

    private var mDestLangId = 3
    fun getDestLangId() = mDestLangId
    fun setDestLangId(langId: Int) = apply { mDestLangId = langId }

    private var mEncodeFormat = AudioEncoder2.FORMAT_AMR_WB
    fun getEncodeFormat() = mEncodeFormat
    /**
     * Takes a raw Int with no check, so any value outside the AudioEncoder2 constants is stored as
     * is.
     */
    fun setEncodeFormat(format: Int) = apply { mEncodeFormat = format }

    private var mStartRecognize = true
    fun isStartRecognize() = mStartRecognize
    /**
     * Only stores the flag; nothing is started here.
     */
    fun startRecognize(isStart: Boolean) = apply { mStartRecognize = isStart }
    private var mStartTranslate = false
    fun isStartTranslate() = mStartTranslate
    fun startTranslate(isStart: Boolean) = apply { mStartTranslate = isStart }

    private var mIsSendStartCmd = true
    fun isSendStartCmd() = mIsSendStartCmd
    fun sendStartCmd(isSend: Boolean) = apply { mIsSendStartCmd = isSend }

    private var mExtraBean: ExtraBean? = null
    fun getExtraBean(): ExtraBean? {
        return mExtraBean
    }

    fun setExtraBean(extraBean: ExtraBean?): RecordBuilder = apply { mExtraBean = extraBean }

    companion object {
        /**
         * Returns a new builder holding the defaults, which callers then adjust through the
         * chained setters.
         */
        fun build() = RecordBuilder()
    }

}
