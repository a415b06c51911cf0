/*
 * Reads share_platform and dtype from the top level and the share fields from the nested "data"
 * object. Absent keys leave ints at 0 and strings null. Unlike ShareInfo, source stays a string
 * and every _ga entry, share_source included, goes into da_dian_h5.
 */
package com.garlavik.cd.share.model;

import java.util.Iterator;

import unnamed.JsonObject;

/**
 * 封装分享字段
 */

public class ShareInfoV2 {
    public int share_platform;

    public String out_url;
    public String small_img;
    public String big_img;
    public String title;
    public String content;
    public String source;
    public String da_dian_h5 = "";


    public int dtype;

    public ShareInfoV2(JsonObject data) {
        // A non-numeric value throws NumberFormatException out of the constructor.
        if (data.has("share_platform")) {
            this.share_platform = Integer.parseInt(data.optString("share_platform"));
        }
        if (data.has("dtype")) {
            this.dtype = Integer.parseInt(data.optString("dtype"));
        }
        if (data.has("data")) {
            JsonObject mData = data.getJsonObject("data");
            if (mData.has("out_url")) {
                this.out_url = mData.optString("out_url");
            }
            if (mData.has("content")) {
                this.content = mData.optString("content");
            }
            if (mData.has("title")) {
                this.title = mData.optString("title");
            }
            if (mData.has("small_img")) {
                this.small_img = mData.optString("small_img");
            }
            if (mData.has("big_img")) {
                this.big_img = mData.optString("big_img");
            }
            if (mData.has("source")) {
                this.source = mData.optString("source");
            }
            if (mData.has("_ga")) {
                JsonObject _ga = mData.optJsonObject("_ga");
                //遍历字符串
                StringBuffer buffer = new StringBuffer();
                Iterator<String> iterator = _ga.keys();
                String s;
                while (iterator.hasNext()) {
                    s = iterator.next();
                    String str = _ga.getString(s);
                    // Example: _ga {"a":"1","share_source":"2"} gives "a:1,share_source:2" once
                    // the trailing comma is removed below.
                    buffer.append(s + ":" + str + ",");
                }
                if (buffer.toString().contains(",")) {
                    da_dian_h5 = buffer.substring(0, buffer.lastIndexOf(","));
                } else {
                    da_dian_h5 = buffer.toString();
                }
            }
        }
    }

}
