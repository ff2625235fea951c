package com.fenrorex.model.ai.auth

import com.fenrorex.model.ai.entity.AuthInfo
import com.fenrorex.universal.entity.http.BaseMsg
import com.fenrorex.universal.entity.http.BaseReply
import fenrorex.RetrofitClients
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The licence server's API: the device's encrypted fingerprint in, the licence (code 8000) out.
 */
interface IService {

    @POST("mono-biz-app/device/auth")
    fun verify(@Body body: BaseMsg<AuthInfo>): Call<BaseReply<AuthInfo?>>

    object Factory {
        @JvmStatic
        fun get(baseUrl: String): IService {
            return RetrofitClients.createRetrofit(baseUrl).create(IService::class.java)
        }
    }
}
