/*
 * Runs one detection pass over an audio chunk and routes it by the detector's answer. A 1 sends
 * the chunk as is. A 0 first makes sure the socket is connected, then sends the detector buffer's
 * snapshot in frames. Null or any other value sends nothing.
 */
package fenrorex

internal class AudioSendTask(private val recognizer: FenroRexRecognizer, private val audio: ByteArray) : Runnable {
    override fun run() {
        val audioState = recognizer.audioProcessor?.detect(audio)

        if (audioState == null) {
            return
        }

        if (audioState == 1) {
            recognizer.sendAudioTo(audio)
        } else if (audioState == 0) {
            if (recognizer.state.get() != recognizer.connectedStateValue()) {
                recognizer.connectWebsocket()
            }

            val data = recognizer.audioProcessor?.buffer?.snapshot()
            if (data != null) {
                recognizer.sendAudioChunks(data)
            }
        }
    }
}
