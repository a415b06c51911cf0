/*
 * Event with no fields; each instance compares equal only to itself.
 */
package com.garlavik.cd.framework.model.event

class EventOaidResult
