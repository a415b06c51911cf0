/*
 * Logs the account buyer1 in through the backend's bindTaoBao, then opens FavoriteActivity and
 * checks the favourites list against both the screen and the backend. It switches to an empty tab
 * and back to confirm that edit is enabled again, enters edit mode, selects the cotton dress, and
 * confirms the delete dialog. The remaining favourites are read from the backend, and the list is
 * read again in browse mode. The finally block clears the login and the account property even if
 * an assertion fails, because other tests share them.
 */
package com.fenmera.cpc.main.activity.mine;

import static com.fenmera.cpc.TestViews.containsText;
import static com.fenmera.cpc.TestViews.hasText;
import static com.fenmera.cpc.TestViews.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.fenmera.cpc.main.fragment.FavoriteListFragment;
import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;
import unnamed.ApiClient;
import unnamed.LoginHelper;
import unnamed.MallApi;

/** The favourites list shows the user's favourites; in edit mode a chosen one is deleted on the backend. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void listsTheFavouritesAndDeletesTheChosenOne() throws Exception {
        MallApi api = ApiClient.getInstance().getMainService();
        System.setProperty(AlibcLogin.ACCOUNT_PROPERTY, "buyer1");
        // The account property has to be set before bindTaoBao, since the login it returns belongs
        // to that account.
        LoginHelper.saveLogin(api.bindTaoBao().blockingFirst().getData());   // buyer1's favourites: 1001, 2001, 3001
        try {
            FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
            // The favourites come from the backend on other threads, so the test settles before
            // reading the list.
            settle(3000);
            assertTrue(hasText(activity.mTopBar, "我的收藏"));
            // The first fragment in the manager is taken to be the favourites list.
            RecyclerView list = ((FavoriteListFragment) activity.getSupportFragmentManager().getFragments().get(0)).mRecyclerView;
            lay(list);
            assertTrue(containsText(list, "Cotton dress"));
            assertTrue(containsText(list, "Nuts box"));
            assertFalse(containsText(list, "即将开抢"));   // on sale, not "coming soon"

            TextView edit = activity.mTopBar.getRightTv();
            assertEquals(View.VISIBLE, edit.getVisibility());
            activity.findViewById(R.id.tab_ll1).performClick();   // an empty tab, then back: edit is on again
            settle(1000);
            activity.findViewById(R.id.tab_ll0).performClick();
            settle(500);
            assertTrue(edit.isEnabled());
            edit.performClick();
            // Lays the list out again so its rows reflect edit mode before the cotton dress is
            // clicked.
            lay(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // In edit mode a click on a row marks it for deletion.
                if (containsText(list.getChildAt(i), "Cotton dress")) list.getChildAt(i).performClick();
            }
            activity.findViewById(R.id.delete_btn).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle(2000);

            List<String> left = new ArrayList<>();
            // Reads the first page of up to 10 active favourites straight from the backend; the
            // ids must come back in the order 2001, 3001.
            api.getFavoriteDeals("active", 1, 10, "").blockingFirst().getResult().getObjects().forEach(d -> left.add(d.getId()));
            assertEquals(List.of("2001", "3001"), left);
            lay(list);   // back in browse mode, the list shows what is left
            assertFalse(containsText(list, "Cotton dress"));
            assertTrue(containsText(list, "Nuts box"));
            assertTrue(hasText(activity.mTopBar, "我的收藏"));
        } finally {
            LoginHelper.clearLogin();
            System.clearProperty(AlibcLogin.ACCOUNT_PROPERTY);
        }
    }

    /**
     * Measures the list at exactly 720 by 2560 and lays it out, so that the list attaches rows
     * that the text checks can read.
     */
    private static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
    }

}
