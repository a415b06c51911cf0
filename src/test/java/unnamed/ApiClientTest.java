package unnamed;

import static org.junit.Assert.assertEquals;

import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.resp.DealListMainResp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.Backend;

/** The app's API client, pointed by the app.base.url setting at the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static String base;
    private static MallApi api;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
        base = System.getProperty(UrlConstants.BASE_URL_SETTING);
        api = ApiClient.getInstance().getMainService();
    }

    private static List<String> ids(DealListMainResp resp) {
        List<String> ids = new ArrayList<>();
        for (ItemDeal deal : resp.getData().getObjects()) {
            ids.add(deal.getId() + "@" + deal.getPrice());
        }
        return ids;
    }

    @Test
    public void dealListIsPagedAndFilteredByCategory() {
        DealListMainResp first = api.getDealList("nvzhuang", 1, "", 2, 0, "home").blockingFirst();
        assertEquals(List.of("1001@5900", "1002@2900"), ids(first));
        assertEquals(true, first.getData().getHas_next());
        DealListMainResp second = api.getDealList("nvzhuang", 2, "", 2, 0, "home").blockingFirst();
        assertEquals(List.of("1003@7900"), ids(second));
        assertEquals(false, second.getData().getHas_next());
    }

    @Test
    public void keywordSearch() {
        assertEquals(List.of("1001@5900", "1002@2900", "3002@1500"),
                ids(api.searchLocalDeals(1, 10, "Cotton", "", 0, 0, 0, 0, "search").blockingFirst()));
        assertEquals(List.of("1001@5900"),
                ids(api.searchLocalDeals(1, 10, "cotton", "", 0, 1, 1, 0, "search").blockingFirst()));
    }

    @Test
    public void sortByPriceUpAndDown() {
        assertEquals(List.of("3001@19900", "3002@1500"), ids(api.getDealList("shuma", 1, "", 10, 3, "").blockingFirst()));
        assertEquals(List.of("3002@1500", "3001@19900"), ids(api.getDealList("shuma", 1, "", 10, 2, "").blockingFirst()));
    }

    @Test
    public void favouritesAreAddedAndRemovedPerUser() throws Exception {
        OkHttpClient http = new OkHttpClient();
        http.newCall(new Request.Builder().url(base + "/cn/f/deal/add?deal_id=3001").header("Cookie", "login_token=alice").build()).execute().close();
        http.newCall(new Request.Builder().url(base + "/cn/f/deal/add?deal_id=2001").build()).execute().close();
        assertEquals("2001", api.getFavoriteDeals("all", 1, 10, "").blockingFirst().getResult().getObjects().get(0).getId());
        assertEquals(1, api.getFavoriteDeals("all", 1, 10, "").blockingFirst().getResult().getObjects().size());
        assertEquals(1, api.deleteFavorites("2001", "0").blockingFirst().getResult());
        assertEquals(0, api.getFavoriteDeals("all", 1, 10, "").blockingFirst().getResult().getObjects().size());
    }

    @Test
    public void remindersAreSetAndCancelled() {
        assertEquals("1", api.addRemind("2002").blockingFirst().getResult());
        assertEquals(List.of("2002"), api.getActiveRemindIds().blockingFirst().getResult());
        assertEquals("1", api.removeRemind("2002").blockingFirst().getResult());
        assertEquals(List.of(), api.getActiveRemindIds().blockingFirst().getResult());
    }
}
