/*
 * Gates the rest of the SDK behind device authentication. init runs DeviceAuth on a new thread.
 * Only result state 0 or 8000 sets isVerifyOK; on the main-thread handler it then runs
 * initFramework and reports AUTH_SUCCESS. initFramework builds one RecognizeOptions and derives a
 * PushConfig from it, then feeds that config in turn to the retry, push, network, language and
 * worker components. AI model setup is posted 500 ms later. The two AtomicBoolean flags are shared
 * by the caller thread, the auth thread and the main thread.
 */
package com.fenrorex.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.fenrorex.universal.push.PushConfig
import fenrorex.AiModelConfigHolder
import fenrorex.AiModelInitializer
import fenrorex.AiModelProps
import fenrorex.BpushLauncher
import fenrorex.DeviceAuth
import fenrorex.ExecutorManager
import fenrorex.LanguageRepository
import fenrorex.LogLevel
import fenrorex.Logger2
import fenrorex.MPushHelper
import fenrorex.NetworkMonitor
import fenrorex.NetworkUtils
import fenrorex.ProviderRouter
import fenrorex.PushRegistry
import fenrorex.RecognizeOptions
import fenrorex.RetryPolicy
import fenrorex.RetryTask
import fenrorex.StoragePaths
import fenrorex.TokenProvider
import java.util.concurrent.atomic.AtomicBoolean

object Fenrorex {
    /**
     * These codes are what ICallback.onReply receives from init.
     */
    const val AUTH_SUCCESS = 0
    const val AUTH_FAILURE = 1
    const val AUTH_RUNNING = 2
    var bleSerial: String? = null
    private var TAG: String? = "shsdk"
    private var mContext: Context? = null
    private var mConfig: Config? = null
    /**
     * Bound to the main looper, so the success path and the delayed AI setup run on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * 是否鉴权成功
     */
    private val isVerifyOK = AtomicBoolean(false)
    /**
     * True while an auth attempt is in flight; compareAndSet in init lets only one caller start an
     * attempt.
     */
    private val isInitializing = AtomicBoolean(false)

    private fun initLogger() {
        // WRAN is the default level, and enableLogger switches between it and FULL.
        initLogger(LogLevel.WRAN)
    }

    fun enableLogger(enable: Boolean) {
        initLogger(if (enable) LogLevel.FULL else LogLevel.WRAN)
    }

    fun getDeviceId(context: Context): String? {
        // markId serves as both ApiKey and Label in initFramework.
        val verify = DeviceAuth.Factory.obtain(context)
        return verify.markId
    }

    /**
     * 初始化
     *
     * @param context  Application Context
     * @param config   配置信息
     * @param callback 结果回调
     */
    fun init(context: Context, config: Config, callback: ICallback?) {
        // Both conditions must hold to start an attempt; otherwise, including after a successful
        // verification, the caller gets AUTH_RUNNING at once.
        if (isInitializing.compareAndSet(false, true) && !isVerifyOK.get()) {
            initLogger()
            mContext = context
            mConfig = config
            Thread(Runnable {
                val appContext = context.applicationContext
                val verify = DeviceAuth.Factory.obtain(appContext)
                val appKey = config.accessKey
                val appToken = config.secretKey
                val softChannel = config.softChannel
                // startVerify runs on this worker thread, then verifyAsync runs on a freshly
                // obtained instance and delivers the outcome.
                verify.startVerify(appKey, appToken, softChannel)
                val appContext2 = context.applicationContext
                DeviceAuth.Factory.obtain(appContext2)
                        .verifyAsync(object : DeviceAuth.VerifyCallback {
                            override fun onResult(state: Int) {
                                // States 0 and 8000 both count as success; any other state reports
                                // AUTH_FAILURE on the thread that DeviceAuth calls back on,
                                // without going through the handler.
                                if (state == 0 || state == 8000) {
                                    handler.post {
                                        Logger2.debug("*************** authentication success : $state ***************")
                                        // This is set before initFramework, so isVerifyOk already
                                        // reads true while the framework is being set up.
                                        isVerifyOK.set(true)
                                        // 鉴权成功之后才允许初始化,否则不允许使用sdk
                                        initFramework(context.applicationContext)
                                        callback?.onReply(AUTH_SUCCESS)
                                    }
                                } else {
                                    Logger2.debug("*************** authentication failure : $state ***************")
                                    callback?.onReply(AUTH_FAILURE)
                                }
                                // This runs on the callback thread and may run before the posted
                                // success block does.
                                isInitializing.set(false)
                            }
                        })
            }).start()
        } else {
            callback?.onReply(AUTH_RUNNING)
        }
    }

