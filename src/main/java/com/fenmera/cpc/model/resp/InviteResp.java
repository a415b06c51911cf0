/*
 * Holds an invite response with error texts, a response code and a result carrying pid, invite
 * code and a time; Lombok generates the accessors.
 */
package com.fenmera.cpc.model.resp;

import lombok.Data;

@Data
public class InviteResp {

    private String displayErrorInfo;
    private String errorinfo;
    private String responsecode;
    private Result data;

    /**
     * Success only when responsecode is exactly "_200"; a null code gives false.
     */
    public boolean isSuccess() {
        return "_200".equals(responsecode);
    }

    @Data
    public static class Result {

        private String pid;
        private String inviteCode;
        private long timeInMills;
    }
}
