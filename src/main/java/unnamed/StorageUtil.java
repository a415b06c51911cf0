package unnamed;

import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Where the photos taken or cropped for the H5 are kept.
 */
public class StorageUtil {
    /**
     * This is computed once when the class loads, under the shared Pictures directory.
     */
    public static final String IMAGE_DIR = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ttch").getAbsolutePath();

    public static String newImageName() {
        // Names come from the current millisecond, so two asked for in the same millisecond are
        // equal.
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * A new empty file in IMAGE_DIR for a camera capture.
     */
    public static File createTmpFile() throws IOException {
        File dir = new File(IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, newImageName());
        // A name that already exists is returned as it is, without being emptied.
        file.createNewFile();
        return file;
    }

    public static boolean isCameraAvailable() {
        // FEATURE_CAMERA_ANY counts front, back and external cameras.
        return AppContext.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
