/*
 * Posted by NetTypeMonitorLongLive only when the network type changes.
 */
package com.garlavik.cd.framework.model.event

import unnamed.NetType

data class EventNetTypeChange(val netType:NetType)
