/*
 * City list entry: the index bar groups it by indexName, which can differ from the displayed name.
 */
package cn.nortarix.zxjz.bean

import me.yokeyword.indexablerv.IndexableEntity

/**
 * 城市列表条目：显示的名称，及索引标题所取的文字
 */
class UserEntity(var name: String, var indexName: String) : IndexableEntity {
    override fun getFieldIndexBy(): String = indexName
}
