package app.question.ui

import android.app.Activity
import android.content.Intent
import cn.nortarix.zxjz.activity.CityListActivity
import kotlin.jvm.internal.Ref

/**
 * 选择城市回调
 */
class CityResultCallback(
    private val activity: CityListActivity,
    private val finished: Ref.BooleanRef
) : CityListActivity.CityAdapter.CitySelectedListener {

    override fun onCitySelected(city: String) {
        // Results are delivered only after the shared flag is set to true; until then a selection
        // is ignored.
        if (!finished.element) return

        val intent = Intent().apply {
            putExtra("city", city)
        }
        // The chosen city goes back to the caller under the "city" extra.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
