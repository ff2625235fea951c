/*
 * Enumerates five audio formats as plain constants carrying no data.
 */
package com.fenrorex.sdk.ble

enum class AudioType {
    AUDIO_FORMAT_MP3,
    AUDIO_FORMAT_WAV,
    AUDIO_FORMAT_AAC,
    AUDIO_FORMAT_AMR,
    AUDIO_FORMAT_OPUS
}
