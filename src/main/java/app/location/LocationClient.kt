package app.location

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.util.ThreadPools
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption
import java.util.Locale

/**
 * 定位客户端：取系统定位服务最近的位置，没有时向已开启的定位源要一次新位置，用 Geocoder 查出省份和城市，在主线程交给监听器
 */
class LocationClient(private val context: Context) {
    private var listener: LocationListener? = null
    /**
     * Tests reach this to set the addresses it returns.
     */
    val geocoder = Geocoder(context, Locale.CHINA)
    private val main = Handler(Looper.getMainLooper())
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

    /** Each start gets a number; a stop makes a running lookup's result stale, and it is dropped. */
    @Volatile
    private var request = 0

    /** How long to wait for a new fix, ms: the option's timeout. */
    private var timeout = 20_000L

    /** The requests for a new fix that are still waiting, one a provider (main thread only). */
    private var waiting = emptyList<android.location.LocationListener>()

    fun setLocationListener(listener: LocationListener?) {
        this.listener = listener
    }

    /** Only the timeout is used; the platform lookup takes none of the other options. */
    fun setLocationOption(option: AMapLocationClientOption?) {
        if (option != null) timeout = option.httpTimeOut
    }

    fun startLocation() {
        // Numbered on the caller's thread before the pool work starts, so a stop that follows
        // still makes this lookup stale.
        val id = ++request
        ThreadPools.execute {
            try {
                val providers = manager.getProviders(true)
                // The newest last-known fix by time wins across the enabled providers. Providers
                // with none are skipped.
                val fix = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                // The request is made on the main thread, which owns waiting, and is skipped if a
                // stop or new start came meanwhile.
                if (fix != null) deliver(id, fix) else main.post { if (id == request) requestFix(id, providers) }
            } catch (e: SecurityException) {
                // Without location permission the listener still gets an answer: an error result
                // with no fix.
                deliver(id, null)
            }
        }
    }

    /** Asks each of the enabled providers for one new fix; the first that comes within the timeout is used. */
    @Suppress("DEPRECATION")
    private fun requestFix(id: Int, providers: List<String>) {
        waiting = providers.map { provider ->
            object : android.location.LocationListener {
                override fun onLocationChanged(fix: Location) {
                    // The first provider to answer removes the others and the timeout, so only one
                    // result is delivered.
                    cancel()
                    deliver(id, fix)
                }

                // abstract before Android 10
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }.also { manager.requestSingleUpdate(provider, it, Looper.getMainLooper()) }
        }
        // The waiting list itself is the timeout message's token, so cancel can remove it by that
        // same object.
        main.postAtTime({
            cancel()
            deliver(id, null)
        }, waiting, SystemClock.uptimeMillis() + timeout)
    }

    /** Drops the requests for a new fix that are still waiting, and their timeout. */
    private fun cancel() {
        waiting.forEach { manager.removeUpdates(it) }
        main.removeCallbacksAndMessages(waiting)
        // Reset after removal, so a second cancel does nothing.
        waiting = emptyList()
    }

    /** Geocodes the fix (null: none came) on a pool thread and hands the result on on the main thread. */
    private fun deliver(id: Int, fix: Location?) = ThreadPools.execute {
        val result = locate(fix)
        // Checked again on the main thread, so a stop or new start during geocoding drops this
        // result.
        main.post { if (id == request) listener?.onLocationChanged(result) }
    }

    fun stopLocation() {
        // Bumping the number makes any lookup already under way deliver nothing.
        request++
        cancel()
    }

    fun destroy() {
        stopLocation()
        listener = null
    }

    private fun locate(fix: Location?): AMapLocation {
        val location = AMapLocation("")
        // Error results still carry a location object with errorCode set; the listener has to
        // check the code.
        if (fix == null) return failure(location, 12, "no location fix")
        location.latitude = fix.latitude
        location.longitude = fix.longitude
        val address = try {
            // The geocoder may throw or find nothing. Both end as the no-address failure.
            geocoder.getFromLocation(fix.latitude, fix.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
        if (address?.adminArea == null) return failure(location, 13, "no address for this location")
        location.province = address.adminArea
        // With no locality, the province name fills the city too.
        location.city = address.locality ?: address.adminArea
        return location
    }

    private fun failure(location: AMapLocation, code: Int, message: String): AMapLocation {
        location.errorCode = code
        location.errorInfo = message
        return location
    }
}
