/*
 * Recognizer whose engine is one WsRecognitionEngine, built once from the context and returned on
 * every engine() call.
 */
package fenrorex

import android.content.Context

class DefaultRecognizer(context: Context) : AbstractRecognizer(context) {

    private val engine: RecognitionEngine = WsRecognitionEngine(context)

    override fun engine(): RecognitionEngine {
        return engine
    }
}
