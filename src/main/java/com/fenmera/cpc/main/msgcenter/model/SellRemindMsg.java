/*
 * Message record carrying a deal's title, image, price and list price plus a status code; Lombok
 * supplies accessors, and getUniqueId returns id as text.
 */
package com.fenmera.cpc.main.msgcenter.model;

import lombok.Data;

@Data
public class SellRemindMsg implements IdItem{
    /**
     * Named status values; nothing in this class limits status to these three.
     */
    public static final int STATUS_NOT_BEGIN = 0;
    public static final int STATUS_BEGIN = 1;
    public static final int STATUS_END = 2;

    private int id;
    private String title;
    private String price;
    private String deal_image;
    private String deal_title;
    private String time;
    private String list_price;
    private String crossband;
    private String message;
    private int status;
    private String promotion_text;

    @Override
    public String getUniqueId() {
        return String.valueOf(id);
    }
}
