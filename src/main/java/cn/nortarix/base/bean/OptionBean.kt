/*
 * Holds the text of four answer choices, keyed A to D.
 */
package cn.nortarix.base.bean

class OptionBean {
    var A = ""
    var B = ""
    var C = ""
    var D = ""
}
