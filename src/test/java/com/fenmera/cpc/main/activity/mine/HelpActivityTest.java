/*
 * Robolectric tests of the help screen against the backend: the category tags with their
 * questions, the contact dialog's copy button, and its save button through the permission library.
 * Replies come on other threads, so each test polls with await until the view or toast it expects
 * appears. It then asserts on that state, and the assertion reports a failure if the wait timed
 * out.
 */
package com.fenmera.cpc.main.activity.mine;

import static com.fenmera.cpc.TestViews.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** Help: the backend's categories as tags with the first one's questions; a tag shows its own; contact shows the WeChat account to copy and its QR code to save. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    /**
     * Polls at most 100 rounds; each advances the main looper 50 ms of fake time and sleeps 10 ms
     * of real time. It returns quietly when the condition holds or time runs out, so a timeout
     * shows up as the caller's next failed assertion.
     */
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
        // The first category's questions are shown by default; the second category's question must
        // be absent until its tag is tapped.
        await(() -> hasText(root, "How do I use a coupon?"));
        assertTrue(hasText(root, "Why did my coupon expire?"));
        assertFalse(hasText(root, "How do I bind an invite code?"));

        ViewGroup tags = activity.findViewById(R.id.tagContainer);
        // Child 1 is the second tag, so the tap below switches away from the first category.
        assertEquals("Account", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        await(() -> hasText(root, "How do I bind an invite code?"));
        // The list is replaced, not appended to: the first category's question is gone.
        assertFalse(hasText(root, "How do I use a coupon?"));
    }

    @Test
    public void contactShowsTheWechatAccountAndCopiesIt() throws Exception {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        activity.findViewById(R.id.contactTv).performClick();
        // The dialog appears only after the backend has answered, so it is awaited rather than
        // read straight away.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("helper01", ((TextView) dialog.findViewById(R.id.wxIdTv)).getText().toString());
        assertEquals("Helper", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        dialog.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the WeChat id shown in the dialog.
        assertEquals("helper01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("复制微信号成功"));
        // Copying also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveAsksForStorageThenSavesTheQrCode() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");   // a bind reaches the service the manifest names, as on a device
        // try/finally clears the property even when an assertion fails, so later tests bind
        // services the default way.
        try {
            HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
            activity.findViewById(R.id.contactTv).performClick();
            await(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();

            // the permission library's bridge service opens its activity, which asks for the permissions
            Application app = activity.getApplication();
            // The bridge activity is started asynchronously after the bind, so the test waits for
            // it to be queued before taking it.
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent ask = shadowOf(app).getNextStartedActivity();
            assertEquals(BridgeActivity.class.getName(), ask.getComponent().getClassName());
            ActivityController<BridgeActivity> bridge = Robolectric.buildActivity(BridgeActivity.class, ask).setup();
            // the user allows them
            ShadowActivity.PermissionsRequest request = shadowOf(bridge.get()).getLastRequestedPermission();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, which is PERMISSION_GRANTED, so every requested
            // permission is reported as allowed.
            bridge.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);

            // Waits for any toast with the save prefix and then asserts the success text, so a
            // different save message fails instead of timing out.
            await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存"));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存二维码成功"));
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }
}
