package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * A file's Uri for other apps (the images shared from the H5 on Android before 7.0).
 */
public class UriUtil {

    public static Uri fromFile(File file) {
        return Uri.fromFile(file);
    }
}
