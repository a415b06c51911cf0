package unnamed;

import com.garlavik.cd.statistic.expose.ExposeBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * The pending native events as a JSON array, for the H5's "native_log".
 */
public class NativeLogUtil {

    public static String format(List<ExposeBean> logs) {
        // An empty list gives "[]"; Gson writes a null list as "null".
        return new Gson().toJson(logs);
    }
}
