/*
 * Sends ACTION_DATE_CHANGED twice to the application and idles the main looper so that the
 * manifest receiver runs each time. The first delivery resets the static AppContext.clickCount
 * from 7 to 0. The second, on the same day, leaves a newly set 4 as it is.
 */
package com.garlavik.cd.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContext;

/** The manifest's DATE_CHANGED receiver resets the click count once a day, however often it fires. */
@RunWith(RobolectricTestRunner.class)
public class DateChangedReceiverTest {

    @Test
    public void aSecondDateChangeOnTheSameDayKeepsTheCount() {
        Application app = RuntimeEnvironment.getApplication();
        // clickCount is static, so the test sets it directly before each broadcast.
        AppContext.clickCount = 7;
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppContext.clickCount);

        AppContext.clickCount = 4;
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, AppContext.clickCount);
    }
}
