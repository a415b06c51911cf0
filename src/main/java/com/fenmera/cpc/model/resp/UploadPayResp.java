/*
 * Response reporting an upload as an integer result code.
 */
package com.fenmera.cpc.model.resp;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data // 导入生成set方法
@EqualsAndHashCode(callSuper = false) // 继承基础类生成equals和hashcode的方法
public class UploadPayResp extends BaseResp {

    private int result;


    /**
     * Treats result 0 as success and every other value as failure.
     */
    public boolean isUploadSuccess() {
        return result == 0;
    }
}
