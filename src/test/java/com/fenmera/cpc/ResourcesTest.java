package com.fenmera.cpc;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The given R keeps its numbers in the resource table that Robolectric reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void givenNumbersResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2131755094, R.string.app_name);
        assertEquals("Deals", context.getString(2131755094));
        assertEquals(R.id.ALT, com.telvodor.tiaotiaoandroid.R.id.ALT);
        assertEquals("ALT", context.getResources().getResourceEntryName(2131296256));
        assertEquals("AppTheme", context.getResources().getResourceEntryName(R.style.AppTheme));
    }
}
