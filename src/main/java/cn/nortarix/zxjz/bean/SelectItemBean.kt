/*
 * Plain mutable holder for a name, type, count and id.
 */
package cn.nortarix.zxjz.bean

class SelectItemBean {
    var name: String = ""
    var count: Int = 0
    var type: String = ""
    var id: Int =0
}
