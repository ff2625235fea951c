/*
 * Callback interface receiving a nullable RawRecognition event or a nullable message string.
 */
package fenrorex

public interface ResultCallback {
    fun onEvent(event: RawRecognition?)
    fun onMessage(msg: String?)
}
