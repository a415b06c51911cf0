/*
 * Inflates a layout and reads a view and a string by literal resource numbers, so the test fails
 * if the build assigns those resources other numbers. The plain Application in Config keeps the
 * app's own start-up out of this test.
 */
package com.fenmera.cpc;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's layouts and strings answer to the numbers of the given R. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void layoutAndStringKeepTheGivenNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        View dialog = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_common, null);
        // The view is looked up by a literal number; if the build renumbers the id, the lookup
        // returns null and the test fails.
        Button positive = dialog.findViewById(2131296421); // R.id.btn_positive
        assertEquals("确定", context.getString(2131755174)); // R.string.common_confirm
        assertEquals("确定", positive.getText().toString());
    }
}
