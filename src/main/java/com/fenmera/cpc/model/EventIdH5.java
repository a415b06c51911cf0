/*
 * Event identifiers for H5 pages; toString returns each constant's stored text, equal to its name.
 */
package com.fenmera.cpc.model;

public enum  EventIdH5 {
    itemH5("itemH5"),
    cartH5("cartH5"),
    orderH5("orderH5"),
    tmallH5("tmallH5"),
    itemH5Partner("itemH5Partner");

    private final String text;

    EventIdH5(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
