/*
 * Extends BaseResp with a non-null data field that has no default, so it must always be supplied.
 */
package com.fenmera.cpc.main.mine.resp

import com.fenmera.cpc.model.resp.BaseResp

data class EmbUserInfoResp(
    var data: EmbUserInfo
) : BaseResp()
