/*
 * Loads an image by URL with Glide, shrinks a copy until its JPEG form fits a byte limit, and
 * hands both the original and the shrunk bitmap to WxApiProvider.shareBitmap. A load failure, an
 * exception while scaling and a false result from the share call each show the same failure toast.
 */
package unnamed;

import android.content.Context;

import com.telvodor.tiaotiaoandroid.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ShareImageHelper {

    public Context context;

    public ShareImageHelper(Context context) {
        this.context = context;
    }

    /**
     * Starts at one third of the size and raises the divisor by one while the quality-85 JPEG is
     * over 32768 bytes; for example, a 3000 by 3000 image is tried at 1000, then 750, then 600
     * pixels a side. The returned bitmap is decoded from the final JPEG bytes.
     */
    public final Bitmap scaleToFit(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scale = 3.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(1/scale, 1/scale);
        Bitmap thumbBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        while (baos.size() > 32768) {
            scale += 1f;
            // The stream is cleared before each retry so its size reflects only the newest
            // attempt.
            baos.reset();
            matrix.setScale(1/scale, 1/scale);
            thumbBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        }
        thumbBitmap.recycle();
        Bitmap bit =  BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);

        return bit;
    }

    public void loadAndShare(String imgUrl, final boolean isFriend) {
        Glide.with(context).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                ToastUtils.show(context, context.getString(R.string.share_fail));
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                try {
                    Bitmap shareBitmap = scaleToFit(resource);
                    saveAndShare(resource, shareBitmap, isFriend);
                }catch (Exception e){
                    ToastUtils.show(context, context.getString(R.string.share_fail));
                }
            }
        });
    }

    public final void saveAndShare(Bitmap origin, Bitmap shareBitmap, final boolean isFriend) {
        boolean result = WxApiProvider.shareBitmap(origin, shareBitmap, isFriend);
        if (!result) {
            ToastUtils.show(context, context.getString(R.string.share_fail));
        }
    }
}
