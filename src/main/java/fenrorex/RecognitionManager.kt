/*
 * Routes speech recognition to one of several registered providers, choosing one on each start or
 * config update and forwarding audio, parameters and events to it. registerProvider points each
 * provider's callback at callbackForwarder, so events from every provider reach the one callback
 * set by setCallback. start and updateConfig both choose currentProvider through chooseProvider.
 * They then start the chosen provider and stop other open ones. write and getParameter go to the
 * chosen provider. start sets running, and stop and release clear it; updateConfig touches
 * providers only while running is set.
 */
package fenrorex

import com.fenrorex.universal.entity.language.Language
import com.fenrorex.universal.entity.logger.ExceptionBody

/**
 * Facade over the registered providers, keyed by id. write and getParameter go only to the provider
 * under currentProvider.
 */
object RecognitionManager : AudioStream2 {
    /**
     * The map keeps insertion order, so start and updateConfig visit providers in registration
     * order. Registering an id again replaces the instance stored under it.
     */
    private val providers = LinkedHashMap<Int, AudioStream2>()
    /**
     * -1 until updateConfig or start picks a provider.
     */
    private var currentProvider = -1
    /**
     * Set during provider choice and read only for reportFailure's message.
     */
    private var currentLanguage = -1
    private var running = false

    // Forwards every provider callback to the registered callback
    private val callbackForwarder = object : RecognizerSession {
        override fun onStart(sessionId: Int) {
            callback?.onStart(sessionId)
        }

        override fun onStop(sessionId: Int) {
            callback?.onStop(sessionId)
        }

        override fun onFinish(sessionId: Int) {
            callback?.onFinish(sessionId)
        }

        // The caller hears the error first. Then the router may move away from the failing
        // provider, and then the failure is reported.
        override fun onError(sessionId: Int, errorCode: Int) {
            callback?.onError(sessionId, errorCode)
            if (ProviderRouter.needsReroute(errorCode)) {
                ProviderRouter.updateProvider(currentProvider)
            }
            reportFailure(errorCode)
        }

        override fun onVolume(sessionId: Int, volume: Int) {
            callback?.onVolume(sessionId, volume)
        }

        override fun onInterimResult(result: InterimRecognizeResult) {
            callback?.onInterimResult(result)
        }

        override fun onResult(result: RecognitionResult) {
            callback?.onResult(result)
        }
    }

    private var callback: RecognizerSession? = null

    override fun setCallback(callback: RecognizerSession): AudioStream2 {
        this.callback = callback
        return this
    }

    /**
     * The provider choice always runs, but providers are touched only while running. Otherwise
     * only currentProvider changes until the next start.
     */
    override fun updateConfig(config: RecognizeConfig): AudioStream2 {
        // A fixed provider is kept only when it supports the language id. For example,
        // defaultProvider 5 with a language it does not support falls through to chooseProvider,
        // as if no default had been given.
        if (config.defaultProvider != -1) {
            currentProvider = config.defaultProvider
            if (!ProviderSupport.supports(currentProvider, config.language.id)) {
                currentProvider = chooseProvider(config.recognizeMode, config.language)
            }
        } else {
            val key = config.recognizeMode
            val language = config.language
            currentProvider = chooseProvider(key, language)
        }
        // While running, the chosen provider gets the new config and is started if it is closed.
        // Every other open provider is stopped.
        providers.forEach { (provider, p) ->
            if (running) {
                if (provider == currentProvider) {
                    Logger2.debug("recognize update config provider : $currentProvider config : $config")
                    p.updateConfig(config)
                    if (!p.isOpen()) {
                        p.start(config)
                    }
                } else {
                    if (p.isOpen()) {
                        Logger2.debug("stop recognize, provider : $provider")
                        p.stop()
                    }
                }
            }
        }
        return this
    }

    override fun isOpen() = running

    /**
     * Stops every provider whether it is open or not. Once running is cleared, a later
     * updateConfig only records the choice.
     */
    override fun stop() {
        running = false
        providers.forEach { (_, p) ->
            p.stop()
        }
    }

    override fun getParameter(key: String): String? {
        // Null when currentProvider is -1 or is not registered.
        return providers[currentProvider]?.getParameter(key)
    }

    fun getCurrentProvider() = currentProvider

    fun registerProvider(provider: Int, instance: AudioStream2) {
        providers[provider] = instance
        // From here on, this provider's events reach the caller only through callbackForwarder.
        providers[provider]?.setCallback(callbackForwarder)
        ProviderRouter.enabledProviders[provider] = true

        // Once the router is initialized, a provider that is not among its pending ones only sets
        // a pending switch. Otherwise the router updates for this provider at once.
        if (ProviderRouter.initialized.get() && ProviderRouter.pendingProviders[provider]==null) {
            ProviderRouter.pendingSwitch = true
        } else {
            ProviderRouter.updateProvider(provider)
        }
        Logger2.info("recognize, register : $provider , object = ${instance.hashCode()}")
    }

