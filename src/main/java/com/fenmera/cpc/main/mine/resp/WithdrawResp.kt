/*
 * Adds a Withdraw as data on top of BaseResp; data has no default, so every caller must supply it.
 */
package com.fenmera.cpc.main.mine.resp

import com.fenmera.cpc.model.resp.BaseResp

data class WithdrawResp(val data: Withdraw) : BaseResp()
