/*
 * Callback interface for encoded audio bytes, received audio bytes and received text.
 */
package fenrorex

public interface AudioCallback {
    fun onEncodedAudio(bytes: ByteArray)
    fun onAudioReceived(bytes: ByteArray)
    fun onTextReceived(text: String)
}
