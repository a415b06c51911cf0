// Stand-in for the Alibaba login SDK's login service (com.ali.auth.third.login.LoginService).
package com.ali.auth.third.login;

import com.ali.auth.third.core.callback.LoginCallback;

public interface LoginService {
    void setLoginCallback(LoginCallback callback);
}
