/*
 * Keeps one process-wide WebSocket session for streaming speech recognition. startRecognize sets
 * recognizing, queues a connect on the shared recognition executor, builds a speech detector in
 * mode 1 and sends a state "0" config packet. Audio then goes out as JSON packets carrying encoded
 * audio. stopRecognize sends a state "1" packet and arms a 6-second timeout. Replies arrive in
 * MyWebsocketClient.onMessage, where command 26 goes through handleResponse to interim and final
 * results and command 27 goes to onConfigReply. connectionState moves from idle to connecting to
 * opened and back to idle.
 */
package com.fenrorex.ai.websocket

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.fenrorex.ai.websocket.entity.AudioConfig
import com.fenrorex.ai.websocket.entity.AudioResponse
import com.fenrorex.ai.websocket.entity.AudioStream
import com.fenrorex.ai.websocket.entity.Config
import com.fenrorex.ai.websocket.entity.Content
import com.fenrorex.ai.websocket.entity.Packet
import com.fenrorex.ai.websocket.entity.ReplyContent
import com.fenrorex.universal.entity.language.Language
import com.fenrorex.universal.entity.vad.VadConfig
import com.fenrorex.universal.gson.GsonFactory
import com.google.gson.reflect.TypeToken
import fenrorex.AudioEncoder
import fenrorex.ExecutorManager
import fenrorex.FileHasher
import fenrorex.HostResolver
import fenrorex.LanguageRepository
import fenrorex.Logger2
import fenrorex.RecognitionResult
import fenrorex.SpeechDetector
import fenrorex.SpeechListener
import fenrorex.WsCallback
import java.lang.ref.WeakReference
import java.net.URI
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

@SuppressLint("StaticFieldLeak")
internal class WSChannel(context: Context) {
    private val className: String?

    /**
     * message sender
     */
    private var client: WebSocketClient? = null

    /**
     * Characters that count as sentence endings. handleResponse checks only the last character of
     * a final transcript against this class and appends "," or "." when it does not match.
     */
    private val punctuationPattern = "[!:;,.?！……；：。， 、？]"


    /**
     * Config of the current session, set in initSession. isVadMode, sendAudioPacket,
     * sendEndOfStream and the reconnect paths in sendText read it.
     */
    internal var config : Config? = null
    private var languageId :Int = 0
    /**
     * True from startRecognize until stopRecognize. It gates audio sending, reconnects, error
     * reporting and how a completed reply is handled.
     */
    internal var recognizing = false
    internal var callback: WsCallback? = null

    private val idleState: Int = 2
    private val connectingState: Int = 1
    /**
     * connect moves this from idle (2) to connecting (1) with compareAndSet. onOpen sets opened
     * (0), and disconnect, onClose or a failed connect set it back to idle.
     */
    private val connectionState = AtomicInteger(idleState)
    private val openedState: Int = 0
    private var audioConfig: AudioConfig? = null

    private val hostResolver = HostResolver()
    private var sessionInitialized = false

    /**
     * Armed by stopRecognize. It is cancelled by a later stopRecognize, a final or completed reply
     * after stop, or onError.
     */
    private var timeoutTimer: Timer? = null
    internal var vadConfig: VadConfig? = null

    // last response code reported by the server
    private var errorCode = -1
    /**
     * Uptime of the last restart triggered by a 9052 reply, so sendText restarts at most once per
     * 1000 ms.
     */
    private var lastSendTime = 0L

    /**
     * Built only when recogMode is 1 and VAD is enabled; PutStreamAudioTask reads it and its
     * buffer.
     */
    internal var vadHandler: SpeechDetector? = null
    internal var vadEnabled = false
    /**
     * Copied from the config in initSession and stamped on outgoing audio packets and on error
     * callbacks.
     */
    internal var sessionId = 0

    /**
     * Stays -1 until the first initSession; a value of 1 marks results as VAD results in onResult.
     */
    private var recogMode = -1

