/*
 * Response model for the bind-result request, with Lombok @Data generating accessors. Success
 * depends only on code. The data field nests the login session, a failure reason and a login
 * result holding the OAuth user and current OAuth details.
 */
package com.fenmera.cpc.model.resp;

import com.garlavik.cd.usercenter.pojo.OAuthUser;

import lombok.Data;

@Data
public class BindTaoBaoResp {
    private int code;
    private String message;
    private Result data;

    @Data
    public class Result {
        private String oauthLoginSession;
        private Fail failureReason;
        private LoginResult loginResult;
    }

    @Data
    public class Fail {
        private int id;
        private String description;
    }

    @Data
    public class LoginResult {
        OAuthUser user;
        CurrentOauth currentOauth;
    }

    @Data
    public class CurrentOauth {
        private int oauthType;
        private String nickName;
        private String accessToken;
        private String expiresAt;
    }

    /**
     * Only code 200 counts, and data can still be null, so callers check it separately.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
