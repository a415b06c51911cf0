/*
 * Holds an account profile whose string fields start empty rather than null, and converts it into
 * the shared BaseUser type through toBaseUser, which turns the numeric id into a string and maps
 * the two status fields into BaseUser's forms.
 */
package com.garlavik.cd.usercenter.pojo;

import com.garlavik.cd.common.account.BaseUser;
import lombok.Data;

@Data
public class OAuthUser {
    private int id;
    private String userName = "";
    private String email = "";
    private String phoneNumber = "";
    private int activeStatus;
    private String inviteCode = "";
    private boolean setedNickName;
    private String avatar = "";
    private String accessToken = "";

    public BaseUser toBaseUser() {
        BaseUser baseUser = new BaseUser();
        baseUser.setId(String.valueOf(this.id));
        baseUser.setName(this.userName);
        // The boolean becomes 1 or 0 for BaseUser's int field.
        baseUser.setNikeNamed(setedNickName ? 1 : 0);
        // Only status 1 counts as active; 0, 2 or any other value gives false.
        baseUser.setActive(activeStatus == 1);
        baseUser.setEmail(this.email);
        baseUser.setImage(this.avatar);
        baseUser.setPhoneNumber(this.phoneNumber);
        baseUser.setAccessToken(this.accessToken);
        return baseUser;
    }
}
