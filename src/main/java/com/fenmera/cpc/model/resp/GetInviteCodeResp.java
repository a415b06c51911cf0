/*
 * Carries an invite-code reply: a response code, error texts and a Result pairing the inviter with
 * the user.
 */
package com.fenmera.cpc.model.resp;

import com.garlavik.cd.usercenter.pojo.EmbUser;

import lombok.Data;

@Data
public class GetInviteCodeResp {
    private String displayErrorInfo;
    private String errorinfo;
    private String responsecode;
    private Result data;

    /**
     * A null responsecode yields false here and in isNotFound, since the literal calls equals.
     */
    public boolean isSuccess() {
        return "_200".equals(responsecode);
    }

    public boolean isNotFound() {
        return "_404".equals(responsecode) || "_401".equals(responsecode);
    }

    @Data
    public static class Result {
        private EmbUser inviter;
        private EmbUser user;
    }
}
