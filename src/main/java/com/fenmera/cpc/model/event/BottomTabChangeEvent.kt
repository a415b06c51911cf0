package com.fenmera.cpc.model.event

/**
 * 底部tab新增删除事件
 */
class BottomTabChangeEvent
