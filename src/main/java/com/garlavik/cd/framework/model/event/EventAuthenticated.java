/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.garlavik.cd.framework.model.event;

public class EventAuthenticated {
}
