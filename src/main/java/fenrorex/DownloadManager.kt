package fenrorex

import okhttp3.Request
import java.io.File
import java.io.FileOutputStream

/**
 * Downloads a file to its path on the common executor and reports start, progress, completion or
 * the error to the request's listener.
 */
class DownloadManager private constructor() {

    fun start(request: DownloadRequest) {
        ExecutorManager.getInstance().getCommonExecutor().execute { download(request) }
    }

    private fun download(request: DownloadRequest) {
        val listener = request.listener
        listener?.onStarted(request.id)
        try {
            val call = RetrofitClients.createHttpClient().newCall(Request.Builder().url(request.url).build())
            call.execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) throw java.io.IOException("download failure : ${response.code()}")
                val total = body.contentLength()
                var read = 0L
                File(request.path).parentFile?.mkdirs()
                body.byteStream().use { input ->
                    FileOutputStream(request.path).use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            read += n
                            listener?.onProgress(request.id, read, if (total > 0) total else read)
                        }
                    }
                }
            }
            listener?.onCompleted(request.id)
        } catch (e: Exception) {
            listener?.onError(request.id, e)
        }
    }

    companion object {
        @JvmStatic
        fun build(): DownloadManager = DownloadManager()
    }
}

class DownloadRequest(val id: Long, val url: String, val path: String, val listener: DownloadListener? = null)

interface DownloadListener {
    fun onStarted(id: Long)
    fun onProgress(id: Long, readBytes: Long, totalBytes: Long)
    fun onCompleted(id: Long)
    fun onStoped(id: Long)
    fun onError(id: Long, e: Throwable)
    fun onNext(l: Long, info: DownloadRequest)
}