    override fun start(config: RecognizeConfig) {
        // Set before selection, so isOpen reports true even when no provider matches below.
        running = true
        // Same choice as in updateConfig, made before the loop so the loop can match against it.
        if (config.defaultProvider != -1) {
            currentProvider = config.defaultProvider
            if (!ProviderSupport.supports(currentProvider, config.language.id)) {
                currentProvider = chooseProvider(config.recognizeMode, config.language)
            }
        } else {
            val key = config.recognizeMode
            val language = config.language
            currentProvider = chooseProvider(key, language)
        }

        var isSupport = false
        providers.forEach { (provider, p) ->
            if (provider == currentProvider) {
                Logger2.info("start recognize provider $provider")
                isSupport = true
                p.start(config)
            } else {
                if (p.isOpen()) {
                    p.stop()
                }
            }
        }
        // Also reached when currentProvider is -1 or was never registered, since then nothing
        // matched in the loop. The caller is told through its callback (5006, as for a language
        // without a usable config).
        if (!isSupport) {
            val eb = ExceptionBody()
            eb.setModules(1)
            eb.detail = "Provider $currentProvider does not support language ${config.language.id}"
            ErrorReporter.report(eb)
            Logger2.error(eb.detail)
            callback?.onError(config.sessionId, 5006)
        }
    }

    override fun release() {
        running = false
        providers.forEach { (_, p) ->
            p.release()
        }
        // After release the map is empty, so providers must be registered again before a start can
        // match one.
        providers.clear()
    }


    private fun parseProviderId(str: String): Int {
        return try {
            // Any text that is not a plain integer gives -1, which chooseProvider drops. toInt
            // does not trim, so " 7" also gives -1.
            str.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1
        }
    }


    override fun write(bytes: ByteArray?) {
        // Audio is dropped while no provider is registered under currentProvider.
        providers[currentProvider]?.write(bytes)
    }

    // Keeps the given provider when it is still valid for the language, otherwise picks a better candidate
    private fun resolveProvider(language: Int, provider: Int): Int {
        currentLanguage = language
        val language = currentLanguage
        // The given provider is returned unchanged while the router is not ready, and for ids of
        // 20 or more or exactly 9.
        if (!ProviderRouter.isReady()) return provider
        if (provider >= 20) return provider
        if (provider == 9) return provider
        var selected = provider
        // During a transform, or when the provider is valid in the router's table and supports the
        // language, selected stays as given.
        if (ProviderRouter.transforming.get()) {
            Logger2.debug("detect transform...")
        } else if (ProviderRouter.isValid(ProviderRouter.lookup(ProviderRouter.providerTable, selected)) && ProviderSupport.supports(selected, language)) {
            Logger2.debug("current provider is valid")
        } else {
            val candidates = ProviderRouter.candidatesFor(language)
            // With no candidates for the language, the given provider stays.
            if (!candidates.isNullOrEmpty()) {
                val best = ProviderRouter.filterBest(candidates)
                if (best.isNullOrEmpty()) {
                    Logger2.debug("get recognize quickly")
                    // With no best candidates, the first candidate wins. A null from pickFirst
                    // keeps the given provider.
                    ProviderRouter.pickFirst(candidates)?.let { selected = it.providerId }
                } else {
                    Logger2.debug("get recognize best")
                    selected = -1
                    // Walks providers in ProviderSupport order and takes the first id that has a
                    // best candidate. If none matches, -1 is returned, and start then reports
                    // 5006.
                    for (mode in ProviderSupport.providers()) {
                        selected = ProviderRouter.find(best, mode.id)?.providerId ?: -1
                        if (selected != -1) break
                    }
                }
            }
        }
        Logger2.debug("recognize provider : $selected")
        return selected
    }

    // Mode 1 picks a random alternative provider, then the stream provider, then the default one
    private fun chooseProvider(type: Int, language: Language): Int {
        currentLanguage = language.id
        // Mode 1 examples: an alternative of "4,7" returns 4 or 7 at random. A blank alternative
        // with streamProvider 0 returns 0 for language id 2 and the language's own provider for
        // language id 8. A random pick of 0 is also accepted, because the test is provider >= 0.
        if (type == 1) {
            var provider = -1
            val alternative = language.recognition.alternative
            if (!alternative.isNullOrEmpty()) {
                val splits = alternative.split(",")
                if (!splits.isNullOrEmpty()) {
                    mutableListOf<Int>().apply {
                        splits.forEach { str  ->
                            parseProviderId(str).let {
                                if (it != -1) {
                                    add(it)
                                }
                            }
                        }
                    }.let {
                        val size = it.size
                        if (size > 0) {
                            (0 until size).random().let {index ->
                                if (index in 0 until size) {
                                    provider = it[index]
                                }
                            }
                        }
                    }
                }
            }
            if (provider >= 0) {
                return provider
            }
            return when (val streamProvider = language.recognition.streamProvider) {
                in 1..Int.MAX_VALUE -> streamProvider
                else -> {
                    when (language.id) {
                        0, 1, 2, 3 -> {
                            0
                        }
                        else -> {
                            language.recognition.provider
                        }
                    }
                }
            }
        } else {
            // Any other mode starts from the language's provider and lets resolveProvider keep it
            // or replace it.
            return resolveProvider(language.id, language.recognition.provider)
        }
    }

    /**
     * Also called by callbackForwarder.onError for every provider error. The detail records the
     * code with the current provider, the current language and the network state.
     */
    fun reportFailure(code: Int) {
        val eb = ExceptionBody()
        eb.setModules(1)
        eb.detail = "recognize failure, error code : $code, provider : $currentProvider, language : $currentLanguage,network info : ${NetworkMonitor.info()} "
        ErrorReporter.report(eb)
    }
}
