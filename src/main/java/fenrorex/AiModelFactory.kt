/*
 * Builds the translation and recognition managers from fixed provider keys. createEngine returns a
 * new TranslateManager with cloud translators under keys 17 and 2. createRegistry registers two
 * recognizers, under keys 0 and 21, on the shared RecognitionManager object and returns that
 * object, so each call registers on the same instance again.
 */
package fenrorex

import android.content.Context

object AiModelFactory {
    /**
     * Set by AiModelInitializer.initialize before this factory's initialize is called.
     */
    @JvmField
    internal var config: AiModelProps = AiModelProps()

    @JvmStatic
    fun createEngine(context: Context): TranslateManager {
        // Registers the cloud translation providers: 17 is the default, 2 the retry one.
        return TranslateManager(context).apply {
            providers.put(17, CloudTranslator(17))
            providers.put(2, CloudTranslator(2))
        }
    }

    @JvmStatic
    fun createRegistry(context: Context): RecognitionManager {
        RecognitionManager.registerProvider(0, DefaultRecognizer(context))
        RecognitionManager.registerProvider(21, WsRecognizer(context))
        return RecognitionManager
    }

    @JvmStatic
    fun initialize(context: Context) {
    }
}
