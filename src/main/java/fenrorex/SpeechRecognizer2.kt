/*
 * Wraps a single shared speech recognizer around RecognitionManager, with audio coming from the
 * built-in AudioRecorder or from bytes the caller pushes in. obtainProperty hands out the settings
 * object, build validates it, and startRecognition verifies the device asynchronously before it
 * prepares the audio source and optional file encoder. It then snapshots the settings into a
 * RecognitionSession that it registers as the engine callback. Audio goes to
 * RecognitionManager.write and, when recording, to the encoder. The session collects result text
 * and delivers RawRecognition objects, and the running and recognitionFinished flags it shares
 * with the outer class decide whether a final result restarts listening or is submitted.
 */
package fenrorex

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.fenrorex.universal.entity.language.Language
import com.fenrorex.universal.entity.vad.VadConfig
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.InvalidParameterException

/**
 * Recognize model
 */
class SpeechRecognizer2 private constructor(context: Context){
    /**
     * Live settings object returned by obtainProperty; sessions get a copy, but submitResult, the
     * encoder setup and both audio listeners keep reading this object, so changes during a session
     * still affect recording and mode checks.
     */
    @JvmField
    val property = RecognizeProperty()
    /**
     * Created only when useExternalAudio is set, then reused across starts; it buffers bytes from
     * feedAudio until they form whole chunks.
     */
    private var audioStream : PcmBuffer? = null
    /**
     * Non-null only between a prepareEncoder that got a context and the next stopEncoder.
     */
    private var encoder : AudioEncoder2? = null
    /**
     * Reset when recognition stops, so the log in onResult shows the time from stop to final
     * result.
     */
    private var startTime = System.currentTimeMillis()
    /**
     * True from a successful handleListenerResult until stopRecognition; it gates feedAudio and
     * chunk forwarding, and in onResult and onError it chooses between restarting a short session
     * and finalizing.
     */
    @JvmField
    var running = false
    /**
     * Shared by every session object; onFinish submits only while this is false, and onResult and
     * onStart overwrite it.
     */
    private var recognitionFinished = false
    /**
     * Advanced only by feedAudio, so with the internal recorder it stays at the offset given to
     * startRecognition.
     */
    private var elapsedMs = 0L
    /**
     * Both start values are replaced by resetClock on every start; temporary holds where the
     * current result segment began.
     */
    private val clock = RecognizeTime(SystemClock.uptimeMillis(), SystemClock.uptimeMillis())

