/*
 * Event that carries the integer type of a push that has arrived.
 */
package com.fenmera.cpc.model.event

class PushArrivedEvent(val type: Int)
