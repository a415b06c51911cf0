/*
 * Immutable holder for one h5InviteCode string, passed around as an event object.
 */
package com.garlavik.cd.usercenter.pojo.event

class H5InviteCodeEvent(val h5InviteCode: String)
