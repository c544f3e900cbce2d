/*
 * Plain mutable holder for one city's text fields, all empty by default.
 */
package cn.nortarix.zxjz.bean

class CityBean {
    var name: String = ""//城市名称
    var short_name: String = ""//城市简称
    var pinyin: String = ""                //城市拼音
    var initials: String = ""
}
