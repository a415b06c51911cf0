/*
 * Immutable event value whose equality compares only the success flag.
 */
package com.garlavik.cd.framework.model.event

data class EventInviteCodeResult(
    /**
     * 是否成功
     */
    val success:Boolean
)
