package com.fenmera.cpc.model.event

/**
 * 微信auth回调
 */
class WxAuthEvent
