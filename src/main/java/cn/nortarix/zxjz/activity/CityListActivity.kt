/*
 * Shows an indexed, scrollable list of names read from a bundled JSON asset, with a header row
 * that holds a search field and the current located city. onCreate fills users through loadCities
 * and addCities before handing that list to the content adapter. It then adds a CityAdapter header
 * built with a text watcher and a selection callback. The stored "loc" preference sets the
 * callback's flag and the header's label.
 */
package cn.nortarix.zxjz.activity

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bloodtype.PrefsManager
import app.ui.adapter.UserListAdapter
import app.question.ui.CityBackListener
import app.question.ui.CityClickListener
import app.question.ui.CityResultCallback
import app.question.ui.CitySearchWatcher
import app.question.ui.CityUserClickListener
import app.base.ui.BaseActivity
import cn.nortarix.zxjz.R
import cn.nortarix.zxjz.bean.UserEntity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import app.util.Utils
import me.yokeyword.indexablerv.IndexableHeaderAdapter
import me.yokeyword.indexablerv.IndexableLayout
import java.util.ArrayList

class CityListActivity : BaseActivity() {
    var cityAdapter: CityAdapter? = null
    var contentAdapter: UserListAdapter? = null
    /**
     * Holds the first parsed array only; later loads leave it unchanged.
     */
    var citiesArray: JSONArray? = null
    var users: MutableList<UserEntity> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_city_list)
        // Runs before setDatas below, so users already holds every entry when the adapter receives
        // it.
        this.loadCities()
        this.showBackButton()
        this.setTitleText("选择城市")
        this.setLayBackClick(CityBackListener(this))
        val indexableLayout = findViewById<IndexableLayout>(R.id.indexableLayout)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        indexableLayout.setLayoutManager(layoutManager)
        this.contentAdapter = UserListAdapter(this)
        indexableLayout.setAdapter(this.contentAdapter)
        indexableLayout.setOverlayStyle_Center()
        this.contentAdapter!!.setDatas(this.users)
        indexableLayout.setCompareMode(0)
        // Becomes true only when the "loc" preference holds a non-empty value.
        var isLoc = false
        val loc = PrefsManager.getInstance().getString("loc", "")
        if (loc != null && !Utils.isEmpty(loc)) {
            isLoc = true
        }
        val locationList: ArrayList<String> = ArrayList()
        // A single empty entry gives the header adapter exactly one row to bind.
        locationList.add("")
        this.cityAdapter = CityAdapter("↑", null, locationList, CityResultCallback(this, isLoc), CitySearchWatcher(this))
        indexableLayout.addHeaderAdapter(this.cityAdapter)
        this.contentAdapter!!.setOnItemContentClickListener(CityUserClickListener(this))
    }

    fun loadCities() {
        val json = Utils.readStream(this.assets.open("cities.json"))
        // If the asset text fails the Utils.isEmpty check, no cities are added and the list stays empty
        // without error.
        if (!Utils.isEmpty(json)) {
            // The asset must be a top-level JSON array; any other shape fails this cast.
            val citys = JSON.parse(json) as JSONArray
            if (this.citiesArray == null) {
                this.citiesArray = citys
            }
            this.addCities(citys)
        }
    }

    /**
     * Each top-level object's "name" becomes one entry and is passed as both UserEntity arguments;
     * nothing else in the object is read. For example, [{"name":"A"},{"name":"B"}] appends A, then
     * B.
     */
    fun addCities(cities: JSONArray) {
        for (index in 0 until cities.size) {
            val province = cities.getJSONObject(index)
            val provinceName = province.getString("name")
            val user = UserEntity(provinceName, provinceName)
            this.users.add(user)
        }
    }

    /**
     * Header adapter whose list is cast unchecked to List<Any>; the listener and watcher are kept
     * as public fields.
     */
    class CityAdapter(
        indexCases: String?,
        header: String?,
        list: List<*>?,
        citySelectedListener: CitySelectedListener,
        textWatcher: TextWatcher
    ) : IndexableHeaderAdapter<Any>(indexCases, header, list as List<Any>?) {
        var citySelectedListener: CitySelectedListener = citySelectedListener
        var textWatcher: TextWatcher = textWatcher

        /**
         * Each new holder gets the shared text watcher on its search field and its own click
         * listener wrapping this adapter and that holder.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val holder = CityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_city_header, parent, false))
            holder.searchInput.addTextChangedListener(textWatcher)
            holder.headerText.setOnClickListener(CityClickListener(this, holder))
            return holder
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: Any) {
            // Read on every bind, so a rebind shows a location saved since the last one; an empty
            // value shows a fixed not-located label instead.
            val loc = PrefsManager.getInstance().getString("loc", "")
            (holder as CityViewHolder).headerText.text = if (Utils.isEmpty(loc)) "定位城市：未定位" else loc
        }

        class CityViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val searchInput: EditText = itemView.findViewById(R.id.et_cityname)
            val headerText: TextView = itemView.findViewById(R.id.item_header_city_dw)
        }

        interface CitySelectedListener {
            fun onCitySelected(city: String)
        }
    }
}
