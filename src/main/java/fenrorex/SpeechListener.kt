/*
 * Receives SpeechDetector's speech-start, end-of-speech timeout and one-shot long-silence events.
 */
package fenrorex

interface SpeechListener {
        /**
         * 检测到开始说话
         */
        fun onBeginSpeak()

        /**
         * 长静音
         */
        fun onLongMute()

        /**
         * 静音超时
         */
        fun onEosTimeout()
    }
