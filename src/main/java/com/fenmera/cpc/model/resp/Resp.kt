package com.fenmera.cpc.model.resp

/**
 * api外层包装类
 */
data class Resp<T>(
        val isSuccess: Boolean,
        val data: T?,
        val total: Int = 0,
        val has_more: Boolean = false
)
