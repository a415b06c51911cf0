/*
 * Response model that adds one Deal result to BaseResp; the result is null until set.
 */
package com.garlavik.cd.framework.okhttp.model;

import com.garlavik.cd.framework.model.Deal;

import com.fenmera.cpc.model.resp.BaseResp;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class DealResp extends BaseResp {

    private Deal result;

    public Deal getResult() {
        return result;
    }

    public void setResult(Deal result) {
        this.result = result;
    }
}
