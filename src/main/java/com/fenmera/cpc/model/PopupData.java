/*
 * Popup bitmap with its link URL and id, built through Lombok's all-fields constructor.
 */
package com.fenmera.cpc.model;

import android.graphics.Bitmap;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PopupData {
    private Bitmap image;
    private String linkUrl;
    private int id;
}
