package fenrorex

import java.net.URL

/**
 * Where the SDK's servers are. The licence server's base URL is a setting read at run time: the
 * system property `fenrorex.licence.url`, else the environment variable `FENROREX_LICENCE_URL`,
 * else this machine (loopback). The service server (log upload) follows it unless
 * `fenrorex.service.url` is set.
 */
class HostResolver {
    val hosts: MutableList<String> = ArrayList()

    companion object {
        const val LICENCE_URL_PROPERTY = "fenrorex.licence.url"
        const val LICENCE_URL_ENV = "FENROREX_LICENCE_URL"
        private const val LICENCE_URL_DEFAULT = "http://127.0.0.1:8080/webapi/"

        const val SERVICE_URL_PROPERTY = "fenrorex.service.url"

        /** The SDK's service server (log upload): `fenrorex.service.url`, else the licence server. */
        @JvmStatic
        fun serviceUrl(): String {
            val url = System.getProperty(SERVICE_URL_PROPERTY) ?: return licenceUrl()
            return if (url.endsWith("/")) url else "$url/"
        }

        @JvmStatic
        fun licenceUrl(): String {
            val url = System.getProperty(LICENCE_URL_PROPERTY) ?: System.getenv(LICENCE_URL_ENV) ?: LICENCE_URL_DEFAULT
            return if (url.endsWith("/")) url else "$url/"
        }

        /**
         * The "host[:port]/path" entries a websocket URL is reached at, or null if it is malformed.
         */
        @JvmStatic
        fun resolve(url: String): List<String>? {
            return try {
                val u = URL(url)
                listOf(u.authority + u.path)
            } catch (e: Exception) {
                null
            }
        }
    }
}