    @SuppressLint("StaticFieldLeak")
    companion object {

        private var instance: WSChannel? = null

        /**
         * Double-checked creation of the single instance. A later call's context replaces the
         * stored one only when the stored context has already been collected.
         */
        fun build(context: Context): WSChannel {

            if (instance == null) {
                synchronized(WSChannel::class.java) {
                    if (instance == null) {
                        instance = WSChannel(context)
                    }
                }
            }
            //入参内容若改变，修改上下文
            val mContext: Context? = instance?.contextRef?.get()
            if (mContext == null) {
                instance?.contextRef = WeakReference<Context>(context)
            }

            return instance!!
        }

        /**
         * Returns null until build has run once.
         */
        fun get(): WSChannel? = instance
    }

    private var contextRef: WeakReference<Context>

    private val handler: Handler

    init {
        className = WSChannel::class.java.name
        this.contextRef = WeakReference(context)
        // Handler on the creating thread's looper, or on the main looper when that thread has
        // none; onFinish is posted through it.
        handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    }

    /**
     * Only the task that wins the idle-to-connecting compareAndSet creates a client, so calls made
     * while connecting or open do not open a second socket. A missing URL or an exception puts the
     * state back to idle.
     */
    private fun connect() {
        getExecutor().execute(object : Runnable {
            override fun run() {
                Logger2.info("start connect, " + connectionState)
                if (connectionState.compareAndSet(idleState, connectingState)) {
                    try {
                        val serviceUrl = getServiceUrl()

                        Logger2.info("connect $serviceUrl")

                        if (serviceUrl != null && serviceUrl.isNotEmpty()) {
                            val uri = URI("ws://$serviceUrl")
                            client = MyWebsocketClient(uri)
                            client?.connect()
                        } else {
                            connectionState.set(idleState)
                            Logger2.warn("websocket, get service url is null")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        connectionState.set(idleState)
                    }
                }
                // While still connecting and recognizing, the task polls every 10 ms for up to 300
                // rounds, about 3 s. It stops early once the state leaves connecting or
                // recognition stops.
                if (connectionState.get() == connectingState && recognizing) {
                    var times = 300
                    while (times-- > 0) {
                        sleepBriefly()
                        if (connectionState.get() != connectingState || !recognizing) {
                            break
                        }
                    }
                }
            }
        })

    }

    /**
     * Sets idle before closing so that a following connect can claim the state; onClose sets idle
     * again.
     */
    internal fun disconnect() {
        connectionState.set(idleState)

        client?.close()

        Logger2.info("disconnect")
    }

    /**
     * Acts once per session. It clears recognizing and arms a 6000 ms timer that reports 5015 and
     * disconnects unless a reply cancels it first. It then queues the end-of-stream config.
     */
    internal fun stopRecognize() {
        if (recognizing) {
            recognizing = false

            cancelTimeout()
            timeoutTimer = Timer()
            timeoutTimer?.schedule(object : TimerTask() {
                override fun run() {
                    Logger2.info("websocket timeout : $sessionId")
                    callback?.onError(sessionId, 5015)
                    disconnect()
                }
            }, 6000L)

            sendEndOfStream(true)
        }
    }

    /**
     * connect is queued first. initSession gets true, so its config send is queued on the same
     * executor after the connect task.
     */
    internal fun startRecognize(params: Config) {
        recognizing = true
        connect()

        // Only mode 1 touches vadConfig and vadHandler; other modes leave them as an earlier
        // session set them.
        if (params.recogMode == 1) {
            vadConfig = params.vadConfig

            vadConfig?.let {
                vadEnabled = it.isEnabled()
                if (vadEnabled) {
                    val vadBuilder = SpeechDetector.newBuilder()
                    // When the VAD config returns null, these fall back to an eos timeout of 1800,
                    // way 1 and a mute threshold of 15.
                    vadBuilder.eosTimeout = vadConfig?.getVadEos() ?: 1800
                    val vad = vadBuilder.useSixteenKhz()
                    vad.frameDuration = 100
                    vad.vadMode = vadConfig?.getVadWay() ?: 1
                    vad.energyThreshold = vadConfig?.getMuteDb() ?: 15

                    // A long mute reports 10119. An eos timeout sends the end packet synchronously
                    // and leaves recognizing true.
                    vadHandler = vad.setCallback(object : SpeechListener {
                        override fun onLongMute() {
                            Logger2.warn("ws on long mute")
                            callback?.onError(sessionId, 10119)
                        }

                        override fun onBeginSpeak() {

                        }

                        fun onBosTimeout() {

                        }

                        fun onEndSpeak() {

                        }


                        override fun onEosTimeout() {
                            Logger2.warn("ws on eos timeout")
                            sendEndOfStream(false)
                        }
                    }).build().reset()
                }

                Logger2.info("vad config, enable: ${vadConfig?.isEnabled()}, way : ${vadConfig?.getVadWay()}, mute db : ${vadConfig?.getMuteDb()}, vadeos : ${vadConfig?.getVadEos()}")
            }
        }

        initSession(params, true)
    }

    /**
     * Rebuilds the AudioConfig with state "0" and a fresh signature on every call. needVerify is
     * passed on as runOnWorker, so true queues the send and false sends on the calling thread.
     */
    private fun initSession(config :Config, needVerify:Boolean) {
        //设置service的SessionID
        sessionId = config.getSessionId()
        recogMode = config.recogMode
        languageId = config.language.id
        this.config = config
        audioConfig = AudioConfig()
        audioConfig?.let {
            it.lang = languageId.toString()
            it.state = "0"
            it.messageId = sessionId
            // The signature input is appKey, encoding, lang, salt and securityKey joined in this
            // order; sendEndOfStream uses the same order.
            it.sign = createSign(it.appKey + it.encoding + it.lang + it.salt + it.securityKey)
        }
        sendConfig(config, audioConfig!!, needVerify)
        sessionInitialized = true
    }

    internal fun cancelTimeout() {
        timeoutTimer?.cancel()
        timeoutTimer = null
    }

    /**
     * Builds the same packet as the session start but with state "1", using the current languageId
     * and sessionId.
     */
    private fun sendEndOfStream(runOnWorker: Boolean) {
        //结束标记通知服务器已经传输完毕
        val endAudioConfig = AudioConfig()
        endAudioConfig.let {
            it.lang = languageId.toString()
            it.state = "1"
            it.messageId = sessionId
            it.sign = createSign(it.appKey + it.encoding + it.lang + it.salt + it.securityKey)

        }
        sendConfig(config, endAudioConfig, runOnWorker)
    }

    /**
     * Ignored when config is null or recognition has stopped. It starts a new session on the
     * existing socket without calling connect.
     */
    internal fun restartRecognize(config: Config?, needVerify:Boolean) {
        if (config != null && recognizing) {
            Logger2.info("ws restart recognize")
            initSession(config, needVerify)
        }
    }

    /**
     * Wraps cfg in a command 27 packet with flags 16, using cfg.messageId as the session id. It
     * returns 0 when queued, otherwise sendText's result.
     */
    private fun sendConfig(localConfig: Config?, cfg: AudioConfig, runOnWorker: Boolean): Int {

        val audioContent = Content<AudioConfig>()
        audioContent.body = cfg
        val configPacket = Packet<Any?>()
        configPacket.cmd = 27.toByte()
        configPacket.flags = 16.toByte()
        configPacket.body = audioContent
        configPacket.sessionId = cfg.messageId
        if (runOnWorker) {
            val configStr = GsonFactory.getGson().toJson(configPacket)
            sendTextAsync(localConfig, configStr)
        } else {
            val configStr = GsonFactory.getGson().toJson(configPacket)
            return sendText(localConfig, configStr)
        }

        return 0
    }

    /**
     * Always returns 0. If the socket is not open, the text is dropped, the executor queue is
     * cleared, and startRecognize runs again while recognizing. Otherwise a stored 9052 code may
     * first trigger a throttled restart.
     */
    private fun sendText(localConfig: Config?, configStr: String?): Int {
        // Only a null config takes the else branch, because getSessionId yields an Int.
        if (localConfig?.getSessionId() != null) {
            if (client?.isOpen == null || client?.isOpen == false) {

                Logger2.warn("websocket, did not open, restart recognize")
                // Clearing the queue discards pending audio and config sends along with any queued
                // connect.
                getExecutor().queue.clear()

                if (recognizing) {
                    config?.let {
                        startRecognize(it)
                    }
                }
            } else {
                if (errorCode == 9052 && localConfig != null && recognizing) {
                    val interval = SystemClock.uptimeMillis() - lastSendTime
                    if (interval >= 1000) {
                        lastSendTime = SystemClock.uptimeMillis()
                        startRecognize(localConfig)
                    }
                }

                try {
                    // isOpen is read again because the connection can change after the first check
                    // or during a restart.
                    if (client?.isOpen == true) {
                        client?.send(configStr)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            Logger2.info("session is null, $configStr")
        }
        return 0
    }

    private fun sendTextAsync(localConfig: Config?, configStr: String?) {
        getExecutor().execute(object : Runnable {
            override fun run() {
                sendText(localConfig, configStr)
            }
        })

    }

    /**
     * Returns 5004 without sending when not recognizing. The bytes are encoded by AudioEncoder
     * into a command 26 packet. With runOnWorker true the send is queued and 0 is returned.
     */
    fun sendAudioPacket(data: ByteArray, runOnWorker: Boolean): Int {

        if (recognizing) {
            val packet = Packet<Any?>()
            packet.cmd = 26.toByte()
            packet.flags = 16.toByte()
            packet.sessionId = sessionId

            val audioStream = AudioStream()
            audioStream.audiobuffer = AudioEncoder.getInstance().encode(data)
            packet.body = audioStream

            if (runOnWorker) {
                val configStr = GsonFactory.getGson().toJson(packet)
                sendTextAsync(config, configStr)
                return 0
            } else {
                val configStr = GsonFactory.getGson().toJson(packet)
                return sendText(config, configStr)
            }
        }
        return 5004

    }

    /**
     * Example: 7000 bytes become two 3200-byte frames and one 600-byte frame, each sent
     * synchronously with a 10 ms pause. One buffer can be reused because each frame is serialized
     * before the next copy.
     */
    internal fun sendAudioChunks(data: ByteArray) {
        val length = data.size
        if (length > 0) {
            // sent in frames of 3200 bytes, the remainder goes last
            val count = length / 3200
            val rest = length % 3200
            var offset = 0
            if (count > 0) {
                val frame = ByteArray(3200)
                for (i in 0 until count) {
                    System.arraycopy(data, offset, frame, 0, 3200)
                    offset += 3200
                    sendAudioPacket(frame, false)
                    sleepBriefly()
                }
            }
            if (rest > 0) {
                val frame = ByteArray(rest)
                System.arraycopy(data, offset, frame, 0, rest)
                sendAudioPacket(frame, false)
                sleepBriefly()
            }
        }
    }

    private inner class MyWebsocketClient(serverUri: URI) : WebSocketClient(serverUri) {

        override fun onOpen(handshakedata: ServerHandshake?) {

            connectionState.set(openedState)

            Logger2.info("onOpen ${handshakedata?.httpStatus}, ${handshakedata?.httpStatusMessage}")
        }

        /**
         * Each reply is parsed as a Packet whose body content string holds an AudioResponse. Its
         * code is stored in errorCode before dispatch so sendText can react to 9052. Parse
         * failures are only printed.
         */
        override fun onMessage(message: String?) {

            try {
                if (message != null) {
                    //收到识别内容后，根据其对应的响应业务指令处理相对应的识别内容
                    val type = object : TypeToken<Packet<ReplyContent>>() {

                    }.type

                    val packet: Packet<ReplyContent> = GsonFactory.getGson().fromJson(message, type)

                    val replyRawContent = packet.body
                    val response =
                        GsonFactory.getGson().fromJson(replyRawContent?.content, AudioResponse::class.java)

                    errorCode = response.getCode()

                    when (packet.cmd) {
                        26.toByte() -> {
                            handleResponse(response)
                        }
                        27.toByte() -> {
                            callback?.onConfigReply(response)
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * In VAD mode a close during recognition reconnects without callbacks. Otherwise onClosed
         * is reported, plus 1007 if recognition was still running.
         */
        override fun onClose(code: Int, reason: String?, remote: Boolean) {
            connectionState.set(idleState)

            Logger2.info("onClose $code, $reason, $remote")

            if (isVadMode()) {
                if (recognizing) {
                    connect()
                }
            } else {
                callback?.onClosed()
                if (recognizing) {
                    callback?.onError(sessionId, 1007)
                }
            }
        }

        /**
         * Always reports 1007. The socket is kept open only in VAD mode while recognizing, where
         * onClose can reconnect.
         */
        override fun onError(ex: Exception?) {
            Logger2.info("onError : $ex")

            callback?.onError(sessionId, 1007)
            if (!isVadMode() || !recognizing) {
                cancelTimeout()
                disconnect()
            }
        }
    }

    internal fun getExecutor(): ThreadPoolExecutor {
        return ExecutorManager.InstanceHolder.getInstance().getRecognitionExecutor()
    }

    /**
     * Resolves hosts once and caches them in hostResolver.hosts; later calls return the first
     * cached host. If one scheme resolves nothing, the other is tried. An empty result leaves the
     * cache empty, so the next connect resolves again.
     */
    private fun getServiceUrl(): String? {
        val hostUrl = "https://stt-api.speech.example/websocket"
        if (hostResolver.hosts.isEmpty()) {
            var resolved = HostResolver.resolve(hostUrl)
            if (resolved == null || resolved.isEmpty()) {
                // retry with the other scheme
                val alternateUrl = if (hostUrl.startsWith("https://")) {
                    hostUrl.replace("https://", "http://")
                } else if (hostUrl.startsWith("http://")) {
                    hostUrl.replace("http://", "https://")
                } else {
                    null
                }
                if (alternateUrl != null) {
                    resolved = HostResolver.resolve(alternateUrl)
                }
            }
            if (resolved != null && !resolved.isEmpty()) {
                hostResolver.hosts.clear()
                hostResolver.hosts.addAll(resolved)
            }
        }
        val hosts = hostResolver.hosts
        return if (hosts.size > 0) hosts[0] else null
    }

    private fun createSign(sign: String): String {
        return FileHasher.getSHA256StrJava(sign)
    }

    private fun isVadMode(): Boolean {
        return config != null && 1 == config?.recogMode
    }



    /**
     * Non-zero codes are logged. Each goes to onError except 10118, and except 9052 once
     * recognition has stopped. Processing of the reply continues either way.
     */
    private fun handleResponse(response: AudioResponse) {
        if (response.getCode() != 0) {
            if (response.getCode() != 10118) {
                if (response.getCode() != 9052 || recognizing) {
                    callback?.onError(response.getMessageId(), response.getCode())
                }
            }
            Logger2.error("web recognize error : " + response.getCode() + ", response : " + response.getMsg())
        }
        var transcript: String = response.getTranscript() ?: ""
        var language : Int = 0
        // A missing or non-numeric lang becomes 0.
        language = try {
            Integer.parseInt(response.getLang() ?: "0")
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }


        Logger2.info("ws cloud recognize result : " + response.getTranscript())

        // A completed "1" reply never yields a result. Only after stopRecognize is the timeout
        // cancelled, the socket closed and onFinish posted 60 ms later.
        if ("1" == response.getCompleted()) {
            if (!recognizing) {
                cancelTimeout()
                disconnect()

                handler.postDelayed(object : Runnable {
                    override fun run() {
                        callback?.onFinish(response.getMessageId())
                    }
                }, 60)
            }
            return
        }

        callback?.onInterimResult(response.getMessageId(), language, transcript)
        // A non-final reply ends after the interim callback.
        if (response.getIsFinal() != 1) {
            return
        }
        if (!recognizing) {
            cancelTimeout()
        }
        // Example: a final "hello" becomes "hello," while recognizing and "hello." after stop,
        // while "hello?" stays unchanged.
        if (transcript.isNotEmpty()) {
            val substring =
                transcript.substring(transcript.length - 1, transcript.length)
            if (!punctuationPattern.toRegex().containsMatchIn(substring)) {
                transcript += if (recognizing) "," else "."
            }
        }

        var resultLanguage = config?.language ?: Language()
        val localLanguage = config?.getLanguage()
        // When the reply's language id differs from the session's, the language is looked up by id
        // through the context. It falls back to an empty Language if the context has been
        // collected.
        if (localLanguage?.getId() != language) {
            val context = contextRef.get()
            resultLanguage = if (context != null) {
                LanguageRepository.getLanguage(context, language)!!
            } else {
                Language()
            }
        }

        callback?.onResult(RecognitionResult(resultLanguage, transcript, response.getMessageId(),recogMode == 1))

    }

    /**
     * Sleeps 10 ms to pace chunk sends and connect polling; an interrupt is only printed.
     */
    private fun sleepBriefly() {
        try {
            Thread.sleep(10)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
