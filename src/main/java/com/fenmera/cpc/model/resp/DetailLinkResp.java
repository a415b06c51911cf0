/*
 * Response with a status, a message, and a plain and a coupon click link.
 */
package com.fenmera.cpc.model.resp;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data // 导入生成set方法
@EqualsAndHashCode(callSuper = false) // 继承基础类生成equals和hashcode的方法
public class DetailLinkResp {

    private int status;
    private String msg;
    private Result result;

    /**
     * True only for status 200, so an unset status of 0 counts as failure.
     */
    public boolean isSuccess() {
        return this.status == 200;
    }

    @Data // 导入生成set方法
    public  class Result {

        private String click_url;
        private String coupon_click_url;

    }
}
