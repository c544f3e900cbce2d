/*
 * Holds one chapter's id, subject id, name and question count.
 */
package cn.nortarix.base.bean

class ChapterBean {
    var chapter_id = 0
    var question_count = 0
    var subject_id = 0
    var chapter_name = ""
}
