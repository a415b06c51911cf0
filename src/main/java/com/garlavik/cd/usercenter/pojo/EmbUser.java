package com.garlavik.cd.usercenter.pojo;

import lombok.Data;
import com.google.gson.Gson;

@Data
public class EmbUser {
    private int userId;
    private int userType;
    private String nickName;
    private String avatar;
    private String inviteCode;
    private String pid;
    private String citizenId;
    private String image;
    private String collegeName;
    private String enrollmentTime;

    /**
     * Serializes every field of this object with Gson, so adding a field changes the
     * emitted JSON.
     */
    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
