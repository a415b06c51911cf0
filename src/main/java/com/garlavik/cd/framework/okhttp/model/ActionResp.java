/*
 * Response model that adds an activity name and a URL to BaseResp; Lombok supplies toString,
 * equals and hashCode from these two fields.
 */
package com.garlavik.cd.framework.okhttp.model;

import com.fenmera.cpc.model.resp.BaseResp;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class ActionResp extends BaseResp {
    private String activity_name;
    private String url;

    public String getActivity_name() {
        return activity_name;
    }

    public String getUrl() {
        return url;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
