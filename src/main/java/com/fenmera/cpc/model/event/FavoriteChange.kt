package com.fenmera.cpc.model.event

/**
 * 收藏数据变化
 */
class FavoriteChange
