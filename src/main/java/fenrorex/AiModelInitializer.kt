/*
 * Logs a fixed info line, stores AiModelProps.copyOf(props) in AiModelFactory.config, then calls
 * the factory's initialize and SpeechRecognizer2.obtainProperty, in that order.
 */
package fenrorex

import android.content.Context

object AiModelInitializer {
    @JvmStatic
    fun initialize(context: Context, props: AiModelProps) {
        Logger2.logInfo("aimodel info, flavor: northwind, version : 3.0.2, auth : true")
        AiModelFactory.config = AiModelProps.copyOf(props)
        AiModelFactory.initialize(context)
        SpeechRecognizer2.obtainProperty(context)
    }
}
