package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Storage checks and the JPEG work of the share and upload paths.
 */
public class BitmapUtil {
    /** Below this many free bytes on the external storage, nothing more is saved. */
    public static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageFull() {
        if (!isExternalStorageAvailable()) {
            // Without mounted storage, the storage is reported as not full.
            return false;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // 10 MiB is 10,485,760 bytes.
        return stat.getAvailableBytes() < MIN_FREE_BYTES;
    }

    /** Decodes the image at uri, halving its size until neither side exceeds maxPx. */
    public static Bitmap decodeSampled(ContentResolver resolver, Uri uri, int maxPx) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        decode(resolver, uri, options);
        int sample = 1;
        // For example, 4000x3000 with maxPx 1080 gives a sample of 4, which decodes to 1000x750.
        while (options.outWidth / sample > maxPx || options.outHeight / sample > maxPx) {
            // Powers of two are used because the decoder rounds inSampleSize down to one.
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off and pixels are decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decode(resolver, uri, options);
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** JPEG bytes of at most maxKb kilobytes (or the lowest quality tried). */
    public static byte[] toBytes(Bitmap bitmap, int maxKb) {
        // The bitmap is not scaled; 100 kb means a limit of 102,400 bytes.
        return compress(bitmap, bitmap.getWidth(), maxKb * 1024, false);
    }

    /**
     * JPEG bytes of the bitmap scaled to width (keeping its ratio), lowering the quality until
     * they fit in maxBytes; recycle frees the bitmap afterwards.
     */
    public static byte[] compress(Bitmap bitmap, int width, int maxBytes, boolean recycle) {
        Bitmap scaled = bitmap;
        if (width > 0 && width != bitmap.getWidth()) {
            // For example, 1000x600 scaled to width 500 gives a height of 300; Math.max keeps the
            // height at least 1.
            int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps through 100, 90 … 10 and stops at 10 even if the result is still over
        // maxBytes.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Only the scaled copy is freed here; the input is freed only when recycle is true.
        if (scaled != bitmap) {
            scaled.recycle();
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    public static void saveToFile(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Full quality with no size limit. On an IOException the error is printed and the file
            // may be left partial.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
