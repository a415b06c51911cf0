/*
 * Response wrapping one brand's logo, title, promotion text, string begin and end times, and share
 * URL.
 */
package com.fenmera.cpc.model.resp;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data // 导入生成set方法
@EqualsAndHashCode(callSuper = false) // 继承基础类生成equals和hashcode的方法
public class BrandDetailResp extends BaseResp {

    /**
     * Only this field counts in equals and hashCode, because inherited fields are excluded.
     */
    private BrandDetail result;


    @Data // 导入生成set方法
    public
    class BrandDetail {

        private int id;
        private String logo;
        private String title;
        private String promotion_text;
        private String begin_time;
        private String end_time;
        private String share_url;

    }

}
