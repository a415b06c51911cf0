/*
 * Lazily created shared instance; fetchSwitch asks ApiClient's main service for the switch
 * response.
 */
package unnamed;

import com.fenmera.cpc.model.resp.SwitchResp;

import io.reactivex.Observable;

/**
 * The feature switches read at start.
 */
public class SwitchApi {
    private static SwitchApi instance;

    /**
     * Synchronized so concurrent first calls create one instance.
     */
    public static synchronized SwitchApi getInstance() {
        if (instance == null) {
            instance = new SwitchApi();
        }
        return instance;
    }

    public Observable<SwitchResp> fetchSwitch() {
        return ApiClient.getInstance().getMainService().getSwitch();
    }
}
