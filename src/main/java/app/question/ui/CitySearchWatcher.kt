/*
 * Filters the city list as the search text changes. afterTextChanged trims leading and trailing
 * blanks and clears the activity's users. It then either restores the full list, from citiesArray
 * or by loading cities when none is cached, or adds a UserEntity for each city whose name, pinyin,
 * initials or short_name contains the query. Either way the content adapter is redrawn. The other
 * two callbacks do nothing.
 */
package app.question.ui

import android.text.Editable
import android.text.TextWatcher
import cn.nortarix.zxjz.activity.CityListActivity
import cn.nortarix.zxjz.bean.UserEntity
import app.util.Utils

/**
 * 输入提示:行内输入监听器
 */
class CitySearchWatcher(private val activity: CityListActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val str = s.toString()
        // 去掉字符串首尾的空白
        var beginIndex = 0
        var endIndex = str.length - 1
        var startFound = false
        // The loop first moves beginIndex past blank characters, then moves endIndex back. For "
        // bj " this gives indices 2..3, that is "bj". An all-blank string ends with beginIndex
        // past endIndex, which gives an empty result.
        while (beginIndex <= endIndex) {
            val ch = if (!startFound) str[beginIndex] else str[endIndex]
            val empty =
                Character.isWhitespace(ch) || Character.isSpaceChar(ch)
            if (!startFound) {
                if (!empty) {
                    startFound = true
                } else {
                    beginIndex++
                }
            } else {
                if (empty) {
                    endIndex--
                } else {
                    break
                }
            }
        }
        val mCity = str.subSequence(beginIndex, endIndex + 1).toString()

        activity.users.clear()
        if (Utils.isEmpty(mCity)) {
            if (activity.citiesArray != null) {
                activity.addCities(activity.citiesArray!!)
            } else {
                activity.loadCities()
            }
            activity.contentAdapter!!.notifyDataSetChanged()
        } else {
            if (activity.citiesArray != null) {
                val size = activity.citiesArray!!.size
                for (i in 0..<size) {
                    val cityObject = activity.citiesArray!!.getJSONObject(i)
                    val name = cityObject.getString("name")
                    val pinyin = cityObject.getString("pinyin")
                    val initials = cityObject.getString("initials")
                    val shortName = cityObject.getString("short_name")
                    if ((name.indexOf(mCity) != -1) || (pinyin.indexOf(mCity) != -1) ||
                        (initials.indexOf(mCity) != -1) || (shortName.indexOf(mCity) != -1)
                    ) {
                        val entity = UserEntity(name, name)
                        activity.users.add(entity)
                    }
                }
            }
            activity.contentAdapter!!.notifyDataSetChanged()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
