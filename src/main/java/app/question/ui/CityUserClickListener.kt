/*
 * Returns the tapped city as the screen's result. The entry's name is put under "city" in the
 * activity's own launch Intent, which is then set as the OK result before the activity finishes.
 */
package app.question.ui

import android.app.Activity
import android.view.View
import cn.nortarix.zxjz.activity.CityListActivity
import cn.nortarix.zxjz.bean.UserEntity
import me.yokeyword.indexablerv.IndexableAdapter

// 城市条目点击时，点击回传
class CityUserClickListener(private val activity: CityListActivity) : IndexableAdapter.OnItemContentClickListener<UserEntity> {
    override fun onItemClick(v: View?, originalPosition: Int, currentPosition: Int, entity: UserEntity?) {
        // The tapped entry's name is returned as "city"; a negative position is ignored.
        if (originalPosition >= 0) {
            val intent = activity.intent
            intent.putExtra("city", entity!!.name)
            activity.setResult(Activity.RESULT_OK, activity.intent)
            activity.finish()
        }
    }
}
