package app.question.ui

import android.app.Activity
import android.view.View
import cn.nortarix.zxjz.activity.CityListActivity
import cn.nortarix.zxjz.bean.UserEntity

// 城市条目点击时，点击回传
class CityUserClickListener(private val activity: CityListActivity) : h.a.a.d_2.b {
    override fun a(view: View?, position: Int, index: Int, item: Any?) {
        // The tapped item is taken as a UserEntity and its name returned as "city"; a negative
        // position is ignored.
        val entity = item as UserEntity?
        if (position >= 0) {
            val intent = activity.intent
            intent.putExtra("city", entity!!.name)
            activity.setResult(Activity.RESULT_OK, activity.intent)
            activity.finish()
        }
    }
}
