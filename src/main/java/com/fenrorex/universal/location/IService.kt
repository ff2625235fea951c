/*
 * Defines Retrofit POST endpoints for an IP location lookup and a language configuration request.
 * The factory builds an implementation for any base URL. getLocation returns a Call the caller
 * must run; getLangConfig returns an Observable.
 */
package com.fenrorex.universal.location

import com.fenrorex.universal.entity.http.BaseMsg
import com.fenrorex.universal.entity.http.BaseReply
import com.fenrorex.universal.entity.location.LangCfgRequestBody
import com.fenrorex.universal.entity.location.LangCfgResponseBody
import com.fenrorex.universal.entity.location.Location
import fenrorex.RetrofitClients
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IService {

    @POST("/mono-biz-app/ips/getIpInfo")
    fun getLocation(@Body body: BaseMsg<String>): Call<BaseReply<Location>>

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's own path, not
     * the host root.
     */
    @POST("mono-biz-app/translation/translationLanguageFile")
    fun getLangConfig(@Body body: LangCfgRequestBody): Observable<BaseReply<LangCfgResponseBody>>

    object ServiceFactory {
        @JvmStatic
        fun createService(baseUrl: String): IService {
            return RetrofitClients.createRetrofit(baseUrl).create(IService::class.java)
        }
    }
}
