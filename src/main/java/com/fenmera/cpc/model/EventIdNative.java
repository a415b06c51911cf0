/*
 * Native-page event identifiers plus openIdChanged; toString returns each constant's stored text,
 * which matches its name.
 */
package com.fenmera.cpc.model;

public enum EventIdNative {
    itemNative("itemNative"),
    cartNative("cartNative"),
    orderNative("orderNative"),
    tmallNative("tmallNative"),
    openIdChanged("openIdChanged"),
    itemNativePartner("itemNativePartner");

    private final String text;

    EventIdNative(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
