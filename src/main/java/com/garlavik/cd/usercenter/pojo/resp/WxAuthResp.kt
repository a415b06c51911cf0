/*
 * Response model that extends BaseResp and always holds a Result of profile fields in data.
 */
package com.garlavik.cd.usercenter.pojo.resp

import com.fenmera.cpc.model.resp.BaseResp

/**
 * 微信授权返回数据
 */

data class WxAuthResp(val data: WxAuthResp.Result) : BaseResp() {

    /**
     * Every field is a non-null type, so code reading a Result does not null-check them.
     */
    data class Result(val imgUrl: String, val nickName: String, val openId: String, val unionId: String, val province: String,
                      val city: String, val country: String, val sex: Int) {

        /**
         * Renders the fields as a JSON-like object string: sex is written as a bare number and
         * every other field is quoted, so sex 1 gives "sex":1.
         */
        override fun toString() = "{\"imgUrl\":\"$imgUrl\"," +
                                   " \"nickName\":\"$nickName\"," +
                                   " \"openId\":\"$openId\"," +
                                   " \"unionId\":\"$unionId\"," +
                                   " \"province\":\"$province\"," +
                                   " \"city\":\"$city\"," +
                                   " \"country\":\"$country\"," +
                                   " \"sex\":$sex}"

    }
}
