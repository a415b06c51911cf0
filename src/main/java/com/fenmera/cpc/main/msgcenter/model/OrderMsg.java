package com.fenmera.cpc.main.msgcenter.model;

import lombok.Data;

/**
 * Lombok generates accessors and equality; the unique id is the id field as text.
 */
@Data
public class OrderMsg implements IdItem{
    private int id;
    private String time;
    private String title;
    private String image;
    private String message;
    private int hit;
    private String url;

    @Override
    public String getUniqueId() {
        return String.valueOf(id);
    }
}
