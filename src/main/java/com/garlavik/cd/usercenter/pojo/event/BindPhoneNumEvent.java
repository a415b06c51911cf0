/*
 * Empty EventBus event that GuideLoginActivity posts on a result with request code 10102.
 */
package com.garlavik.cd.usercenter.pojo.event;

public class BindPhoneNumEvent {

    public BindPhoneNumEvent() {
    }
}
