package fenrorex

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps which cloud providers are enabled and how often they failed, and picks a working one.
 */
object ProviderRouter {
    private const val MAX_FAILURES = 3

    class Candidate(val providerId: Int) {
        var failures = 0
    }

    val enabledProviders = HashMap<Int, Boolean>()
    val pendingProviders = HashMap<Int, Boolean>()
    val providerTable = HashMap<Int, Candidate>()
    val initialized = AtomicBoolean(false)
    val transforming = AtomicBoolean(false)
    @Volatile
    var pendingSwitch = false

    /**
     * Network and server errors (1007 and the 10xxx/11xxx websocket codes) call for another
     * provider.
     */
    fun needsReroute(code: Int): Boolean = code == 1007 || code in 10000..11999

    fun isProviderError(code: Int): Boolean = code != 0 && (needsReroute(code) || code in 52000..58999)

    fun updateProvider(provider: Int) {
        if (provider < 0) return
        synchronized(providerTable) {
            providerTable.getOrPut(provider) { Candidate(provider) }
            pendingProviders[provider] = true
        }
    }

    fun markFailed(provider: Int) {
        synchronized(providerTable) { providerTable.getOrPut(provider) { Candidate(provider) }.failures++ }
    }

    fun isReady(): Boolean = initialized.get() && !pendingSwitch

    fun lookup(table: Map<Int, Candidate>, provider: Int): Candidate? = table[provider]

    fun isValid(candidate: Candidate?): Boolean =
            candidate != null && enabledProviders[candidate.providerId] != false && candidate.failures < MAX_FAILURES

    fun candidatesFor(langId: Int): List<Candidate>? =
            synchronized(providerTable) { providerTable.values.filter { ProviderSupport.supports(it.providerId, langId) } }

    fun filterBest(candidates: List<Candidate>): List<Candidate>? = candidates.filter { isValid(it) && it.failures == 0 }

    fun pickFirst(candidates: List<Candidate>): Candidate? = candidates.minByOrNull { it.failures }

    fun find(candidates: List<Candidate>, provider: Int): Candidate? = candidates.firstOrNull { it.providerId == provider }

    /**
     * The given translation provider while it works, else the first working one that supports the
     * pair, else the given one.
     */
    fun route(provider: Int, srcLang: Int, dstLang: Int): Int {
        if (synchronized(providerTable) { lookup(providerTable, provider).let { isValid(it) || it == null } }) return provider
        return synchronized(providerTable) {
            providerTable.values.firstOrNull { isValid(it) && ProviderSupport.supports(it.providerId, srcLang, dstLang) }?.providerId
        } ?: provider
    }

    /**
     * Starts routing; a provider id >= 0 is also marked as the one to prefer.
     */
    fun select(provider: Int) {
        initialized.set(true)
        pendingSwitch = false
        if (provider >= 0) updateProvider(provider)
    }
}

/**
 * Which provider serves which language, read from the language config.
 */
object ProviderSupport {
    class Provider(val id: Int)
    class Entry(val providerId: Int)

    /** Recognition providers in order of preference. */
    private val recognition = listOf(Provider(0), Provider(21))

    private fun language(langId: Int) = LanguageConfigStore.getInstance()?.refreshCache()?.get(langId)

    fun supports(provider: Int, langId: Int): Boolean {
        val recognize = language(langId)?.recognition ?: return false
        return provider == recognize.provider || provider == recognize.streamProvider ||
                (recognize.alternative?.split(",")?.any { it.trim() == provider.toString() } ?: false)
    }

    fun supports(provider: Int, srcLang: Int, dstLang: Int): Boolean =
            language(srcLang)?.translate?.provider == provider && language(dstLang)?.translate?.provider == provider

    fun providers(): List<Provider> = recognition

    /** Translation providers named in the language config. */
    fun getEntries(): List<Entry> {
        val languages = LanguageConfigStore.getInstance()?.refreshCache() ?: return emptyList()
        val ids = LinkedHashSet<Int>()
        for (i in 0 until languages.size()) languages.valueAt(i)?.translate?.let { ids.add(it.provider) }
        return ids.map { Entry(it) }
    }
}
