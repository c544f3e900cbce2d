/*
 * Passes the text of the clicked row's header to the adapter's city-selected listener; if no
 * listener is set, the click does nothing.
 */
package app.question.ui

import android.view.View
import cn.nortarix.zxjz.activity.CityListActivity

/**
 * 点击城市监听器，点击后回传城市名
 */
class CityClickListener(
    private val adapter: CityListActivity.CityAdapter,
    private val holder: CityListActivity.CityAdapter.CityViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = adapter.citySelectedListener
        if (listener != null) {
            listener.onCitySelected(holder.headerText.text.toString())
        }
    }
}
