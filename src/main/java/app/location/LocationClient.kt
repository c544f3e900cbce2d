package app.location

import android.content.Context
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import app.util.ThreadPools
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption
import java.util.Locale

/**
 * 定位客户端：取系统定位服务最近的位置，用 Geocoder 查出省份和城市，在主线程交给监听器
 */
class LocationClient(private val context: Context) {
    private var listener: LocationListener? = null
    val geocoder = Geocoder(context, Locale.CHINA)

    /** Each start gets a number; a stop makes a running lookup's result stale, and it is dropped. */
    @Volatile
    private var request = 0

    fun setLocationListener(listener: LocationListener?) {
        this.listener = listener
    }

    /** The platform lookup takes none of these options. */
    fun setLocationOption(option: AMapLocationClientOption?) {
    }

    fun startLocation() {
        val id = ++request
        ThreadPools.execute {
            val result = locate()
            Handler(Looper.getMainLooper()).post {
                if (id == request) listener?.onLocationChanged(result)
            }
        }
    }

    fun stopLocation() {
        request++
    }

    fun destroy() {
        stopLocation()
        listener = null
    }

    private fun locate(): AMapLocation {
        val location = AMapLocation()
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val fix = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
        if (fix == null) return failure(location, 12, "no location fix")
        location.r = fix.latitude
        location.q = fix.longitude
        val address = try {
            geocoder.getFromLocation(fix.latitude, fix.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
        if (address?.adminArea == null) return failure(location, 13, "no address for this location")
        location.b = address.adminArea
        location.f_4 = address.locality ?: address.adminArea
        return location
    }

    private fun failure(location: AMapLocation, code: Int, message: String): AMapLocation {
        location.m = code
        location.errorInfo = message
        return location
    }
}
