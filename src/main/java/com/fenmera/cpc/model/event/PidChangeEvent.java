/*
 * Carries no data; the event type alone is the signal.
 */
package com.fenmera.cpc.model.event;

public class PidChangeEvent {
    public PidChangeEvent() {
    }
}
