/*
 * Nested response model with status at the top level. Its data holds a ResultBean, with an Int
 * code and an untyped failDescList, and a WetChatInfoBean with profile fields and a uid.
 */
package com.garlavik.cd.usercenter.pojo.resp

class WxInfoResp {

        var data: DataBean? = null
        var status: Int = 0

        class DataBean {

                var result: ResultBean? = null
                var wetChatInfo: WetChatInfoBean? = null

                class ResultBean {

                        var code: Int = 0
                        /**
                         * Typed Any?, so its shape is left to whatever fills it, and callers must
                         * cast before use.
                         */
                        var failDescList: Any? = null
                }

                class WetChatInfoBean {

                        var nickName: String? = null
                        var imgUrl: String? = null
                        var openId: String? = null
                        var unionId: String? = null
                        var province: String? = null
                        var city: String? = null
                        var country: String? = null
                        var sex: Int = 0

                        var uid: Int = 0
                }
        }
}
