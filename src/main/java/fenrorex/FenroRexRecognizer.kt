/*
 * Streams audio to a websocket recognition service and turns its JSON replies into interim and
 * final results for a RecognizeListener. connect moves state from idle to connecting by
 * compare-and-set and opens the socket. onOpen sends the first frame with the app id and language
 * settings, and only then marks the state connected. sendAudio sends status-1 frames only while
 * recognizing is true and connected, and sendEnd sends a status-2 frame. Reply text accumulates in
 * textBuffer until a status-2 reply yields the final result and closes the socket; onClosed or
 * onFailure then return to idle and call finishRecognize.
 */
package fenrorex

import android.content.Context
import com.fenrorex.iflytek.websocket.entity.ResponseData
import com.fenrorex.universal.entity.vad.VadConfig
import com.fenrorex.universal.gson.GsonFactory
import com.google.gson.JsonObject
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class FenroRexRecognizer(private val context: Context, internal val config: SessionConfig) : WebSocketListener() {

    /**
     * Gates sending and both wait loops. finishRecognize reports only once this is false.
     */
    internal var recognizing = false
    internal var listener: RecognizeListener? = null
    internal var audioProcessor: SpeechDetector? = null
    internal var vadEnabled = false
    internal var vadConfig: VadConfig? = null
    private val defaultUrl = ServiceUrls.getWsUrl()
    private val altUrl = ServiceUrls.getNicheWsUrl()
    private var webSocket: WebSocket? = null
    /**
     * Idle is 2, recognizingState 1 marks a connect in progress, and connected is 0. state is
     * atomic because socket callbacks, the executor and reconnect threads all read and change it.
     */
    private val idleState = 2
    private val recognizingState = 1
    private var connectedState = 0
    internal val state = AtomicInteger(idleState)
    private val textBuffer = TextBuffer()
    private var ended = false
    private var firstFrameStatus = 0
    private val frameContinue = 1
    private val frameLast = 2
    private var frameStatus = firstFrameStatus
    /**
     * Set by the network listener. While false, connect does nothing, not even wait.
     */
    private var ifOpenWebsocket = true
    /**
     * Holds the latest interim text, already passed through translateText. onFailure delivers it
     * as a final result, so text is kept when the socket fails before a status-2 reply.
     */
    private var pendingText: String? = null
    private var online = false

    internal fun setWebsocket(open: Boolean) {
        ifOpenWebsocket = open
    }

    internal fun disRecognize() {
        recognizing = false
    }

    internal fun setOnline(online: Boolean) {
        this.online = online
    }

    internal fun connectWebsocket() {
        connect()
    }

    internal fun connectedStateValue(): Int = connectedState

    internal fun sendEnd() {
        sendFrame(frameLast, null)
    }

    /**
     * Reports the session id through onFinish at most once per instance. It runs only after
     * recognizing is cleared, and nothing shown resets ended.
     */
    private fun finishRecognize() {
        if (!recognizing && !ended) {
            ended = true
            listener?.onFinish(config.sessionId)
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Logger.d("onClosed, code : $code, reason : $reason")
        state.set(idleState)
        finishRecognize()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        state.set(idleState)
        try {
            val ht: RecognitionResult?
            if (response != null) {
                listener?.onError(response.code())
            }

            Logger.d("on failure code： " + response?.code())

            if (pendingText != null && !pendingText!!.isEmpty()) {
                ht = RecognitionResult(
                    config.language, pendingText ?: "",
                    config.sessionId, config.recogMode == 1
                )
                listener?.onResult(ht)
                pendingText = null
            }

            finishRecognize()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        val responseData = GsonFactory.getGson().fromJson(text, ResponseData::class.java)
        val ht: RecognitionResult
        if (responseData != null) {
            // A non-zero code reports onError and skips both the text handling and the end
            // handling for this message.
            if (responseData.code != 0) {
                Logger.d("error code： " + responseData.code + ", desc : " + responseData.message)
                listener?.onError(responseData.code)
                return
            }

            if (responseData.data != null && responseData.data.result != null) {
                val resultData = responseData.data.result
                val result = resultData.text
                try {
                    // Each reply's piece is inserted into textBuffer, and the interim result is
                    // the whole buffer rather than just that piece.
                    textBuffer.insertText(result)
                    pendingText = translateText(textBuffer.toString())
                    listener?.onInterimResult(config.sessionId, config.language.id, pendingText)
                    Logger.i("interim result : $pendingText")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Status 2 marks the last reply. The full buffer becomes the final result and is then
            // emptied, and the close with code 1000 leads to onClosed.
            if (responseData.data != null && responseData.data.status == 2) {
                ht = RecognitionResult(
                    config.language, translateText(textBuffer.toString()),
                    config.sessionId, config.recogMode == 1
                )
                listener?.onResult(ht)
                textBuffer.clear()
                webSocket.close(1000, "recognize end")
            }
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        Logger.i("onOpen : " + response.body()?.string())

        // The first frame carries a single zero byte as audio, together with the common and
        // business sections. Later frames from sendFrame carry only the data section.
        val audio = byteArrayOf(0)
        val data = JsonObject()
        val common = JsonObject()
        val business = JsonObject()
        val dataJson = JsonObject()

        common.addProperty("app_id", ServiceUrls.resolveAppid(context))

        val language = LanguageRepository.getRecognizeIsoByContext(context, config.language.getId())?.getLanguage()
        // Accent names are sent as language zh_cn plus an accent field. Any other non-empty name
        // is sent as the language itself, and a null or empty name leaves language unset. Example:
        // cantonese gives language zh_cn and accent cantonese.
        if (!(language == null || language.isEmpty())) {
            when (language) {
                "cn_lmz", "lmz", "mandarin", "shanghainese", "cantonese" -> {
                    business.addProperty("language", "zh_cn")
                    business.addProperty("accent", language)
                }
                else ->
                    business.addProperty("language", language)
            }
        }

        business.addProperty("domain", "iat")
        business.addProperty("dwa", "wpgs")
        business.addProperty("vad_eos", 1800)

        dataJson.addProperty("status", firstFrameStatus)
        dataJson.addProperty("format", "audio/L16;rate=16000")
        dataJson.addProperty("encoding", "raw")
        dataJson.addProperty("audio", ServiceUrls.toBase64(audio))

        data.add("common", common)
        data.add("business", business)
        data.add("data", dataJson)

        webSocket.send(data.toString())
        // The connected state is set only after the first frame is sent, so sendAudio cannot send
        // a status-1 frame ahead of it.
        frameStatus = frameContinue
        state.set(connectedState)
    }

    private fun connect() {
        if (ifOpenWebsocket) {
            // Only one caller can move state from idle and open a socket. Callers that find it
            // connecting or connected go straight to the wait. Any earlier socket is closed with
            // 1001 first.
            if (state.compareAndSet(idleState, recognizingState)) {
                webSocket?.close(1001, "reconnect close")

                val url = if (isDialectLanguage()) altUrl else defaultUrl

                val firstParam = ServiceUrls.encryptWithPaddleKey("l/6tmXiAw1J2ptGfGtStx+G7OdpUcXx5uRaNCUpdiBiQLk6ng5l033cAkdKvnJdW")
                val secondParam = ServiceUrls.encryptWithPaddleKey("eMr/Yprvp9HFlhbRHgFqfWaIoy/do0LOwqnhPI0n2VaQLk6ng5l033cAkdKvnJdW")

                // Two fixed values go through encryptWithPaddleKey and are combined with the
                // chosen url by buildAuthUrl. The scheme is then rewritten from http to ws and
                // from https to wss.
                val httpUrl = ServiceUrls.buildAuthUrl(url, firstParam, secondParam)
                val client = OkHttpClient.Builder().build()

                val wsUrl = httpUrl.replace("http://", "ws://").replace("https://", "wss://")
                val request = Request.Builder().url(wsUrl).build()

                webSocket = client.newWebSocket(request, this)
            }

            // This runs even when no new socket was opened, so a caller arriving during a connect
            // also waits for it.
            waitForRecognizingStart()
        }
    }

    private fun isDialectLanguage(): Boolean {
        // Uses the same names as onOpen's accent list except mandarin. Mandarin therefore uses the
        // default url while still being sent as an accent.
        val language = LanguageRepository.getRecognizeIsoByContext(context, config.language.getId())?.getLanguage() ?: return false
        return language == "cn_lmz" || language == "lmz" ||
                language == "shanghainese" || language == "cantonese"
    }

    /**
     * Ends recognition: acts only while recognizing. It removes the network listener here, then on
     * the executor clears recognizing, marks offline and sends the last frame.
     */
    fun stopRecognition() {
        if (recognizing) {
            removeNetworkListener()
            getExecutor().execute {
                disRecognize()
                setOnline(false)
                sendEnd()
            }
        }
    }

    private fun removeNetworkListener() {
        NetworkMonitor.removeListener(javaClass.name)
    }

    private fun waitForRecognizingStart() {
        // Polls every 10 ms, at most 300 times (about 3 seconds). It returns early once state
        // leaves connecting (to connected in onOpen, or to idle on failure) or once recognizing is
        // cleared.
        var timeout = 300
        while (state.get() == recognizingState && recognizing && timeout-- > 0) {
            sleepBriefly()
        }
    }

    private fun sleepBriefly() {
        try {
            Thread.sleep(10L)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        @JvmStatic
        fun getExecutor(): ThreadPoolExecutor {
            return ExecutorManager.getInstance().getRecognitionExecutor()
        }
    }

    internal fun sendAudioTo(audio: ByteArray) {
        sendAudio(audio)
    }

    internal fun sendAudioChunks(data: ByteArray) {
        val length = data.size
        if (length > 0) {
            // Splits the data into 3200-byte frames plus one shorter tail, pausing 10 ms after
            // each send. Example: 7000 bytes gives two full frames (6400 bytes) and a 600-byte
            // tail.
            val audioFrameSize = 3200
            val fullFrames = length / audioFrameSize
            val remainder = length % audioFrameSize
            var offset = 0

            if (fullFrames > 0) {
                val frame = ByteArray(audioFrameSize)
                (0 until fullFrames).forEach { _ ->
                    System.arraycopy(data, offset, frame, 0, audioFrameSize)
                    offset += audioFrameSize
                    sendAudio(frame)
                    sleepBriefly()
                }
            }

            if (remainder > 0) {
                val frame = ByteArray(remainder)
                System.arraycopy(data, offset, frame, 0, remainder)
                sendAudio(frame)
                sleepBriefly()
            }
        }
    }

    private fun sendFrame(status: Int, data: ByteArray?) {
        val request = JsonObject()
        val dataJson = JsonObject()
        // Null or empty data is sent as an empty audio string; this is how sendEnd's last frame
        // goes out.
        val audioBase64 = if (data != null && data.isNotEmpty()) ServiceUrls.toBase64(data) else ""

        dataJson.addProperty("status", status)
        dataJson.addProperty("audio", audioBase64)
        dataJson.addProperty("format", "audio/L16;rate=16000")
        dataJson.addProperty("encoding", "raw")

        request.add("data", dataJson)
        webSocket?.send(request.toString())
    }

    private fun translateText(text: String): String {
        var result = text
        // Only language id 2 is converted by SimplifiedToTraditional; every other id returns the
        // text unchanged.
        if (config.language.getId() == 2) {
            result = SimplifiedToTraditional.convertToTraditional(context, result)
        }
        return result
    }

    private fun sendAudio(audio: ByteArray) {
        if (recognizing) {
            // If the socket is not connected, connect is tried first. Then up to 100 more polls of
            // 10 ms (about 1 second) wait for onOpen.
            if (state.get() != connectedState) {
                Logger.i("send audio, check connection disconnection and restart recognition")
                connect()
            }

            if (state.get() != connectedState) {
                Logger.i("wait send")
                var timeout = 100
                while (state.get() != connectedState && recognizing && timeout-- > 0) {
                    sleepBriefly()
                }
            }
        } else {
            Logger.i("not recognizing, discard audio")
        }

        // Audio is dropped when recognizing is false or the socket is still not connected after
        // the wait. Volume is reported only for frames that are sent.
        if (state.get() == connectedState && recognizing) {
            listener?.onVolume(config.sessionId, DeviceInfo2.getAudioLevel(audio))
            sendFrame(frameContinue, audio)
        }
    }
}
