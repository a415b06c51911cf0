package unnamed;

import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * Where the photos taken or cropped for the H5 are kept.
 */
public class StorageUtil {
    public static final String IMAGE_DIR = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ttch").getAbsolutePath();

    public static String newImageName() {
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    public static boolean isCameraAvailable() {
        return AppContext.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
