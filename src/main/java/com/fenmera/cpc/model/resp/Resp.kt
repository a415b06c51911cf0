package com.fenmera.cpc.model.resp

/**
 * api外层包装类
 */
data class Resp<T>(
        val success: Boolean,
        val result: T?,
        val total: Int = 0,
        val hasNext: Boolean = false
)
