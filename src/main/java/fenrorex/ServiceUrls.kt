/*
 * Supplies what is needed to reach the recognition service: socket URLs and an app id read from
 * native storage, a key-based string helper, and a signed authorization URL. buildAuthUrl signs
 * the host, a GMT date and the GET request line with HMAC-SHA256 under apiSecret. It then puts the
 * Base64 of the resulting signature header into query parameters, together with the date and the
 * host. Null native values become empty strings.
 */
package fenrorex

import android.content.Context
import java.net.URL
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.HttpUrl

/**
 * 获取key
 */
object ServiceUrls {

    @JvmStatic
    fun encryptWithPaddleKey(src: String): String {
        // Passes src and the native paddle key (an empty string when null) to
        // AesDecryptor.decryptAes and returns its output.
        return AesDecryptor.decryptAes(src, (NativeKeyAccess.getPaddleKey() ?: ""))
    }

    @JvmStatic
    fun getWsUrl(): String {
        return (NativeKeyAccess.getProvider0WsUrl() ?: "")
    }

    @JvmStatic
    fun getNicheWsUrl(): String {
        return (NativeKeyAccess.getProvider0WsNicheUrl() ?: "")
    }

    @JvmStatic
    fun resolveAppid(context: Context): String {
        // Prefers the recognizer appid of the first stored key config, falls back to the native
        // app id when any link in that chain is null, and then to an empty string.
        return LanguageRepository.getKeyConfigs(context)?.get(0)?.recognizer?.appid ?: (NativeKeyAccess.getIflytekAppid() ?: "")
    }

    @JvmStatic
    @Throws(Exception::class)
    fun buildAuthUrl(hostUrl: String, apiKey: String, apiSecret: String): String {
        val url: URL = URL(hostUrl)
        val dateFormat: SimpleDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
        // US locale and GMT keep the day and month names in English and the zone as GMT, whatever
        // the device settings are.
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")

        val date = dateFormat.format(Date())
        val algorithm = "hmac-sha256"
        val macAlgorithm = "hmacsha256"
        // The signed text is three newline-joined lines: host, date and the GET request line for
        // the URL path. The same date string also goes into the query below, so both uses must
        // stay identical.
        val requestLine =
            buildString {
                append("host: ").append(url.host).append("\n")
                append("date: ").append(date).append("\n")
                append("GET ").append(url.path).append(" HTTP/1.1")
            }

        val utf8 = Charset.forName("UTF-8")
        val hmac = Mac.getInstance(macAlgorithm).apply {
            init(SecretKeySpec(apiSecret.toByteArray(utf8), macAlgorithm))
        }

        val bytes = requestLine.toByteArray(utf8)
        val hmacResult = hmac.doFinal(bytes)
        val stringEncode = toBase64(hmacResult)

        // headers lists the signed parts in the same order as the lines of requestLine.
        val signature =
            String.format("api_key=\"%s\", algorithm=\"%s\", headers=\"%s\", signature=\"%s\"", *arrayOf(apiKey, algorithm, "host date request-line", stringEncode))

        // The result always uses the https scheme with the input's host and path, whatever scheme
        // hostUrl had; the builder URL-encodes each query value.
        val httpUrl = HttpUrl.parse("https://${url.host}${url.path}")
        val utf: Charset = Charset.forName("UTF-8")
        val authBase64 = toBase64(signature.toByteArray(utf))
        return httpUrl!!.newBuilder()
            .addQueryParameter("authorization", authBase64)
            .addQueryParameter("date", date)
            .addQueryParameter("host", url.host)
            .build()
            .toString()
    }

    @JvmStatic
    fun toBase64(s: ByteArray): String {
        return Base64Encoder.encode(s)
    }
}
