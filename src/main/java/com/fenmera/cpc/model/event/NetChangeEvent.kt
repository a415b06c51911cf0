package com.fenmera.cpc.model.event

/**
 * 网络改变
 */
class NetChangeEvent(val hasNet: Boolean)
