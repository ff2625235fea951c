/*
 * Declares Retrofit endpoints for uploading a log file as multipart data with a separate
 * description part, and for reporting a batch of exceptions. Both return RxJava Observables.
 * getService builds a client for the host given by HostResolver.serviceUrl, with the HTTP client
 * from RetrofitClients.createHttpClient.
 */
package com.fenrorex.universal.logger

import com.fenrorex.universal.entity.http.BaseMsg
import com.fenrorex.universal.entity.http.BaseReply
import com.fenrorex.universal.entity.logger.ExceptionBody
import fenrorex.HostResolver
import fenrorex.RetrofitClients
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 上传本地日志.
 */
interface IUpload {

    /**
     * 上传本地日志.
     */
    @Multipart
    @POST("/mono-biz-app/devicelog/upfile.shtml")
    fun uploadFile(@Part(value = "description") description: RequestBody,
                   @Part part: MultipartBody.Part): Observable<BaseReply<String>>

    /**
     * The whole list goes inside one BaseMsg, so all exceptions travel in a single request body.
     */
    @POST("/mono-biz-app/deviceExceptionMsg/batchReportExcMsg")
    fun batchReportExceptions(@Body body: BaseMsg<List<ExceptionBody>>):
            Observable<BaseReply<String>>

    companion object {
        fun getService(): IUpload {
            return RetrofitClients.createRetrofit(
                    HostResolver.serviceUrl(),
                    RetrofitClients.createHttpClient())
                    .create(IUpload::class.java)
        }
    }
}
