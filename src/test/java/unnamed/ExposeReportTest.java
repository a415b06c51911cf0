/*
 * Adds seven ExposeBean entries for the page expose_test, fires a click through
 * Analytics.logClick, and then polls the backend's exposure path over HTTP for up to 10 s. The
 * backend's expose route appends the deals a request carries, tagged with its pos_value, and
 * answers with all of that user's entries so far. The test keeps the expose_test ones as
 * index:taobao_id pairs and expects all seven.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Set;
import java.util.TreeSet;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.Backend;

/** The list items seen on screen go to the backend's exposure report at the next page event. */
@RunWith(RobolectricTestRunner.class)
public class ExposeReportTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void itemsSeenAreReportedAfterThePageEvent() throws Exception {
        DealListParams params = new DealListParams(true, false, "home", "expose_test", "", "", "deallist");
        for (int i = 0; i < 7; i++) {
            // Entry i gets id 10i, taobao id 77i and index i. For example, i = 3 gives taobao_id
            // 773, which the final set expects as 3:773.
            ExposeManager.getInstance().add(new ExposeBean(params, "10" + i, "77" + i, i));
        }
        Analytics.logClick("home", "expose_test", "deallist", 0, "100", 0);

        // EventBatchThread sends a batch of 6, then the seventh as a short one.
        String url = System.getProperty(UrlConstants.BASE_URL_SETTING) + AppConstants.EXPOSE_PATH;
        OkHttpClient http = new OkHttpClient();
        Set<String> seen = new TreeSet<>();
        // Polls every 50 ms until seven pairs are seen or 10 s pass. The polling GET carries no
        // cookie, uid or deals parameter, so it adds nothing and reads the backend's guest user.
        // That is the user the app's report must land under for the check to pass.
        for (long end = System.currentTimeMillis() + 10_000; seen.size() < 7 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            try (Response r = http.newCall(new Request.Builder().url(url).build()).execute()) {
                for (JsonElement e : JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("data")) {
                    JsonObject deal = e.getAsJsonObject();
                    if (deal.get("pos_value").getAsString().equals("expose_test")) {
                        // Each answer repeats every earlier entry, and the set drops those
                        // repeats.
                        seen.add(deal.get("model_item_index").getAsInt() + ":" + deal.get("taobao_id").getAsString());
                    }
                }
            }
        }
        assertEquals(new TreeSet<>(Set.of("0:770", "1:771", "2:772", "3:773", "4:774", "5:775", "6:776")), seen);
    }
}
