/*
 * Builds OkHttp clients and Retrofit instances with fixed timeouts and a Gson converter. The
 * one-argument createRetrofit makes a fresh client through createHttpClient on every call. The
 * two-argument overload takes the caller's client and adds RxJava 2 call adapters. On API 19 and
 * below, the client gets LegacyTlsSocketFactory, which wraps a platform TLS factory and adjusts
 * every socket it returns. Its protocol and cipher lists are computed once, in the companion init,
 * from a probe socket.
 */
package fenrorex

import android.os.Build
import com.fenrorex.universal.gson.GsonFactory
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.HashSet
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClients {

    @JvmStatic
    fun createHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor().apply {
            // With level NONE the interceptor is attached but logs nothing.
            level = HttpLoggingInterceptor.Level.NONE
        }
        // Write timeout is 3 s, connect and read timeouts are 6 s each, and retry on connection
        // failure is enabled.
        val builder = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(logging)
                .writeTimeout(3000, TimeUnit.MILLISECONDS)
                .connectTimeout(6000, TimeUnit.MILLISECONDS)
                .readTimeout(6000, TimeUnit.MILLISECONDS)
        // Applies to API 19 and below only; newer versions keep OkHttp's default factory. The same
        // trust manager goes both to the wrapper and to OkHttp, which needs it alongside any
        // custom factory.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            builder.sslSocketFactory(LegacyTlsSocketFactory(systemTrustManager), systemTrustManager)
        }
        return builder.build()
    }

    /**
     * Builds a new OkHttpClient on each call, so separate instances share no connection pool. No
     * RxJava adapter is registered, so RxJava return types are not available through it.
     */
    @JvmStatic
    fun createRetrofit(baseUrl: String): Retrofit {
        val gsonFactory = GsonConverterFactory.create(GsonFactory.newGson())
        // No host-specific settings are applied
        if (baseUrl.contains("service.example", true)) {
        } else if (baseUrl.contains("vendor.example", true)) {
        }
        val client =  createHttpClient()
        return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(gsonFactory)
                .build()
    }

    // Platform default trust manager, so server certificates are still verified
    private val systemTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default certificates. first() throws
        // if the factory yields no X509TrustManager.
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * Uses the given client as is and registers RxJava2CallAdapterFactory, so service interfaces
     * built from it may return RxJava 2 types.
     */
    @JvmStatic
    fun createRetrofit(baseUrl: String, client: OkHttpClient): Retrofit {
        val gsonFactory = GsonConverterFactory.create(GsonFactory.newGson())
        return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(gsonFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    /**
     * Delegates every createSocket to a TLS context built with the given trust manager, or the
     * platform defaults when it is null. It then passes each SSLSocket it returns through
     * applyTlsSettings.
     */
    private class LegacyTlsSocketFactory(
            tm: X509TrustManager?
    ) : SSLSocketFactory() {
        private val defaultFactory: SSLSocketFactory = try {
            SSLContext.getInstance("TLS").apply {
                init(null, if (tm != null) arrayOf(tm) else null, null)
            }.socketFactory
        } catch (e: GeneralSecurityException) {
            // Turns the checked failure into an AssertionError, so construction throws instead of
            // producing a factory without a context.
            throw AssertionError()
        }

        /**
         * Both cipher getters report the static cipherSuites list. That list is filled only below
         * API 21 and is null otherwise.
         */
        override fun getSupportedCipherSuites(): Array<String>? = cipherSuites

        override fun getDefaultCipherSuites(): Array<String>? = cipherSuites

        @Throws(IOException::class)
        override fun createSocket(host: String?, port: Int): Socket = defaultFactory.createSocket(host, port)
                .apply {
                    if (this is SSLSocket) {
                        applyTlsSettings(this)
                    }
                }

        @Throws(IOException::class)
        override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket = defaultFactory.createSocket(host, port, localHost, localPort)
                .apply {
                    if (this is SSLSocket) {
                        applyTlsSettings(this)
                    }
                }

        @Throws(IOException::class)
        override fun createSocket(host: InetAddress?, port: Int): Socket = defaultFactory.createSocket(host, port)
                .apply {
                    if (this is SSLSocket) {
                        applyTlsSettings(this)
                    }
                }

        @Throws(IOException::class)
        override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket = defaultFactory.createSocket(address, port, localAddress, localPort)
                .apply {
                    if (this is SSLSocket) {
                        applyTlsSettings(this)
                    }
                }

        /**
         * The layered form starts TLS over an already connected socket. OkHttp creates its TLS
         * sockets through this overload, on top of its raw socket.
         */
        @Throws(IOException::class)
        override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket = defaultFactory.createSocket(s, host, port, autoClose)
                .apply {
                    if (this is SSLSocket) {
                        applyTlsSettings(this)
                    }
                }

        /**
         * Replaces the socket's enabled protocols with the filtered list. Cipher suites are
         * replaced only below API 21, and only when the list was built.
         */
        private fun applyTlsSettings(socket: SSLSocket) {
            enabledProtocols?.let {
                socket.enabledProtocols = it
            }
            val localCipherSuites = supportedCipherSuites
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && localCipherSuites != null) {
                socket.enabledCipherSuites = localCipherSuites
            }
        }

        companion object {
            private var enabledProtocols: Array<String>? = null
            private var cipherSuites: Array<String>? = null

            /**
             * Runs once, on first use of the class. An unconnected socket from the default factory
             * is used only to read its supported and enabled values. It is closed in finally, and
             * close errors are ignored.
             */
            init {
                var socket: SSLSocket? = null
                try {
                    socket = SSLSocketFactory.getDefault().createSocket() as SSLSocket
                    val enabledProtocolsSet = mutableListOf<String>()
                    socket.supportedProtocols.forEach {
                        // The uppercase match drops names such as SSLv3 and keeps TLSv1, TLSv1.1
                        // and TLSv1.2 where they are supported.
                        if (!it.toUpperCase().contains("SSL")) {
                            enabledProtocolsSet += it
                        }
                    }
                    enabledProtocols = enabledProtocolsSet.toTypedArray()
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        val preferred = listOf("TLS_RSA_WITH_AES_256_GCM_SHA384",
                                "TLS_RSA_WITH_AES_128_GCM_SHA256",
                                "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
                                "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
                                "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
                                "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
                                "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
                                "TLS_RSA_WITH_3DES_EDE_CBC_SHA",
                                "TLS_RSA_WITH_AES_128_CBC_SHA",
                                "TLS_RSA_WITH_AES_256_CBC_SHA",
                                "TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA",
                                "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
                                "TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA",
                                "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA")
                        val defaultProvidedCipherSuites = socket.supportedCipherSuites.toList()
                        // Keeps the preferred suites the socket supports, then adds the suites it
                        // already enables. Example: preferred {A, B}, supported {B, C} and enabled
                        // {C} give {B, C}. The HashSet does not keep the preferred order.
                        val set: MutableSet<String> = HashSet(preferred)
                        set.retainAll(defaultProvidedCipherSuites)
                        socket.enabledCipherSuites.toList().let {
                            set.addAll(HashSet(it))
                        }
                        cipherSuites = set.toTypedArray()
                    }
                } catch (e: IOException) {
                    // Any IOException while probing becomes a RuntimeException, which makes
                    // initialization of the class fail.
                    throw RuntimeException(e)
                } finally {
                    try {
                        socket?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }
    }
}
