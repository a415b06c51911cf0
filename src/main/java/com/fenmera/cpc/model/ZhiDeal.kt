package com.fenmera.cpc.model

import java.io.Serializable

/**
 * One deal of the 值得买 list (ZhiListResp.Result.objects); nothing reads its fields yet.
 */
class ZhiDeal : Serializable
