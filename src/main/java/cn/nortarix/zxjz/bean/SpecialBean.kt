package cn.nortarix.zxjz.bean

//专项对象
class SpecialBean {
    /**
     * Id 0 and empty name are the unset defaults.
     */
    var special_id: Int = 0// 专项ID
    var special_name: String = ""// 专项名称
}
