package fenrorex

import com.fenrorex.universal.entity.http.BaseMsg
import com.fenrorex.universal.entity.http.BaseReply
import com.fenrorex.universal.entity.language.Language
import com.fenrorex.universal.entity.translate.TransRequest
import com.fenrorex.universal.entity.translate.TransResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A cloud translation provider: sends the request's text with the provider's codes of both
 * languages to the translation API and returns its TransResult (58000 when it cannot be reached).
 */
class CloudTranslator(private val provider: Int) : TransResultSource {

    interface Service {
        @POST("mono-biz-app/translation/translate")
        fun translate(@Body body: BaseMsg<Map<String, String>>): Call<BaseReply<TransResult>>
    }

    override fun getResult(request: TransRequest): TransResult {
        val from = iso(request.srcLang)
        val to = iso(request.dstLang)
        return try {
            val body = mapOf("from" to from, "to" to to, "q" to request.text)
            val reply = RetrofitClients.createRetrofit(BASE_URL).create(Service::class.java)
                    .translate(BaseMsg(provider, body)).execute().body()
            reply?.body ?: TransResult(request.session, from, to, reply?.code ?: 59003)
        } catch (e: Exception) {
            Logger2.warn("translate, provider $provider unreachable : ${e.message}")
            TransResult(request.session, from, to, 58000)
        }
    }

    private fun iso(language: Language?): String {
        val isoProvider = if (provider == 4 || provider == 20 || provider == 16 || provider == 17) 1 else provider
        return language?.let { LanguageRepository.getTranslateIso(isoProvider, it.id)?.language } ?: ""
    }

    companion object {
        private const val BASE_URL = "https://www.service.example/webapi/"
    }
}
