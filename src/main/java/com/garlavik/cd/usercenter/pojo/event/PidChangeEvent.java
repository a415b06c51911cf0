/*
 * Marker event class with no fields or methods; only its type carries meaning.
 */
package com.garlavik.cd.usercenter.pojo.event;

public class PidChangeEvent {
}
