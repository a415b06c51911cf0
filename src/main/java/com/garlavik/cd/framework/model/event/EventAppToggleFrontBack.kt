/*
 * Immutable event value; true means front, false means back.
 */
package com.garlavik.cd.framework.model.event

data class EventAppToggleFrontBack(val isFront:Boolean)
