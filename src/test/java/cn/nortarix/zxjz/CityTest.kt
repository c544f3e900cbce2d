/*
 * Tests city choice and locating on start. The list tests open the city screen, read its 34
 * entries, search by pinyin, initials, short name or padded text, and check what a tap or back
 * returns. The location tests plug a LocationClient with a stubbed geocoder into the shared
 * LocationManager and enable GPS. They then start the main screen with a fix known before the
 * start, one sent after it, or none, and check the stored and shown province.
 */
package cn.nortarix.zxjz

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Location
import android.widget.EditText
import android.widget.TextView
import app.location.LocationClient
import app.util.LocationManager
import cn.nortarix.zxjz.activity.CityListActivity
import cn.nortarix.zxjz.activity.MainActivity
import com.amap.api.location.AMapLocationClientOption
import me.yokeyword.indexablerv.IndexableLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Locale

class CityTest : AppTest() {

    private fun cities() = start(CityListActivity::class.java).get()

    private fun names(activity: CityListActivity) = activity.users.map { it.name }

    /** The list's rows as the user sees them: header, index titles and names. */
    private fun rows(activity: CityListActivity): List<android.view.View> {
        val list = activity.findViewById<IndexableLayout>(R.id.indexableLayout).recyclerView
        // The index list fills after start, so its rows are read only once the main looper has run
        // until the list has children.
        waitUntil { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The search box is looked up in the first row, and setting its text drives the filter.
     */
    private fun search(activity: CityListActivity, query: String) =
        rows(activity)[0].findViewById<EditText>(R.id.et_cityname).setText(query)

    @Test
    fun listsEveryCityAndTappingOneReturnsIt() {
        val activity = cities()
        assertEquals(34, activity.users.size)
        assertEquals("北京市", names(activity)[0])
        val first = rows(activity).first { it.findViewById<TextView>(R.id.tvUserItemName) != null }
        assertEquals("北京市", (first as TextView).text.toString())
        // Tapping a name finishes the screen with RESULT_OK and the name under "city".
        click(first)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("北京市", shadowOf(activity).resultIntent.getStringExtra("city"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun searchMatchesNamePinyinInitialsOrShortNameAndBlankBringsAllBack() {
        val activity = cities()
        // Each search replaces the last filter. Full pinyin, initials ("hbs" matches both 河北省 and
        // 湖北省), a one-character short name and text padded with spaces all match, and blank text
        // brings back all 34.
        search(activity, "shanghai")
        assertEquals(listOf("上海市"), names(activity))
        search(activity, "hbs")
        assertEquals(listOf("河北省", "湖北省"), names(activity))
        search(activity, "粤")
        assertEquals(listOf("广东省"), names(activity))
        search(activity, " 江苏 ")
        assertEquals(listOf("江苏省"), names(activity))
        search(activity, "  ")
        assertEquals(34, activity.users.size)
    }

    @Test
    fun backClosesWithoutAResult() {
        val activity = cities()
        click(activity.findViewById(R.id.lay_back))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun locatedCityIsReturnedOnlyWhenOneIsStored() {
        val none = cities()
        // With no stored "loc", tapping the located-city header returns nothing, so the result
        // stays cancelled.
        click(rows(none)[0].findViewById(R.id.item_header_city_dw))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).resultCode)
        prefs.edit().putString("loc", "四川省").commit()
        // A new screen is started, so its header is built with the stored province.
        val located = cities()
        val header = rows(located)[0].findViewById<TextView>(R.id.item_header_city_dw)
        assertEquals("四川省", header.text.toString())
        click(header)
        assertEquals("四川省", shadowOf(located).resultIntent.getStringExtra("city"))
    }

    /** Starts the main screen with GPS on; its fix is known before the start, comes after it, or never comes. */
    private fun locateOnStart(address: Address?, fix: Boolean, late: Boolean = false): MainActivity {
        // A fresh client per call, whose geocoder shadow returns only the given address, or
        // nothing when address is null.
        val client = LocationClient(app)
        shadowOf(client.geocoder).setFromLocation(listOfNotNull(address))
        LocationManager.getInstance(app).locationClient = client
        // The main screen picks up the client and option from the shared LocationManager. The
        // option's 1000 ms httpTimeOut becomes the client's wait for a new fix, which keeps the
        // no-fix case short.
        LocationManager.getInstance(app).clientOption = AMapLocationClientOption().apply { httpTimeOut = 1000 }
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
        manager.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        // startLocation keeps the newest last known location by time, and this is the only one.
        val gps = Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 30.66; longitude = 104.06; time = 1 }
        // A fix simulated before the start is a last known location and is used at once. When it
        // comes late or not at all, the client has to request a single update and wait.
        if (fix && !late) manager.simulateLocation(gps)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = start(MainActivity::class.java).get()
        if (late) {
            // Waits until the client's single-update request is registered, so the fix sent next
            // reaches its onLocationChanged.
            waitUntil { manager.locationUpdateListeners.isNotEmpty() }
            manager.simulateLocation(gps)
        }
        // Locating is over once the shared client has been cleared. No update listener may remain
        // afterwards, which shows that cancel ran on both the fix path and the timeout path.
        waitUntil { LocationManager.getInstance(app).locationClient == null }
        assertTrue(manager.locationUpdateListeners.isEmpty())
        return main
    }

    /**
     * A geocoded address that has both a province and a city.
     */
    private val sichuan = Address(Locale.CHINA).apply { adminArea = "四川省"; locality = "成都市" }

    @Test
    fun locationFixIsGeocodedStoredAndShown() {
        val main = locateOnStart(sichuan, true)
        assertEquals("四川省", prefs.getString("loc", ""))
        assertEquals("四川省", main.findViewById<TextView>(R.id.tv_right_opt).text.toString())
    }

    @Test
    fun fixThatComesAfterTheStartIsAskedForStoredAndShown() {
        val main = locateOnStart(sichuan, true, late = true)
        assertEquals("四川省", prefs.getString("loc", ""))
        assertEquals("四川省", main.findViewById<TextView>(R.id.tv_right_opt).text.toString())
    }

    @Test
    fun noFixInTimeOrNoAddressKeepsTheLastLocation() {
        prefs.edit().putString("loc", "浙江省").commit()
        // No fix arrives: the 1000 ms timeout delivers a failure, so "loc" keeps 浙江省 even though
        // an address is available.
        locateOnStart(Address(Locale.CHINA).apply { adminArea = "四川省" }, false)
        assertEquals("浙江省", prefs.getString("loc", ""))
        // A fix with no address: geocoding finds nothing, so locate reports a failure and the
        // stored value again stays.
        locateOnStart(null, true)
        assertEquals("浙江省", prefs.getString("loc", ""))
    }
}
