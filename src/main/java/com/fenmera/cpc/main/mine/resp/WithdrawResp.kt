package com.fenmera.cpc.main.mine.resp

import com.garlavik.cd.framework.okhttp.model.BaseResp

/**
 * Unlike the other fields here, data has no default, so a Withdraw must always be supplied.
 */
data class WithdrawResp(val data: Withdraw) : BaseResp()
