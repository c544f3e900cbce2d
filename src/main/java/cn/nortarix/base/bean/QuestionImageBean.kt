/*
 * Pairs a question id with its raw image bytes, which may be null.
 */
package cn.nortarix.base.bean

class QuestionImageBean {
    var id = 0

    var question_id = 0

    var image: ByteArray? = null
}
