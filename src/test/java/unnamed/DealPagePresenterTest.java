package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenmera.cpc.model.resp.DealListMainResp;
import com.telvodor.tiaotiaoandroid.R;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A first page that fails with nothing shown ends the load, names the failure and shows the error page. */
@RunWith(RobolectricTestRunner.class)
public class DealPagePresenterTest {

    @Test
    public void failedFirstPageShowsTheError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<String> calls = new ArrayList<>();
        DealView<?> view = (DealView<?>) Proxy.newProxyInstance(DealView.class.getClassLoader(),
                new Class<?>[]{DealView.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                });
        DealPagePresenter<DealView<?>> presenter = new DealPagePresenter<DealView<?>>(activity, view) {
            public Observable<DealListMainResp> request(int page) {
                return Observable.error(new IOException());
            }
            public void showDeals() {
            }
            public void showLoadFailed(boolean refresh, String msg) {
                calls.add("failed " + refresh + " " + msg);
            }
            public boolean switchLayout(boolean grid) {
                return false;
            }
        };
        presenter.refresh();
        for (int t = 0; t < 100 && calls.isEmpty(); t++) {
            Thread.sleep(10);   // the request fails on an io thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        presenter.onDestroy();
        assertEquals(List.of("finishLoadMore", "failed true " + activity.getString(R.string.framework_label_net_error),
                "showError"), calls);
    }
}
