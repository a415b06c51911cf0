/*
 * Opens an H5 page in CommonWebActivity through SchemeRouter and calls the page's JavaScript
 * bridge directly to open the share dialog. It then taps the fifth of the dialog's six platform
 * cells. The tap must close the dialog and start QQShareActivity. Building that activity runs the
 * share, whose target and parameters the test reads back from the static fields
 * Tencent.lastShareTarget and lastShareParams.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.fenmera.cpc.h5.JSHandler;
import com.fenmera.cpc.main.activity.CommonWebActivity;
import com.garlavik.cd.share.activity.QQShareActivity;
import com.tencent.tauth.Tencent;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** The H5 page's share dialog: a tap on Qzone hands the page's share to QQ. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void qzoneTapSharesThePageToQzone() {
        Application app = RuntimeEnvironment.getApplication();
        String page = UrlConstants.baseUrl + "/jxh5/detail/1001";
        SchemeRouter.open(app, "kujia://m.kujia.com/h5/page?title=Deal&url=" + Uri.encode(page));
        // Under Robolectric, a start is only recorded, so the intent is taken from the application
        // and built into the activity by hand.
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // This is the object the activity registered on its WebView under WebViewJavascriptBridge.
        // Calling it here does what the page's script would do.
        JSHandler bridge = (JSHandler) shadowOf((WebView) activity.findViewById(R.id.common_webview)).getJavascriptInterface("WebViewJavascriptBridge");
        // share_platform names six platforms, which is why the grid is expected to hold six cells.
        // onShare is the callback name passed along.
        bridge.callHandler("openShareDialog", "{\"title\":\"Cotton dress\",\"content\":\"59 with coupon\",\"out_url\":\"" + page
                + "\",\"pic_url\":\"" + UrlConstants.baseUrl + "/img/f48fb1.png\",\"share_platform\":\"1,2,3,4,5,6\"}", "onShare");
        // Runs anything the handler posted to the main looper before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gird);
        assertEquals(6, grid.getChildCount());
        assertEquals("QQ空间", ((TextView) grid.getChildAt(4).findViewById(R.id.type_tv)).getText().toString());
        // Position 4 is the QQ空间 cell checked above. performItemClick passes that cell's view, its
        // position and the id 4.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertFalse(dialog.isShowing());

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQShareActivity.class.getName(), share.getComponent().getClassName());
        // The Tencent fields read below hold the share only after this activity has gone through
        // setup().
        Robolectric.buildActivity(QQShareActivity.class, share).setup();
        assertEquals("qzone", Tencent.lastShareTarget);
        assertEquals(page, Tencent.lastShareParams.getString("targetUrl"));
        assertEquals("Cotton dress", Tencent.lastShareParams.getString("title"));
    }
}
