/*
 * EventBus event carrying a login status code. Each predicate tests one of the three constants, so
 * any other code makes all three false.
 */
package com.garlavik.cd.usercenter.pojo.event;

public class EventUserIdentity {
    public static final int USER_LOGIN_IN = 1;
    public static final int USER_LOGIN_OUT = 2;
    public static final int USER_ROLE_UPDATE = 3;//用户角色更新

    public int loginStatus;

    public EventUserIdentity(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public boolean isLogOut() {
        return loginStatus == USER_LOGIN_OUT;
    }

    public boolean isLoginIn() {
        return loginStatus == USER_LOGIN_IN;
    }

    public boolean isUpdate(){
        return loginStatus == USER_ROLE_UPDATE;
    }
}
