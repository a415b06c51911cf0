/*
 * Robolectric test of the settings screen's clear-cache row: it plants a file in the cache
 * directory, confirms the dialog, and checks that the file is gone and that the success toast was
 * shown.
 */
package com.fenmera.cpc.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.telvodor.tiaotiaoandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The settings' clear-cache row: confirmed, it empties the cache directory and says so. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void clearCacheRowAsksThenEmptiesTheCache() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File cached = new File(activity.getCacheDir(), "page.tmp");
        // createNewFile returns false if the file already exists; requiring true means the absence
        // checked later is caused by this clear.
        assertTrue(cached.createNewFile());

        activity.findViewById(R.id.ll_clear_cache).performClick();
        // The row shows an androidx AlertDialog, so the cast works and the positive button can be
        // clicked directly.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion and the toast run only once the main looper is idled after the confirm.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(cached.exists());
        assertEquals(activity.getString(R.string.dialog_clean_cache_succeed), ShadowToast.getTextOfLatestToast());
    }
}
