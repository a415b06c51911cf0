/*
 * Immutable holder for a single invite code string, passed around as an event object.
 */
package com.garlavik.cd.usercenter.pojo.event

class BaseInviteCodeEvent(val inviteCode: String)
