// Stand-in for the Alibaba login SDK's session (com.ali.auth.third.core.model.Session): the fields the app reads.
package com.ali.auth.third.core.model;

public class Session {
    public String openId;
    public String nick;
    public String avatarUrl;

    @Override
    public String toString() {
        return "Session{openId=" + openId + ", nick=" + nick + "}";
    }
}
