package com.fenmera.cpc.model.event

/**
 * 开抢提醒状态变化
 */
class RemindChangeEvent(var added: MutableSet<String>, var canceled: MutableSet<String>)
