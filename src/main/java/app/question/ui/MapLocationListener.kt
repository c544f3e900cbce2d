/*
 * Receives location results from LocationManager and saves the location name to shared preferences
 * under "loc". When a name is present, it also updates MainActivity's city entry, and failures are
 * ignored.
 */
package app.question.ui

import app.bloodtype.PrefsManager
import app.util.LocationManager
import cn.nortarix.zxjz.activity.MainActivity

/**
 * MapLocationListener -- 定位结果监听，保存定位并更新城市
 */
class MapLocationListener(
    private val activity: MainActivity
) : LocationManager.LocationCallback {

    override fun onLocated(loc: String?, detail: String?, latitude: Double, longitude: Double) {
        PrefsManager.getInstance().getPrefs().edit()
            .putString("loc", loc)
            .commit()
        if (loc != null) {
            activity.setupCityEntry(loc)
        }
    }

    override fun onFailure(message: String?) { }
}
