package com.fenmera.cpc.main.baoyou;

import static com.fenmera.cpc.TestViews.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telvodor.tiaotiaoandroid.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.backend.Backend;
import unnamed.SchemeRouter;

/** The 9.9 baoyou link: its own screen with the baoyou categories from the backend; its deals under the banner; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class BaoYouActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void baoyouLinkShowsTheCategoriesAndBackCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SchemeRouter.open(app, "kujia://m.kujia.com/mid/ninedotnine/baoyou");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BaoYouActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        BaoYouActivity activity = Robolectric.buildActivity(BaoYouActivity.class, intent).setup().get();
        for (int t = 0; t < 3000; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);   // the backend answers on other threads; the list's first request waits a real second
        }
        assertTrue(hasText(activity.findViewById(R.id.content_view), "女装"));
        assertTrue(hasText(activity.findViewById(R.id.content_view), "Cotton dress"));
        // the list starts under the banner and the tab bar (its first row a spacer as tall), so they stay put
        assertEquals(0f, activity.findViewById(R.id.bannerLayout).getTranslationY(), 0f);
        activity.findViewById(R.id.backImg).performClick();
        assertTrue(activity.isFinishing());
    }
}
