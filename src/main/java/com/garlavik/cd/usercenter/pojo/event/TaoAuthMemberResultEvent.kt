/*
 * Event carrying a possibly null EmbUser plus nullable status code and error text fields.
 */
package com.garlavik.cd.usercenter.pojo.event

import com.garlavik.cd.common.account.EmbUser

class TaoAuthMemberResultEvent(val user: EmbUser?, val statusCode: String?, val errorInfo: String?, val displayErrorInfo: String?)
