package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves a picture to the gallery; false when it could not be written.
 */
public class ImageSaver {

    public static boolean save(Activity activity, Bitmap bitmap) {
        // The title and description are both this name, so two saves in the same millisecond share
        // it.
        String name = "IMG_" + System.currentTimeMillis();
        try {
            // insertImage answers null when the picture could not be stored. That, or any
            // exception, gives false.
            return MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, name) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
