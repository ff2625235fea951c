package fenrorex

import com.fenrorex.sdk.ble.bean.ExtraBean
import com.fenrorex.universal.gson.GsonFactory
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Posts a recognition result to the app server named in the bean, with the bean's token; a failed
 * post is kept for RetryTask.
 */
object ExtraReporter {
    @JvmStatic
    fun report(bean: ExtraBean) {
        val url = bean.serverUrl ?: return
        ExecutorManager.getInstance().getCommonExecutor().execute(Post(url, bean))
    }

    private class Post(private val url: String, private val bean: ExtraBean) : Runnable {
        override fun run() {
            try {
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonFactory.getGson().toJson(bean))
                val request = Request.Builder().url(url).header("token", bean.externalToken ?: "").post(body).build()
                RetrofitClients.createHttpClient().newCall(request).execute().use { response ->
                    Logger2.info("extra report : ${response.code()}")
                    if (!response.isSuccessful) RetryPolicy.retryLater(this)
                }
            } catch (e: Exception) {
                Logger2.warn("extra report failure : ${e.message}")
                RetryPolicy.retryLater(this)
            }
        }
    }
}
