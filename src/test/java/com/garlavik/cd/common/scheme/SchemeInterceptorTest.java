package com.garlavik.cd.common.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.fenmera.cpc.main.activity.SearchEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** The kujia:// entry: a VIEW intent starts the screen its route names, and the entry closes; a link with no route ends. */
@RunWith(RobolectricTestRunner.class)
public class SchemeInterceptorTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.startOnce();
    }

    @Test
    public void searchSchemeStartsTheSearchEntryScreen() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("kujia://m.kujia.com/mid/search"));
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        // Checks that the manifest sends the search link to SchemeInterceptor itself, so the
        // activity built next is the one the system would start.
        assertEquals(SchemeInterceptor.class.getName(), entry.activityInfo.name);

        // setup() runs create, start and resume, so any routing the activity does in those steps
        // is done before the started intent is read.
        SchemeInterceptor activity = Robolectric.buildActivity(SchemeInterceptor.class, view).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ResolveInfo target = activity.getPackageManager().resolveActivity(started, 0);
        assertEquals(SearchEntryActivity.class.getName(), target.activityInfo.name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownLinkIsHandedToTheSystemWhichHasNoAppForIt() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("kujia://m.kujia.com/mid/nosuchpage"));
        SchemeInterceptor activity = Robolectric.buildActivity(SchemeInterceptor.class, view).setup().get();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The same data as the incoming link means the interceptor sent the link on rather than
        // dropping it.
        assertEquals(view.getData(), sent.getData());
        // nothing takes it, so the entry does not start again: the link ends
        assertNull(activity.getPackageManager().resolveActivity(sent, 0));
        assertTrue(activity.isFinishing());
    }
}
