/*
 * Message record with no image field; Lombok generates accessors and equality, and getUniqueId
 * returns id as text.
 */
package com.fenmera.cpc.main.msgcenter.model;

import lombok.Data;

@Data
public class RecommMsg implements IdItem{
    int id;
    private String time;
    private String title;
    private String message;
    private int hit;
    private String url;

    @Override
    public String getUniqueId() {
        return String.valueOf(id);
    }

}