    /**
     * 初始化业务框架
     *
     * @param context
     */
    internal fun initFramework(context: Context) {
        val deviceId = getDeviceId(context)
        val deviceInfo = RecognizeOptions()
        deviceInfo.setAppId("https://www.vendor.example/sdk/push")
                .setToken(TokenProvider.createToken(context))
                .setApiKey(deviceId)
                .setUserId("push-" + System.currentTimeMillis())
                .setWithPunctuation()
                .setFormat()
                .setLabel(deviceId)
                .setTimeout()
                .setCacheEnabled()
                .setModeTwo()
        val appContext = context.applicationContext

        //初始化重发组件
        RetryPolicy.deviceInfo = deviceInfo
        // started is cleared here, and RetryPolicy.start is called only after push, network and
        // language setup below.
        RetryPolicy.started = false
        //初始化连接配置
        val pushConfig = PushConfig(deviceInfo.appId, deviceInfo.token, deviceInfo.apiKey, deviceInfo.userId)
        // The speech push setup below runs only if this flag, read back from deviceInfo, is true.
        val enableSpeech = deviceInfo.isWithPunctuation
        RetryPolicy.updateConfig(pushConfig)
        PushRegistry.register(appContext.applicationContext, pushConfig)
        RetryPolicy.saveConfig(appContext.applicationContext, pushConfig)
        //启动长连接
        MPushHelper.connect(appContext.applicationContext)

        //初始化流式识别组件
        if (enableSpeech) {
            // This second identity derives from the first. The userId gets a _speech suffix, so
            // push-123 becomes push-123_speech. The last field is bpush: followed by the current
            // time in milliseconds.
            val pushConfig2 = PushConfig("https://hk.speech.vendor.example/sdk/hk/push", "${pushConfig.userId}_speech", "${pushConfig.deviceId}", "bpush:${System.currentTimeMillis()}")
            //注册长连接
            PushRegistry.registerSpeech(appContext.applicationContext, pushConfig2)
            RetryPolicy.applyConfig(appContext.applicationContext, pushConfig2)
            //启动长连接
            BpushLauncher.start(appContext.applicationContext)
        }

        //初始化网络监听组件
        val networkContext = appContext.applicationContext
        // compareAndSet starts monitoring at most once per process, even if initFramework runs
        // again; connected and networkType are refreshed on every call.
        if (NetworkMonitor.registered.compareAndSet(false, true)) {
            NetworkMonitor.startMonitoring(networkContext)
        }
        NetworkMonitor.connected = NetworkUtils.isNetworkConnected(networkContext)
        NetworkMonitor.networkType = NetworkUtils.getNetworkType(networkContext)

        //初始化多语言配置
        LanguageRepository.parseConfigs(appContext.applicationContext)

        //启动自动重发
        RetryPolicy.start(appContext)

        ProviderRouter.select(-1)
        // RetryTask runs on the shared common executor, off the main thread.
        ExecutorManager.getInstance().getCommonExecutor().execute(RetryTask(appContext))

        handler.postDelayed({

            val aiProps = AiModelProps(
                    snrVal = 10,
                    function112 = false,
                    function111 = false,
                    function110 = true,
                    function109 = true,
                    function108 = true,
                    function113 = 0,
                    function107 = 1792
            )
            // The converted config is stored in the holder, and the initializer receives that same
            // stored value.
            AiModelConfigHolder.config = AiModelProps.toConfig(aiProps)
            //初始化AI模型
            AiModelInitializer.initialize(context, AiModelConfigHolder.config)
        }, 500)

    }

    private fun initLogger(logLevel: LogLevel) {
        val logDir = StoragePaths.getLoggerDirPath()
        // The logger writes to the console and to files under the storage logger directory, with
        // stack and time information, at the chosen level.
        Logger2.configure(TAG)
                .console()
                .file()
                .stack()
                .level(logLevel)
                .time()
                .dir(logDir)
    }

    fun isVerifyOk(): Boolean {
        return isVerifyOK.get()
    }

    /**
     * This registers the network listener once, on first access to Fenrorex. Each reconnect posts
     * NetworkTransformTask after 1000 ms.
     */
    init {
        TAG = "shsdk"
        NetworkMonitor.addListener(TAG, (object : NetworkMonitor.NetworkListener {
            override fun onNetworkTransform(connected: Boolean, type: Int) {
                if (connected) {
                    handler.postDelayed(NetworkTransformTask, 1000)
                }
            }
        }))
    }

    private object NetworkTransformTask : Runnable {
        override fun run() {}
    }

    /**
     * 初始化结果回调
     */
    interface ICallback {
        /**
         * The state is one of the AUTH_* codes; success is delivered on the main thread, while
         * failure and AUTH_RUNNING arrive on other threads.
         */
        fun onReply(state: Int)
    }
}
