package cn.nortarix.base.bean

import java.util.ArrayList

/**
 * One question with its answer state; answers are stored as 1 to 4 for A to D.
 */
class QuestionBean {
    //习题数据库ID
    var id = 0
    var q_type = 0//题目类别id

    var subject_id = 0//科目id
    var class_id = 0//类别id
    public var chapter_id = 0//章节id
    var section_id = 0//小节id
    var question_id = 0
    var title = ""
    var question = ""
    var options = ""
    var explain_new = ""
    var comment = ""
    /**
     * Defaults to 1, so an unset answer reads as the first option.
     */
    var answer = 1//题目正确答案 ABCD 1234
    var answerAt = 1//答题选择的答案 ABCD 1234

    /**
     * In the answer card, 0 means unanswered, 1 means right and -1 means wrong.
     */
    var incorrect = 0//错误次数
    public var answer1 = ""//题目选项

    public var answer2 = ""

    public var answer3: String? = ""

    public var answer4: String? = ""

    public var questionImageBean: QuestionImageBean? = null

    var img_type: String? = ""//题目图片类型jpg png

    var imageName: String? = ""//题目图片文件地址

    var favor = 0//是否收藏

    var imageWidth = 500
    var imageHeight = 200

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var optionBean: OptionBean
    //答题集合
    var answerList: MutableList<String> = ArrayList<String>()

    /**
     * 题目取值 1 2 3 4  (用于数据库)
     * 答题取值 A B C D （用于选中标识等）
     */
    //是否开启检查模式
    var answerMode = false
    /**
     * When true, the answer card shows only answered or unanswered, never right or wrong.
     */
    var isMock = false//是否模拟考试
    var image_type = 0 //0查看文字 1查看图片
}
