package com.fenmera.cpc.main.activity.mine;

import static com.fenmera.cpc.TestViews.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** Help: the backend's categories as tags with the first one's questions; a tag shows its own; contact shows the WeChat account to copy. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    private static void await(BooleanSupplier shown) throws InterruptedException {
        for (int t = 0; t < 5000 && !shown.getAsBoolean(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);   // the backend answers on other threads
        }
    }

    @Test
    public void showsCategoriesThenATagsQuestions() throws Exception {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> hasText(root, "How do I use a coupon?"));
        assertTrue(hasText(root, "Why did my coupon expire?"));
        assertFalse(hasText(root, "How do I bind an invite code?"));

        ViewGroup tags = activity.findViewById(R.id.tagContainer);
        assertEquals("Account", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        await(() -> hasText(root, "How do I bind an invite code?"));
        assertFalse(hasText(root, "How do I use a coupon?"));
    }

    @Test
    public void contactShowsTheWechatAccountAndCopiesIt() throws Exception {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        activity.findViewById(R.id.contactTv).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("helper01", ((TextView) dialog.findViewById(R.id.wxIdTv)).getText().toString());
        assertEquals("Helper", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        dialog.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("helper01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("复制微信号成功"));
        assertFalse(dialog.isShowing());
    }
}
