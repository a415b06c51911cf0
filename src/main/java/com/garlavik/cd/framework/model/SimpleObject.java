/*
 * Mutable holder of an integer id and view type; Lombok generates toString, equals and hashCode
 * from both fields.
 */
package com.garlavik.cd.framework.model;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode()
public class SimpleObject {
    private int id;
    private int view_type;

    public int getId() {
        return id;
    }

    public int getView_type() {
        return view_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }
}
