/*
 * Closes the city list screen when the bound view is clicked.
 */
package app.question.ui

import android.view.View
import cn.nortarix.zxjz.activity.CityListActivity

class CityBackListener(private val activity: CityListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
