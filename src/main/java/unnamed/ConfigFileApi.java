package unnamed;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * The remote config file read at start.
 */
public class ConfigFileApi {

    public Observable<ResponseBody> fetchConfig() {
        // No scheduler is set here; the caller picks the threads.
        return ApiClient.getInstance().getMainService().getConfigFile();
    }
}
