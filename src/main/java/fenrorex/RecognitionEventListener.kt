/*
 * Reacts to speech-detector events for one recognizer. Begin-speak only logs. An end-of-speech
 * timeout sends the last frame and marks the recognizer online, and a long mute reports error
 * 10119.
 */
package fenrorex

class RecognitionEventListener(private val recognizer: FenroRexRecognizer, private val config: SessionConfig) : SpeechListener {
    override fun onBeginSpeak() {
        Logger.i("on begin speak")
    }

    override fun onEosTimeout() {
        Logger.d("ws on eos timeout")
        recognizer.sendEnd()
        recognizer.setOnline(true)
    }

    override fun onLongMute() {
        Logger.d("ws on long mute")
        recognizer.listener?.onError(10119)
    }
}