    /**
     * Engine callback for one start, built from a settings snapshot for callbacks, mode, onceReply
     * and language, while recording decisions in submitResult still read the outer live settings.
     */
    inner class RecognitionSession(private val sessionProperty: RecognizeProperty) : RecognizerSession {

        // Set once a final submission (last and finished both true) goes through; after that,
        // repeated empty finals are dropped, while empty non-final calls are no longer filtered.
        private var resultSubmitted = false //flag recognize result  has finished
        // Collects text across onResult calls until submitResult copies and clears it.
        private val resultBuilder = StringBuilder()
        // Keeps onceReply mode to a single submission per session.
        private var finished = false //flag recognize callback finished
        // Starts at the snapshot language and is replaced by each result's language, so
        // submissions carry the last language the engine reported.
        private var langId = sessionProperty.langId //recognize language id

        // A session start clears the finished flag.
        override fun onStart(session: Int) {
            recognitionFinished = false
        }

        // Nothing happens here; final delivery comes from onResult, onFinish or onError.
        override fun onStop(session: Int) {

        }

        // Volume reaches the caller only when a volume listener was set before start.
        override fun onVolume(session: Int, volume: Int) {
            sessionProperty.volumeCallback?.onVolume(volume)
        }

        // Only in continuous mode (onceReply false) and only after recognition stopped; setting
        // the flag first keeps a second onFinish from submitting again.
        override fun onFinish(session: Int) {
            if (!sessionProperty.onceReply && !recognitionFinished && !running) {
                recognitionFinished = true
                Logger2.info("Recognize onFinished")
                submitResult(true, true)
            }
        }

        // Code 10118 is special: while running it restarts a short session and is not reported;
        // after stop it submits the collected text as final. Other codes go to the callback, and
        // recognition stops unless mode is 1.
        override fun onError(session: Int, code: Int) {
            Logger2.error("recognition error : $code, session : $session")
            if (running && code == 10118) {
                startShortAudioSession()
                return
            }
            if (!running && code == 10118) {
                submitResult(true, true)
                return
            }
            sessionProperty.callback?.onError(code)
            if (sessionProperty.recognizerMode != 1) {
                stopRecognition()
            }
        }

        override fun onInterimResult(result: InterimRecognizeResult) {
            // Re-packs the engine's interim result into InterimResult2 with its session, language
            // and text.
            sessionProperty.interimCallback?.onInterimResult(InterimResult2(result.sessionId, result.langId, result.text))
        }

        override fun onResult(result: RecognitionResult) {
            //Caching the result,if result is not null
            val text = result.text
            // Empty text is not appended, but the result still updates the flags below and can
            // still trigger a submission.
            if (!TextUtils.isEmpty(text)) {
                resultBuilder.append(text)
            }
            // The session is finished only with the last result after recognition has stopped.
            recognitionFinished = result.last && running.not()
            langId = result.language.id
            Logger2.debug("RecognitionResult, session : ${result.session}, langId : ${result.language.id}," +
                    " text : ${result.text}, last : ${result.last}, finish : $recognitionFinished")
            // Recognize the last result
            if (result.last) {
                if (running) {
                    // Restart happens only when the engine parameter is exactly "1"; otherwise no
                    // new query begins although running stays true.
                    val auto = RecognitionManager.getParameter("asr_auto_restart")
                    if ("1" == auto) {
                        // restart the query
                        startShortAudioSession()
                    }
                } else {
                    Logger2.info("onResult text：$resultBuilder")
                    Logger2.debug("onRecognizer time: ${System.currentTimeMillis() - startTime}")
                    // reply only once
                    if (sessionProperty.onceReply && !finished) {
                        finished = true
                        submitResult(result.last, result.last)
                    }
                }
            }
            // In continuous mode every result is submitted; e.g. a last result while running gives
            // last=true, finished=false, and one after stop gives both true.
            if (!sessionProperty.onceReply) {
                submitResult(result.last, recognitionFinished)
            }
        }

        /**
         * submit recognize result
         * @param last the last result model
         * @param finished is finished
         */
        private fun submitResult(last: Boolean, finished: Boolean) {
            //copy result
            val text = resultBuilder.toString()
            // prevent multiple confirmations
            if (last == finished && last && resultSubmitted && text.isEmpty()) {
                // Example: a final with text "ab" is submitted and marks resultSubmitted; a later
                // final with empty text returns here, but a later final with text is still
                // submitted.
                Logger2.info("The recognize result has been submitted")
                return
            } else if (last == finished && last) {
                resultSubmitted = true
            }
            //filter null
            // cached result is not null
            if (!resultSubmitted && text.isEmpty()) {
                // Before any final submission, empty non-final text is never delivered.
                Logger2.info("The recognize result is null")
                return
            }
            // if recording with generated file names and last result
            // stop Encoding
            if (property.recordAudio && property.autoGenerateFileName && last) {
                // The file is closed and reported before the result is built, so the
                // RawRecognition below carries the path of the file just closed.
                stopEncoder()
            }
            //clear cached result
            resultBuilder.clear()
            //create result
            val raw = RawRecognition(
                sessionProperty.session, langId, sessionProperty.recognizerMode == 1,
                text, property.filePath, last, finished, clock.temporary, markClock()
            )
            // Segment start is clock.temporary read before markClock moves it; e.g. after
            // resetClock(100) and 3200 fed bytes, the segment runs from 100 to 200 and the next
            // starts at 200.
            Logger2.info("submit and clear cache result, isValid : ${raw.isValid}, isFinished: ${raw.isFinished}")
            //submit result
            sessionProperty.callback?.onResult(raw)
            // Opens a new timestamped file for the next segment only after the result for the
            // closed one was delivered.
            if (running && property.recordAudio && property.autoGenerateFileName && last) {
                prepareEncoder()
            }
        }
    }

