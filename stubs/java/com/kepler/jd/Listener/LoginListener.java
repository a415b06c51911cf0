// Stand-in for the JD Kepler SDK's login listener (com.kepler.jd.Listener.LoginListener).
package com.kepler.jd.Listener;

public interface LoginListener {
    void authSuccess();

    void authFailed(int errorCode);
}
