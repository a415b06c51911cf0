// Stand-in for the JD Kepler SDK's login-state callback (com.kepler.jd.Listener.ActionCallBck).
package com.kepler.jd.Listener;

public interface ActionCallBck {
    boolean onErrCall(int key, String error);

    boolean onDateCall(int key, String info);
}
