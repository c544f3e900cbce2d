package cn.nortarix.base.widget.loopm

/**
 * Display fields for a linked question item; price holds points as text.
 */
class AnswerQuestionBean {
    var title:String? = null       //题目描述
    var descri:String?=null         //题目描述
    var itemUrl:String? = null     //题目链接
    var imageIdsPathNew:String?=null    //题目图片链接地址
    var price:String ="" //积分
}