    init { // singleton
        // Stores the context in the companion's weak reference; the private constructor is reached
        // only through obtainProperty.
        contextRef = WeakReference(context)
        Logger2.info("create recognize model")
        AiModelFactory.createRegistry(context)
    }

    /**
     * get recognize language information
     * @return Language info
     */
    val language: Language?
        get() {
            // Looks the language up on every call using the live langId, and returns null when the
            // context has been collected.
            var context: Context? = null
            if (contextRef != null) {
                context = contextRef!!.get()
            }
            if (null != context) {
                return LanguageRepository.getLanguage(context, property.langId)
            }
            Logger2.error("context is null")
            return null
        }

    /**
     * check is ASR on line
     * @return ASR is on line
     */
    private val isOnlineLanguage: Boolean
        get() {
            // True only for provider id 8 or 9; a missing language or recognition section gives -1
            // and false, and true makes startRecognition skip recorder and encoder setup.
            val language = language
            val langRecognize = language?.recognition
            val provider = langRecognize?.provider ?: -1
            return provider == 8 || provider == 9
        }

    /**
     * check recognize language id and recognize mode
     */
    private fun checkProperty(): SpeechRecognizer2 {
        // The defaults langId -1 and mode -1 both fail here, so the caller must set both before
        // build.
        if (property.langId < 0) {
            throw InvalidParameterException("Invalid recognizer language id = ${property.langId}")
        }
        val mode = property.recognizerMode
        if (mode != 0 && mode != 1) {
            throw InvalidParameterException("Invalid recognizer mode = ${property.recognizerMode}")
        }
        return this
    }

