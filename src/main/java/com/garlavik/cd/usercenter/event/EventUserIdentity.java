/*
 * Carries a login status for an event as an int set by the constructor; the constants 1 and 2 name
 * login and logout.
 */
package com.garlavik.cd.usercenter.event;

public class EventUserIdentity {
    public static final int USER_LOGIN_IN = 1;
    public static final int USER_LOGIN_OUT = 2;
    public int loginSatus = 0;

    public EventUserIdentity(int loginSatus) {
        this.loginSatus = loginSatus;
    }
}
