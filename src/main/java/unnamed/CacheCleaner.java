package unnamed;

import android.app.Activity;
import android.webkit.WebView;

import java.io.File;

/**
 * Clears the web pages' cache and the app's cache directory (on login state changes and logout).
 */
public class CacheCleaner {

    public static void clearAll(Activity activity) {
        // This WebView exists only to clear the shared web cache, disk files included. Creating it
        // needs the main thread.
        new WebView(activity).clearCache(true);
        // Only the contents are deleted; the cache directory itself stays.
        deleteContents(activity.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first, because delete fails on a non-empty directory.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
