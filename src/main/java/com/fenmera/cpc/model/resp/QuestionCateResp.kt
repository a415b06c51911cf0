/*
 * Response that carries the question categories together with the questions of the first category.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.Question
import com.fenmera.cpc.model.QuestionCate

class QuestionCateResp : BaseResp() {

    var data: Data? = null


    class Data {
        var categories: List<QuestionCate>? = null

        var firstCategoryQuestions: List<Question>? = null

    }
}
