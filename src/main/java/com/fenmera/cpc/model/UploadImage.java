/*
 * Image upload result fields, with Lombok-generated accessors, equality and toString.
 */
package com.fenmera.cpc.model;

import lombok.Data;

@Data
public class UploadImage {
    private String id;
    private int code;
    private String imageSeq;
    private String token;
    private String msg;
}
