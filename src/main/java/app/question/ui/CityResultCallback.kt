package app.question.ui

import android.app.Activity
import android.content.Intent
import cn.nortarix.zxjz.activity.CityListActivity

/**
 * 选择城市回调
 */
class CityResultCallback(
    private val activity: CityListActivity,
    private val isLoc: Boolean
) : CityListActivity.CityAdapter.CitySelectedListener {

    override fun onCitySelected(city: String) {
        // Results are delivered only when a located city is stored; otherwise a selection is
        // ignored.
        if (!isLoc) return

        val intent = Intent().apply {
            putExtra("city", city)
        }
        // The chosen city goes back to the caller under the "city" extra.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