    /**
     * prepare audio encoder
     * @return 0 on success, otherwise an error code
     */
    private fun prepareEncoder(): Int {
        // Returns 0 without creating an encoder when recording is off or the context is gone; a
        // nonzero result makes startRecognition stop.
        var result = 0
        // if encoder is open
        if (property.recordAudio) {
            var fileName: String? = property.filePath
            //rewrite file path
            if (property.autoGenerateFileName) {
                // Keeps the directory of the current path and names the file after the current
                // milliseconds; e.g. /x/rec.aac with FORMAT_AAC becomes /x/<millis>.aac, and an
                // unknown format gets no extension.
                fileName = File(property.filePath).parentFile.absolutePath
                fileName = fileName + "/" + System.currentTimeMillis()
                fileName = when (property.audioFormat) {
                    AudioEncoder2.FORMAT_AAC -> "$fileName.aac"
                    AudioEncoder2.FORMAT_AMR_WB -> "$fileName.amr"
                    AudioEncoder2.FORMAT_OPUS -> "$fileName.mp3"
                    AudioEncoder2.FORMAT_PCM -> "$fileName.wav"
                    else -> fileName
                }
            }
            //check file path
            if (fileName!=null && fileName.length>0) {
                // record file path
                property.filePath = fileName
                try {
                    var context: Context? = null //audio context
                    if (contextRef != null) {
                        context = contextRef!!.get()
                    }
                    //contains audio context
                    if (null != context) {
                        try {
                            val file = File(fileName)
                            // An existing file at the target path is removed before the encoder
                            // opens it.
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        val newEncoder = AudioEncoder2.create(context, property.audioFormat)
                        // Sample rate and channels are fixed here regardless of the source;
                        // encoder errors go to the live settings callback.
                        newEncoder.sampleRate = AudioEncoder2.SAMPLE_RATE_16K
                        newEncoder.channels = AudioEncoder2.CHANNELS_MONO
                        val outputPath = property.filePath!!
                        encoder = newEncoder
                            .setOutputPath(outputPath)
                            .setErrorListener(object : AudioEncoder2.ErrorListener {
                                override fun onError(error: Int) {
                                    property.callback?.onError(error)
                                }
                            })
                        // The open result becomes the method result, so a nonzero value aborts the
                        // start.
                        result = encoder!!.openFile()
                    }
                } catch (ex: IllegalArgumentException) {
                    ex.printStackTrace()
                    // Setup rejecting its arguments maps to 3004; an empty or null path maps to
                    // 2003.
                    result = 3004
                }
            }else{
                result = 2003
            }

        }
        return result
    }

    /**
     * stop encoder
     */
    private fun stopEncoder() {
        // Does nothing without an open encoder, so calls from both stopRecognition and
        // submitResult report onEncodeFile only once per file.
        if (encoder != null) {
            // encoder disable
            encoder?.closeWriter()
            encoder = null
            property.callback?.onEncodeFile(property.filePath)
        }
    }

    /**
     * start short voice recognition
     */
    private fun startShortAudioSession() {
        // Only mode 0 opens short sessions; in mode 1 the restarts from onError and onResult do
        // nothing.
        if (property.recognizerMode == 0) {
            Logger2.info("short recognizer audio start")
            val language = language
            if (language != null) {
                val params = buildRecognizeParams(language)
                RecognitionManager.start(params)
            }
        }
    }

    /**
     * reset elapsed audio length and clock
     */
    private fun resetClock(offset: Long) {
        // All clock marks restart at the given offset, in the same 32-byte units as elapsedMs.
        elapsedMs = offset
        clock.initTime = offset
        clock.temporary = offset
        clock.timestamp = offset
    }

    /**
     * mark current elapsed audio length on clock
     * @return elapsed audio length
     */
    private fun markClock(): Long {
        // Moves both marks to the current length so the next segment begins where this one ended;
        // callers must read clock.temporary before calling.
        val elapsed = elapsedMs
        clock.temporary = elapsed
        clock.timestamp = elapsed
        return elapsed
    }

    /**
     * The parameter shadows the field and becomes the clock offset; it returns false only when the
     * context is gone, and audio setup and engine start happen later in the verify callback.
     */
    fun startRecognition(elapsedMs: Long): Boolean {
        Logger2.debug("start recognition, $property")

        var initialized = false
        if (audioStream != null) {
            // Discards bytes left from a previous run before new audio arrives.
            audioStream!!.size = 0
        }
        var context: Context? = null
        if (contextRef != null) {
            context = contextRef!!.get()
        }
        if (null != context) {
            initialized = true
            //start AuthSDK
            val authSDK : DeviceAuth = DeviceAuth.Factory.obtain(context)
            // State 0 continues the start; any other state goes to the caller's onError with that
            // value and nothing is started.
            authSDK.verifyAsync(object : DeviceAuth.VerifyCallback{
                override fun onResult(state: Int) {
                    if(state==0){
                        if (!isOnlineLanguage) {
                            if (!property.useExternalAudio) {//use internal recorder
                                Logger2.info("start Recorder")
                                AudioRecorder.listener = recorderListener
                                if (!AudioRecorder.isRecording) {
                                    // The listener is set on every start, but the buffer is set to
                                    // 1280 bytes only when different, and startBluetoothSco runs
                                    // only when the recorder is not already recording.
                                    if (1280 != AudioRecorder.bufferSize) {
                                        AudioRecorder.configure(1280)
                                    }
                                    AudioRecorder.startBluetoothSco()
                                }
                            } else if (audioStream == null) {// use external recorder
                                // The buffer is created once and kept for later starts.
                                audioStream = PcmBuffer(audioStreamCallback)
                            }
                            if (property.recordAudio) {
                                val result = prepareEncoder()
                                // An encoder failure stops everything before any session is
                                // registered.
                                if(0!=result){// prepare encoder error
                                    Logger2.error("start encoder failure : $result")
                                    stopRecognition()
                                    initialized = false
                                    return
                                }
                            }
                        }

                        // Runs for every language, so the offset is applied even when local audio
                        // setup was skipped.
                        resetClock(elapsedMs)
                        // copy of the current property for this session
                        val current = property
                        // Fields are copied one by one so the session keeps its own values if the
                        // caller edits property later.
                        val snapshot = RecognizeProperty()
                        snapshot.callback = current.callback
                        snapshot.session = current.session
                        snapshot.recognizerMode = current.recognizerMode
                        snapshot.volumeCallback = current.volumeCallback
                        snapshot.interimCallback = current.interimCallback
                        snapshot.recordAudio = current.recordAudio
                        snapshot.filePath = current.filePath
                        snapshot.audioFormat = current.audioFormat
                        snapshot.onceReply = current.onceReply
                        snapshot.langId = current.langId
                        snapshot.useExternalAudio = current.useExternalAudio
                        snapshot.defaultProvider = current.defaultProvider
                        snapshot.vadEos = current.vadEos
                        snapshot.autoGenerateFileName = current.autoGenerateFileName
                        snapshot.vadEnabled = current.vadEnabled
                        snapshot.vadMaxDuration = current.vadMaxDuration
                        snapshot.vadBeginTimeout = current.vadBeginTimeout
                        snapshot.vadWay = current.vadWay
                        handleListenerResult(RecognitionSession(snapshot))
                    }else{
                        property.callback?.onError(state)
                    }
                }
            })
        }
        return initialized
    }

    fun stopRecognition(): Boolean {
        // Always returns true; running is cleared before RecognitionManager.stop so callbacks
        // raised by the stop take the finalize path.
        Logger2.debug("stop recognition")
        if (running && property.useExternalAudio) {//use external recorder
            // Flushes the rest of the external buffer, passing true, to the engine before it
            // stops.
            val data = if (audioStream != null) audioStream!!.takeChunk(true) else null
            if (data != null) {
                RecognitionManager.write(data)
            }
        }
        Logger2.info("stop Recorder")
        // Bluetooth audio and the encoder are stopped even when recognition was not running.
        AudioRecorder.stopBluetoothSco()
        stopEncoder()
        if (running) {
            running = false
            startTime = System.currentTimeMillis()
            //close asr engine
            RecognitionManager.stop()
        }
        return true
    }

    /**
     * Ignored unless running; bytes beyond the buffer's free space are dropped with a log, a full
     * buffer accepts nothing, and whole chunks are passed on while at least chunkSize bytes
     * remain.
     */
    fun feedAudio(audio: ByteArray) {
        if (running) {
            val length = audio.size
            val stream = audioStream
            if (stream != null) {
                var count = audio.size
                if (count > 0) {
                    val free = stream.buffer.size - stream.size
                    if (free > 0) {
                        if (free <= count) {
                            Logger2.error("AudioStream, audio overflow")
                            count = free
                        }
                        if (stream.size < 0) {
                            stream.size = 0
                        }
                        if (count > 0) {
                            System.arraycopy(audio, 0, stream.buffer, stream.size, count)
                            stream.size += count
                        }
                        // dispatch all complete chunks
                        do {
                            val chunk = stream.takeChunk(false)
                            if (chunk != null) {
                                stream.callback.onChunk(chunk)
                            }
                        } while (stream.size >= stream.chunkSize)
                    }
                }
            }
            // Counts the full input even when bytes were dropped, rounding length/32 half up; e.g.
            // 1280 bytes add 40, and 1300 bytes (remainder 20) add 41.
            elapsedMs += if (length % 32 >= 16) length / 32 + 1 else length / 32
        }
    }

    fun destroy(){
        // Stops recognition, releases the engine and clears the singleton so the next
        // obtainProperty builds a new instance; contextRef is left as it is.
        Logger2.debug("recognize model destroy")
        stopRecognition()
        RecognitionManager.release()
        //clean instance
        instance = null
    }

    /**
     * 音频内容监听
     */
    private val audioStreamCallback =  object : PcmBuffer.ChunkListener {
        override fun onChunk(audio: ByteArray) {
            // Chunks reach the engine and encoder only while running with external audio; chunks
            // cut after stop are discarded.
            if (property.useExternalAudio && running) {
                RecognitionManager.write(audio)
                //save audio raw content
                if (property.recordAudio){
                    encoder?.encodeIfRecording(audio)
                }
            }
        }
    }

    /**
     * 录音器监听
     */
    private val recorderListener: AudioDataListener = object : AudioDataListener {

        override fun onData(data: ByteArray) {
            // Recorder data is written for modes 0 and 1 whatever running is, and is also encoded
            // when recording is on.
            if (property.recognizerMode == 0 || property.recognizerMode == 1) {
                RecognitionManager.write(data)
            }
            //save audio raw content
            if (property.recordAudio){
                encoder?.encodeIfRecording(data)
            }
        }

        override fun onError(what: Int) {
            // Recorder errors go to the live settings callback, not to a session.
            property.callback?.onError(what)
        }
    }

    /**
     * 处理引擎事件
     */
    private fun handleListenerResult(listener: RecognizerSession) {
        // The session is registered before the engine starts so its earliest events arrive there.
        running = false
        RecognitionManager.setCallback(listener)
        val language = language
        if (language != null) {// create asr config
            // Any mode other than 1 goes through startShortAudioSession, which starts only mode 0,
            // but running still becomes true whenever the language resolves.
            if (property.recognizerMode != 1) {
                startShortAudioSession()
            } else {
                val params = buildRecognizeParams(language)
                RecognitionManager.start(params)
            }
            running = true
            recognitionFinished = false
        } else {
            Logger2.error("invalid language id ${property.langId}")
        }
        // Only an unresolved language reaches here; it reports 5006 and stops.
        if (!running) {
            property.callback?.onError(5006)
            Logger2.error("start recognize failure : 5006")
            stopRecognition()
        }
    }

    /**
     * 生成识别配置
     * @param language audio language
     * @return 识别配置
     */
    fun buildRecognizeParams(language: Language): RecognizeConfig {

        // Reads the live settings, not the session snapshot; vadEos goes both into the main config
        // and into the VadConfig extension.
        val params = RecognizeConfig(property.session, language, property.recognizerMode, property.vadEos)
        params.setDefaultProvider(property.defaultProvider)
        val extend = VadConfig()
        extend.setEnabled(property.vadEnabled)
        extend.setVadWay(property.vadWay)
        extend.setVadEos(property.vadEos)
        val extendMap = extend.toMap()
        params.addExtend(extendMap)
        return params
    }

    /**
     * 识别配置
     */
    inner class RecognizeProperty {
        @JvmField var callback: RecognizerListener? = null
        @JvmField var session = 0// 会话标记
        @JvmField var recognizerMode = -1// 识别模式
        @JvmField var volumeCallback: VolumeListener? = null
        @JvmField var interimCallback: InterimResultListener? = null

        @JvmField var recordAudio = false // 音频是否需要录制
        @JvmField var filePath : String? = null // 录制语音文件路径
        @JvmField var audioFormat = 0 // 录制语音格式
        @JvmField var autoGenerateFileName = false //自动生成语音文件名称
        /**
         * Defaults to a single final submission per session.
         */
        @JvmField var onceReply = true // 一次应答模式
        @JvmField var useExternalAudio = false // 使用外部音频源
        @JvmField var langId = -1 // 识别语言
        @JvmField var defaultProvider = -1
        @JvmField var vadEos = 1800
        @JvmField var vadEnabled = false
        @JvmField var vadBeginTimeout = 200
        @JvmField var vadMaxDuration = 300
        @JvmField var vadWay = 1
        @JvmField var usePunctuation = false

        override fun toString(): String {
            return ("Property(session=$session, recognizerMode=$recognizerMode, onceReply=$onceReply,"
                    + " useExternalAudio=$useExternalAudio, langId=$langId)")
        }

        /**
         * Returns this so the callback can be chained before build.
         */
        fun setCallback(callback : RecognizerListener):RecognizeProperty{
            this.callback = callback
            return this
        }

        /**
         * The recognizer these settings belong to, once they are checked.
         */
        fun build(): SpeechRecognizer2 = checkProperty()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: SpeechRecognizer2? = null
        /**
         * The only place the context is kept; weak, so the singleton does not keep it alive, and
         * once it is collected obtainProperty replaces the instance.
         */
        private var contextRef: WeakReference<Context>? = null

        /**
         * The context is used only when a new instance is made; an existing one keeps its original
         * context.
         */
        fun obtainProperty(context: Context): RecognizeProperty {
            //check context is null
            if (contextRef?.get() == null) {
                // A collected context destroys the old instance so a new one is built with this
                // context.
                if(null !=instance){
                   instance!!.destroy()
                }
                instance = null
            }
            //create instance
            if (instance == null) {
                synchronized(SpeechRecognizer2::class.java) {
                    if (instance == null) {
                        instance = SpeechRecognizer2(context)
                    }
                }
            }
            //reset recognize config
            instance?.property?.apply {
                // Only these four settings are reset on each call; all others keep their values
                // from earlier use.
                defaultProvider = -1
                autoGenerateFileName = false
                recordAudio = false
                useExternalAudio = false
            }
            return instance!!.property
        }
    }
}
