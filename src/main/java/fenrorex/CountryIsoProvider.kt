/*
 * Works out a country code for the device and caches it, taking it either from the SIM or from a
 * remote location lookup. getCountryIso is the only public reader. It runs a new query only when
 * refreshNeeded is set or five minutes of uptime have passed since the last accepted result;
 * otherwise it returns the cached value. requestRefresh and the network listener registered at
 * init both set refreshNeeded, and an atomic flag lets only one caller run a query at a time.
 */
package fenrorex

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.fenrorex.universal.entity.http.BaseMsg
import com.fenrorex.universal.entity.http.BaseReply
import com.fenrorex.universal.entity.location.Location
import com.fenrorex.universal.location.IService
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call

object CountryIsoProvider {

    /**
     * Last value handed to callers. It is null until the first query, and can hold "" or null
     * after a failed lookup.
     */
    private var cachedCountryIso: String? = null

    /**
     * Uptime in ms of the last accepted result. SystemClock.uptimeMillis stops during deep sleep,
     * so the interval counts only awake time.
     */
    private var lastQueryTime: Long = 0

    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private val cacheIntervalMs: Int = 5 * 60 * 1000

    /**
     * Starts true, so the first call always queries. It is cleared only when a result of length
     * 2..10 is stored.
     */
    private var refreshNeeded = true

    /**
     * True while one thread runs a query. Callers arriving meanwhile skip the query and get the
     * cached value as it stands.
     */
    private val querying = AtomicBoolean(false)

    init {
        // Registered once, when the object is first used, keyed by this class's name. It only
        // raises the refresh flag and never queries by itself.
        NetworkMonitor.addListener(CountryIsoProvider::class.java.name, object : NetworkMonitor.NetworkListener {
            override fun onNetworkTransform(woke: Boolean, networkINfo: Int) {
                if (woke) {
                    requestRefresh()
                }
            }
        })
    }

    @JvmStatic
    fun requestRefresh() {
        // Takes effect on the next getCountryIso call.
        refreshNeeded = true
    }

    /**
     * Needs API 22. Returns the active subscription in slot 0, or the last such one if several
     * match. It returns null when the list is null or empty, or when the platform throws
     * SecurityException because phone-state permission is missing.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private fun findSimZeroSubscription(context: Context): SubscriptionInfo? {
        val sm: SubscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        var ret: SubscriptionInfo? = null
        try {
            val subscriptions = sm.activeSubscriptionInfoList
            if (!subscriptions.isNullOrEmpty()) {
                for (subscription in subscriptions) {
                    if (subscription.simSlotIndex != 0) continue
                    ret = subscription
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * Runs the blocking location request on the calling thread. The result can therefore arrive
     * only after a network round trip.
     */
    @JvmStatic
    fun getCountryIso(context: Context): String? {
        // Only one caller at a time gets past compareAndSet. The finally block resets the flag
        // even when a query throws.
        if (querying.compareAndSet(false, true)) {
            try {
            if (refreshNeeded
                    || (SystemClock.uptimeMillis() - lastQueryTime) >= cacheIntervalMs) {
                // When the two SubscriptionHelper values are equal, the SIM is consulted first.
                // Otherwise only the location service is used.
                val simIso = SubscriptionHelper.currentSource(context)
                val defaultIso = SubscriptionHelper.simSource()
                var iso: String?
                if (simIso ==  defaultIso) {
                    Logger2.debug("get country iso by sim")
                    val options = ConnectionManager.currentOptions()
                    // options may be null. The comparison is then false, and the TelephonyManager
                    // branch is taken.
                    if (options?.timeout == 7) {
                        var countryIso: String? = null
                        val info = findSimZeroSubscription(context)
                        countryIso = info?.countryIso
                        val locationCountry = queryLocationCountry("https://www.app.service.example/webapi/")
                        // The SIM value is only used when the location service answers
                        if (locationCountry == null) {
                            countryIso = null
                        }
                        Logger2.debug("t2 get country iso : $countryIso")
                        iso = countryIso
                    } else {
                        Logger2.debug("other device get country iso")
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        iso = telephonyManager.simCountryIso
                    }
                    // A null or empty SIM code falls back to the location service.
                    if (TextUtils.isEmpty(iso)) {
                        iso = queryLocationCountry("https://www.app.service.example/webapi/")
                    }

                } else {
                    Logger2.debug("get country iso by network")
                    iso = queryLocationCountry("https://www.app.service.example/webapi/")
                }

                Logger2.info("country iso : $iso")
                // When the new value equals the cached one, neither the flag nor the timestamp
                // changes, so the next call queries again. Example: "us" replaces null, length 2
                // passes, and queries pause for five minutes. A result of "" is cached but leaves
                // refreshNeeded set.
                if (iso != cachedCountryIso) {
                    cachedCountryIso = iso
                    val length = iso?.length
                    // A plausible code stops further queries until the interval has passed
                    if (length != null && length in 2..10) {
                        refreshNeeded = false
                        lastQueryTime = SystemClock.uptimeMillis()
                    }
                }
            }
            } finally {
                querying.set(false)
            }
        }
        return cachedCountryIso
    }

    /**
     * Makes a synchronous Retrofit call. It returns the body's countryCode when the reply code is
     * 8000, "" for any other code or a missing body, and null when the request throws IOException.
     */
    private fun queryLocationCountry(baseUrl: String): String? {
        var location: String? = null
        val call: Call<BaseReply<Location>> = IService.ServiceFactory.createService(baseUrl).getLocation(BaseMsg())
        try {
            val response = call.execute()
            val body = response.body()
            if (body?.code == 8000) {
                location = body.body?.countryCode
            } else {
                location = ""
            }
            Logger2.info("location : $location")
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return location
    }



}
