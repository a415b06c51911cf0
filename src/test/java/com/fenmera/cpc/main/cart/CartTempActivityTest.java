/*
 * Robolectric test that routes the shop-scheme Taobao cart link to the cart screen and checks
 * that, with nobody logged in, the screen starts the login guide.
 */
package com.fenmera.cpc.main.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garlavik.cd.usercenter.ui.GuideLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;
import unnamed.SchemeRouter;

/** The Taobao cart link, in the shop scheme the Mine tools send: it reaches the cart screen, which sends a logged-out user to login first. */
@RunWith(RobolectricTestRunner.class)
public class CartTempActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend must be up for anything the cart screen requests on setup.
        Backend.startOnce();
    }

    @Test
    public void cartLinkLoggedOutGoesToTheLoginGate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SchemeRouter.open(app, "shopapp://m.shop.example/forward/custom/taobao/shoppingcart");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The router starts an intent; resolving it through the manifest shows which activity the
        // link reaches.
        String target = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(CartTempActivity.class.getName(), target);

        CartTempActivity cart = Robolectric.buildActivity(CartTempActivity.class, intent).setup().get();
        // The first activity that the cart screen starts with no login must be the login guide.
        assertEquals(GuideLoginActivity.class.getName(),
                shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }
}
