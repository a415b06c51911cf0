/*
 * Response carrying a single image string alongside the inherited BaseResp fields.
 */
package com.fenmera.cpc.model.resp;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data // 导入生成set方法
@EqualsAndHashCode(callSuper = false) // 继承基础类生成equals和hashcode的方法
public class ShortMsgImageResp extends BaseResp {

    private String image;

}
