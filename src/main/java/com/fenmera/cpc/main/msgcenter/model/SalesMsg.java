/*
 * Message record whose fields are exposed through Lombok-generated accessors; getUniqueId turns
 * the int id into its decimal string.
 */
package com.fenmera.cpc.main.msgcenter.model;

import lombok.Data;

@Data
public class SalesMsg implements IdItem{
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
