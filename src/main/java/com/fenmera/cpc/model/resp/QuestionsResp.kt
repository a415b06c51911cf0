/*
 * Response that carries a nullable list of questions in data.
 */
package com.fenmera.cpc.model.resp

import com.fenmera.cpc.model.Question

class QuestionsResp : BaseResp() {
    var data: List<Question>? = null
}
