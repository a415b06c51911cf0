package com.fenmera.cpc.model.event

/**
 * 列表切换1x1/2x2事件
 */
class GridToggleEvent
