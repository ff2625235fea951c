/*
 * Checks this device's licence with a server and caches a passing result, encrypted, in private
 * shared preferences. startVerify builds a DeviceInfo from device identifiers and derives a mark
 * string whose recipe depends on settings?.state. It first tries the cached record from
 * loadDeviceInfo, and calls cloudVerify only when that record is missing, expired or mismatched.
 * The atomic state lets one caller verify at a time; verifyAsync reports a stored success, polls
 * while a run is in progress, or starts a run with keys saved by an earlier startVerify. Results
 * are integer codes, with STATE_SUCCEED being 0.
 */
package fenrorex

import android.content.Context
import android.content.SharedPreferences
import com.fenrorex.model.ai.auth.IService
import com.fenrorex.model.ai.entity.AuthInfo
import com.fenrorex.model.ai.entity.DeviceInfo
import com.fenrorex.universal.entity.http.BaseMsg
import com.fenrorex.universal.entity.http.BaseReply
import com.fenrorex.universal.gson.GsonFactory
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.InvalidParameterException
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceAuth(context: Context) {
    private var contextRef: WeakReference<Context>? = null
    /**
     * Holds STATE_PEER_NONE or STATE_PEER_RUNNING; the compareAndSet in startVerify makes it the
     * gate that admits one verification at a time.
     */
    private val state = AtomicInteger()
    /**
     * Stays -1 until the first result; it then holds 0 for success, 1005 or 1007, or whatever code
     * the server returned.
     */
    private var verifyState: Int = -1
    private var appKey: String? = null
    private var appSecret: String? = null
    private var settings: Settings? = null

    /**
     * may be null
     */
    var markId: String? = null

    /**
     * may be null
     */
    internal var extraInfo: String? = null

    init {
        contextRef = WeakReference(context)
    }

    private fun getPrefs(): SharedPreferences {
        return getContext2().getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun getContext2(): Context {
        // Throws InvalidParameterException once the weak reference has been cleared; obtain puts a
        // fresh context back in that case.
        return contextRef?.get() ?: throw InvalidParameterException("authentication, context is null")
    }

    private fun saveEncryptedInfo(info: String) {
        getPrefs().edit().putString(PREFS_KEY_DEVICE, info).apply()
    }

    /**
     * Undoes two layers: the stored text is decrypted with padKey(secretKey), its first 18
     * characters complete the inner key, and the rest is decrypted into JSON. Empty preferences,
     * failed decryption or bad JSON all give null.
     */
    private fun loadDeviceInfo(secretKey: String): DeviceInfo? {
        val encInfo = getPrefs().getString(PREFS_KEY_DEVICE, "") ?: ""
        var deviceInfo: DeviceInfo? = null
        if (encInfo.isNotEmpty()) {
            val decryptKey = padKey(secretKey)
            val halfInfo = decryptString(encInfo, decryptKey) ?: ""
            // Needs more than 18 characters, so a value holding only a key, or the empty string
            // from a failed decryption, gives null.
            if (halfInfo.length > DEEP_KEY_HEAD_LEN) {
                val infoKey = "$DEEP_KEY_HEAD${halfInfo.substring(0, DEEP_KEY_HEAD_LEN)}$DEEP_KEY_TAIL"
                val deviceInfoRaw = halfInfo.substring(DEEP_KEY_HEAD_LEN, halfInfo.length)
                val deviceInfoJson = decryptString(deviceInfoRaw, infoKey) ?: ""
                if (deviceInfoJson.isNotEmpty()) {
                    try {
                        deviceInfo = GsonFactory.getGson().fromJson(deviceInfoJson, DeviceInfo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return deviceInfo
    }

    /**
     * Runs synchronously on the caller's thread, network call included. Keys are stored before the
     * gate so verifyAsync can reuse them; a second caller returns at once without a result.
     */
    fun startVerify(accessKey: String, secretKey: String, extra: String?) {
        appKey = accessKey
        appSecret = secretKey
        extraInfo = extra

        //assembly deviceInfo
        Logger2.info("start verify, ${state.get()}")
        if (state.compareAndSet(STATE_PEER_NONE, STATE_PEER_RUNNING)) {
            val context = getContext2()
            var imei = DeviceInfo2.getImei(context)
            // Falls back from IMEI to device id, then to the Bluetooth address, and finally to
            // "unknown".
            if (imei.isNullOrEmpty()) {
                imei = DeviceInfo2.getDeviceId(context)
                if (imei.isNullOrEmpty() || "unknown".equals(imei, true)) imei = DeviceInfo2.getBluetoothAddress() ?: "unknown"
            }
            val appId = DeviceInfo2.getAndroidId(context)
            val initiator = DeviceInfo2.getDeviceId(context)
            val packageName = context.packageName
            val encryptKey = "$ENCRYPT_KEY_HEAD$APP_ID$ENCRYPT_KEY_TAIL"
            var wifiMac = SubscriptionHelper.getMacAddress("wlan0")
            // Upper-casing makes the same MAC always yield the same string in the mark and in the
            // cache comparison.
            if (wifiMac.isNotEmpty()) wifiMac = wifiMac.toUpperCase()

            // A null or unknown settings?.state takes the else branch, which folds extraInfo into
            // the hash, so changing extra changes markId and stops the cached record from
            // matching. With 1001, the mark depends only on the Android id, device id and IMEI.
            val markStr = when (settings?.state) {
                1002 -> encryptToHex("$packageName$wifiMac$appSecret", encryptKey)  //mark with wifi mac
                1001 -> encryptToHex("$appId$initiator$imei", encryptKey)       //mark with imei
                1003 -> encryptToHex(HashUtil.hash("$packageName$appId$appSecret").toString(), encryptKey)      //hashed mark without extra info
                else -> encryptToHex(HashUtil.hash("$packageName$appId$appSecret$extraInfo").toString(), encryptKey)    //normal mark
            }

            val imeiSlot1 = DeviceInfo2.getImeiSlot1(context) ?: "vendor"
            val imeiSlot2 = DeviceInfo2.getBluetoothAddress() ?: "vendor"
            val wiredMac = SubscriptionHelper.getMacAddress("eth0")
            val deviceInfo = DeviceInfo(initiator, appId, imei, imeiSlot1, imeiSlot2, wifiMac, wiredMac, packageName, markStr, 0L, wifiMac)
            markId = deviceInfo.markId

            //ignore key if it is ok
            val keyInfo = loadDeviceInfo(secretKey)
            // The cache counts only if it decrypts, has not expired and matches on identifiers;
            // 1002 also compares wifiMac. An expiredTime earlier than now gives false and leads to
            // cloudVerify.
            val enOk = if (keyInfo == null || System.currentTimeMillis() >= keyInfo.expiredTime) false else when (settings?.state) {
                1002 -> keyInfo.markId == deviceInfo.markId && keyInfo.appId == deviceInfo.appId && keyInfo.imei == deviceInfo.imei && keyInfo.deviceId == deviceInfo.deviceId && keyInfo.wifiMac == deviceInfo.wifiMac
                else -> keyInfo.markId == deviceInfo.markId && keyInfo.deviceId == deviceInfo.deviceId && keyInfo.appId == deviceInfo.appId && keyInfo.imei == deviceInfo.imei
            }
            if (enOk) {
                markId = keyInfo!!.markId
                verifyState = STATE_SUCCEED
                Logger2.info("key is valid")
            } else {
                verifyState = cloudVerify(BASE_URL, deviceInfo, accessKey, secretKey, extra)
            }
            // Releases the gate so later calls can verify again.
            state.set(STATE_PEER_NONE)
        }
    }

    /**
     * 异步验证: 如果验证正在进行，则轮询等待结果，否则去获取验证
     */
    fun verifyAsync(callback: VerifyCallback?) {
        // A stored success is reported on the caller's thread; every other path reports from a
        // GlobalScope coroutine.
        Logger2.info("state : $verifyState")
        if (verifyState == STATE_SUCCEED) callback?.onResult(verifyState)
        else GlobalScope.launch {
            var waiteCount = 0
            if (state.get() != STATE_PEER_NONE) {
                Logger2.info("verify running : ${state.get()}")
                // Polls for at most 60 × 100 ms, about 6 seconds, and then reports whatever
                // verifyState holds, which may still be -1.
                while (state.get() == STATE_PEER_RUNNING && waiteCount++ < 60) {
                    sleepBriefly()
                }
            } else {
                // Keys come from an earlier startVerify; without them the result is 1005 and
                // nothing is sent.
                if (appKey.isNullOrEmpty() || appSecret.isNullOrEmpty()) verifyState = STATE_ERROR_INPUT_KEY
                else startVerify(appKey!!, appSecret!!, extraInfo)
            }
            callback?.onResult(verifyState)
        }
    }

    /**
     * pad or trim the key
     */
    private fun padKey(secretKey: String): String {
        // Keys longer than 32 characters become their first 16 plus their last 16; keys shorter
        // than 16 are padded to 32 with hex digits; lengths 16 to 32 are kept. A 10-character key
        // gets the 22 characters "0123456789ABCDEF012345".
        val sKeyLen = secretKey.length
        var key = secretKey
        if (sKeyLen > 32) { // trunc head and tail to assembly a 32 bytes key
            val h = key.substring(0, 16)
            val t = key.substring(sKeyLen - 16, sKeyLen)
            key = "$h$t"
        } else if (sKeyLen < 16) { // pad to 32 bytes
            val padLen = (ENCRYPT_KEY_LEN - sKeyLen)
            val sb = StringBuilder()
            for (i in 0 until padLen) sb.append(String.format("%01X", i % 16))  //add [0,1,2,3,4,5,6,7,8,9,A,B,C,D,E,F] toHex
            key = "${key}${sb}"
        }
        return key
    }

    /**
     * Returns STATE_SUCCEED only when the server answers 8000 with a body whose decrypted device
     * info matches on markId, deviceId, appId and imei; only then is the cache written. An
     * IOException gives 1007.
     */
    private fun cloudVerify(base: String, deviceInfo: DeviceInfo, appKey: String, appSecret: String, extra: String?): Int {
        //1.1 assembly encryptKey
        val randBytes = ByteArray(DEEP_KEY_HEAD_LEN / 2)
        // Nine random bytes become 18 hex characters, exactly DEEP_KEY_HEAD_LEN, which is the
        // length loadDeviceInfo later splits off.
        SecureRandom().nextBytes(randBytes)
        val buffer = StringBuilder()
        for (b in randBytes) buffer.append(String.format("%02X", b))
        val deepKey = buffer.toString()
        val deviceInfoStr = GsonFactory.getGson().toJson(deviceInfo)
        val encryptKey = "$ENCRYPT_KEY_HEAD$deepKey$ENCRYPT_KEY_TAIL"

        //1.2 encrypt deviceInfo
        val encryptInfo = encryptToHex(deviceInfoStr, encryptKey)

        //1.3 assembly auth info
        val versionName = contextRef?.get()?.let { DeviceInfo2.getVersionName(it) }
        // versionName is null when the context has already been collected.
        val authInfo = AuthInfo(encryptInfo, deepKey, appKey, appSecret, extra, versionName)
        val reqInfo = BaseMsg(authInfo)

        // 2.send and wait reply
        var reply: BaseReply<AuthInfo?>?
        try {
            Logger2.info("cloud verify")
            // Blocks on execute(); a null body leaves reply null, which becomes code 1007 below.
            reply = IService.Factory.get(base).verify(reqInfo).execute().body()
        } catch (e: IOException) {
            e.printStackTrace()
            return STATE_ERROR_MARK_ID
        }

        //3. check result
        val code = reply?.code ?: STATE_ERROR_MARK_ID
        // Any code other than 8000 wipes the cache, so the next startVerify cannot accept an old
        // record, and that code becomes verifyState.
        if (code != SUCCESS_AUTHENTICATION) {
            Logger2.warn("auth failure : $code")
            // reset info when auth failute
            saveEncryptedInfo("")
            return code
        }
        val replyAuth = reply?.body
        // Here code is 8000, which verifyAsync does not treat as success, so the caller does not
        // see success.
        if (replyAuth == null) {
            Logger2.warn("auth info is null")
            return code
        }
        //4.3 load server device info
        val serverEKey = "$DEEP_KEY_HEAD${replyAuth.decryptKey}$DEEP_KEY_TAIL"
        val deviceInfoJson = decryptString(replyAuth.deviceInfo, serverEKey) ?: ""
        try {
            val serverDevice = GsonFactory.getGson().fromJson(deviceInfoJson, DeviceInfo::class.java)
            // A reply describing another device returns 8000 without saving anything.
            if (serverDevice.markId != deviceInfo.markId ||
                    serverDevice.deviceId != deviceInfo.deviceId ||
                    serverDevice.appId != deviceInfo.appId ||
                    serverDevice.imei != deviceInfo.imei) {
                Logger2.warn("auth device info invalid, $serverDevice")
                return code
            }

            //4.4 save valid device info
            val encKey = padKey(appSecret)
            // Saves the server's key followed by its ciphertext, the layout loadDeviceInfo splits
            // after 18 characters.
            saveEncryptedInfo(encryptToHex("${replyAuth.decryptKey}${replyAuth.deviceInfo}", encKey))
            verifyState = STATE_SUCCEED
        } catch (e: Exception) {
            e.printStackTrace()
            return code
        }
        Logger2.info("auth device info is valid")
        return STATE_SUCCEED
    }

    interface VerifyCallback {
        fun onResult(state: Int)
    }

    companion object Factory {
        private const val APP_ID: String = "APP_ID_PLACEHOLDER"

        private const val ENCRYPT_KEY_HEAD: String = "646F73"
        private const val ENCRYPT_KEY_TAIL: String = "6D6F6E6F"
        private const val ENCRYPT_KEY_LEN: Int = 32 // 32 = 14 + 18
        /**
         * 32 − 14 = 18 hex characters of per-request key.
         */
        private const val DEEP_KEY_HEAD_LEN: Int = ENCRYPT_KEY_LEN - 14
        private const val DEEP_KEY_HEAD: String = "646F73"
        private const val DEEP_KEY_TAIL: String = "6D6F6E6F"

        private const val PREFS_FILE_NAME: String = ".fenrorex.xml"
        private const val PREFS_KEY_DEVICE: String = "a"
        private const val PREFS_KEY_IEMI: String = "b"

        /**
         * The licence server (placeholder host https://api.example/webapi/): a setting that
         * HostResolver reads at run time, pointing at this machine.
         */
        private val BASE_URL: String
            get() = HostResolver.licenceUrl()

        ///////////////////////////////////////////////////////////////////////////
        private const val STATE_PEER_NONE: Int = 0
        private const val STATE_PEER_RUNNING: Int = 1

        private const val STATE_ERROR_INPUT_KEY = 1005
        private const val STATE_ERROR_MARK_ID = 1007

        /**
         * Shares the value 0 with STATE_PEER_NONE, but it is compared only with verifyState.
         */
        private const val STATE_SUCCEED = 0
        private const val SUCCESS_AUTHENTICATION: Int = 8000

        ///////////////////////////////////////////////////////////////////////////
        private var instance: DeviceAuth? = null

        /**
         * The first context creates the singleton; later contexts are kept only after the earlier
         * one has been collected.
         */
        fun obtain(context: Context): DeviceAuth {
            if (null == instance) {
                synchronized(DeviceAuth::class.java) {
                    if (null == instance) {
                        instance = DeviceAuth(context)
                    }
                }
            }
            instance?.contextRef?.get() ?: let { instance?.contextRef = WeakReference(context) }

            return instance!!
        }

        ///////////////////////////////////////////////////////////////////////////
        fun sleepBriefly() {
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        ///////////////////////////////////////////////////////////////////////////
        private fun decryptString(src: String, key: String): String? {
            try {
                val key1 = key.toByteArray(Charsets.UTF_8)
                val crypto3 = Crypto.create(key1)
                return crypto3.decrypt(src)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Takes the UTF-8 bytes of key and returns the ciphertext as hex text; exceptions are not
         * caught here.
         */
        private fun encryptToHex(src: String, key: String): String {
            val key1 = key.toByteArray(Charsets.UTF_8)
            return StrUtil.str(HexUtil.encode(Crypto.create(key1).encrypt(src)), CharsetUtil.CHARSET_UTF_8)
        }
    }
}
