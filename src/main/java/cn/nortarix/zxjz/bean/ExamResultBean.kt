package cn.nortarix.zxjz.bean

//模拟考试结果
class ExamResultBean {
    /**
     * Score defaults to 0 and type to 1 until assigned.
     */
    var score: Int = 0  //考试得分
    var date: String = ""//模考时间
    var type: Int = 1  //考试类型
}
