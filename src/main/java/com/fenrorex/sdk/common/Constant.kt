/*
 * Holds shared constants for audio formats, push queries and recognizer modes, plus lookups that
 * read language data from LanguageRepository by language id.
 */
package com.fenrorex.sdk.common

import android.content.Context

import fenrorex.LanguageRepository

object Constant {

    //离线音频各个文件类型
    const val AUDIO_FORMAT_MP3 = 0
    const val AUDIO_FORMAT_WAV = 1
    const val AUDIO_FORMAT_AAC = 2
    const val AUDIO_FORMAT_AMR = 3
    //离线音频转码传输的文件类型
    const val OUT_AUDIO_TYPE_MP3 = 1
    /**
     * These transfer types start at 1, unlike the AUDIO_FORMAT values where MP3 is 0, so the two
     * sets are not interchangeable.
     */
    const val OUT_AUDIO_TYPE_PCM = 2

    //推送相关
    /**
     * 离线推送消息接收
     */
    const val QUERY_RECV_OFFLINE_MESSAGE = "com.fenrorex.mpush.plugins.notice.getofflinemessage"

    /**
     * 实时消息推送
     */
    const val QUERY_PUSH_MESSAGE = "com.fenrorex.mpush.api.service.push.message"

    /**
     * 获取离线消息的时间
     */
    const val QUERY_GET_OFFLINE_MESSAGE = "com.fenrorex.mpush.plugins.notice.getofflinemessage"

    /**
     * 短语模式
     */
    const val RECOGNIZER_MODE_SHORT = 0

    /**
     * 连续音频流模式
     */
    const val RECOGNIZER_MODE_STREAM = 1

    /**
     * 获取语种名字
     *
     * @return 语种名字
     */
    fun getLanguageName(context: Context, languageId: Int): String? {
        // Returns null when the repository has no entry for the id.
        return LanguageRepository.getFlag(context, languageId)?.name
    }

    /**
     * 获取语种中文名字
     */
    fun getLanguageNameZH(context: Context, languageId: Int): String? {
        return LanguageRepository.getFlag(context, languageId)?.subname_zh
    }

    /**
     * 获取翻译语种id列表
     *
     * @return 支持的语种ID列表
     */
    fun getLanguages(context: Context): List<Int>? {
        val list = LanguageRepository.getLanguages(context)
        val size = list?.size() ?: 0
        var languageList: ArrayList<Int>? = null
        // A null or empty repository result makes this return null rather than an empty list, so
        // callers must check for null.
        if (size > 0) {
            languageList = ArrayList()
            for (i in 0 until size) {
                languageList.add(list!!.get(list.keyAt(i)).id)
            }
        }
        return languageList
    }

    //OCR
    /**
     * 获取OCR语种
     */
    fun getOCRLanguage(context: Context): List<Int> {
        val ocrLanguages: MutableList<Int> = ArrayList()
        // Unlike getLanguages, a null result from toList leaves the list empty, so this never
        // returns null.
        LanguageRepository.toList(LanguageRepository.getOcrConfigs(context))?.forEach {
                    ocrLanguages.add(it.langId)
                }
        return ocrLanguages
    }
}
