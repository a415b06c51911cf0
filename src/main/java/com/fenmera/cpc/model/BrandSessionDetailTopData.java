/*
 * Holds the header data for one brand detail view, with Lombok supplying accessors, equality and
 * toString.
 */
package com.fenmera.cpc.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class BrandSessionDetailTopData implements Serializable {
    private int brandId;
    private String title;
    private String message;
    private String imageUrl;
    private String shareUrl;
    /**
     * The constructor does not set this field, so it stays null until setLeftTime is called.
     */
    private String leftTime;

    /**
     * Lombok adds no other constructor, because this one is declared explicitly.
     */
    public BrandSessionDetailTopData(int brandId, String title, String message, String imageUrl, String shareUrl) {
        this.brandId = brandId;
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
    }
}
