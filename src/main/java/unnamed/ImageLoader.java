/*
 * Wraps Glide requests for the app's images: plain and rounded loads into views, loads into custom
 * targets, a blocking bitmap fetch and circular avatars. Each request starts from Glide.with on
 * the given context, and most apply a CacheStrategy option set, DEFAULT for drawables and BITMAP
 * for bitmaps. The rounded variants share a placeholder made of a loading background with the logo
 * on top, also shown on error. Instances come from a holder-based singleton, while loadImage is
 * static.
 */
package unnamed;

import com.telvodor.tiaotiaoandroid.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.signature.ObjectKey;
import androidx.core.content.ContextCompat;

/**
 * 图片加载工具类。
 */
public class ImageLoader {

    /**
     * Converted from 4 dp once, when the class is first initialised, so AppContext must already be
     * available at that point.
     */
    public static final int cornerRadius = AppSetup.dpToPx(AppContext.get(), 4.0F);

    public ImageLoader(){

    }

    /**
     * The JVM creates INSTANCE only when this holder class is first used, which gives a lazy
     * singleton without locking.
     */
    public static class ImageLoaderHolder{
        public static final ImageLoader INSTANCE = new ImageLoader();

        public static ImageLoader getInstance() {
            return INSTANCE;
        }
    }

    public static ImageLoader getInstance(){
        return ImageLoaderHolder.getInstance();
    }
    /**
     * 异步加载
     *
     * @param context
     * @param image
     * @param url
     */
    public static void loadImage(Context context, ImageView image, String url) {
        // A null context or empty URL returns without starting a request, so the view keeps
        // whatever it already shows.
        if (context == null || StringUtil.isEmpty(url)) {
            return;
        }
        // Exceptions from Glide, such as one for a destroyed activity, are printed and swallowed
        // instead of reaching the caller.
        try {
            Glide.with(context)
                    .load(url)
                    .apply(CacheStrategy.DEFAULT)
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步加载图片bitmap，最多等待15秒
     * @param context
     * @param url
     * @return 加载失败时为null
     */
    public Bitmap loadBitmapSync(Context context,String url){
        Bitmap bitmap=null;
        // Blocks the calling thread for up to 15 seconds; a timeout, interruption or any load
        // error lands in the catch and returns null, so callers must check for null and keep this
        // off the main thread.
        try {
            bitmap= Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(CacheStrategy.BITMAP)
                    .submit()
                    .get(15, TimeUnit.SECONDS);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 异步加载
     * @param context
     * @param url
     * @param target
     */
    public void loadIntoTarget(Context context,String url,Target<Drawable> target){
        if (context == null || StringUtil.isEmpty(url)) {
            return;
        }
        try {
            Glide.with(context)
                    .load(url)
                    .apply(CacheStrategy.DEFAULT)
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 异步加载
     * @param context
     * @param url
     * @param target
     */
    public void loadBitmapIntoTarget(Context context, String url, ImageTarget<Bitmap> target){
        if (context == null || StringUtil.isEmpty(url)) {
            return;
        }
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(CacheStrategy.BITMAP)
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载带圆角效果
     *
     * @param context
     * @param url
     * @param target
     */
    public void loadRoundedImage(Context context, String url, ImageView target) {
        if (target == null) {
            return;
        }

        Drawable bg = ContextCompat.getDrawable(context, R.drawable.framework_bg_loading_corner);
        Drawable lc = ContextCompat.getDrawable(context, R.drawable.framework_color_logo);
        // The logo layered over the loading background serves as both the placeholder and the
        // error image.
        LayerDrawable loadD = new LayerDrawable(new Drawable[] { bg, lc });
        Glide.with(context)
                .load(url)
                .transform(new RoundedCorners(cornerRadius))
                .apply(CacheStrategy.DEFAULT)
                .placeholder(loadD)
                .error(loadD)
                .into(target);
    }

    /**
     * 加载带圆角效果
     *
     * @param context
     * @param url
     * @param target
     * @param radius
     */
    public void loadImageWithRadius(Context context, String url, ImageView target, int radius) {
        if (target == null) {
            return;
        }

        Drawable bg = ContextCompat.getDrawable(context, R.drawable.framework_bg_loading_corner);
        Drawable lc = ContextCompat.getDrawable(context, R.drawable.framework_color_logo);
        LayerDrawable loadD = new LayerDrawable(new Drawable[] { bg, lc });
        Glide.with(context)
                .load(url)
                .transform(new RoundedCorners(radius))
                .apply(CacheStrategy.DEFAULT)
                .placeholder(loadD)
                .error(loadD)
                .into(target);
    }

    /**
     * 加载用户头像
     *
     * @param context       Context
     * @param avatarUrl     头像url
     * @param avatarImg     头像ImageView
     * @param updateTime    更新的时间戳
     */
    public void loadAvatar(Context context, String avatarUrl, ImageView avatarImg, long updateTime) {
        // The update time is part of the cache signature, so a new timestamp forces a fresh load
        // while the same one reuses the cached avatar; circleCrop is applied after centerCrop.
        Glide.with(context)
                .load(avatarUrl)
                .centerCrop()
                .circleCrop()
                .placeholder(R.mipmap.ic_avatar_default)
                .error(R.mipmap.ic_avatar_default)
                .signature(new ObjectKey(updateTime))
                .into(avatarImg);
    }

    /**
     * 图片加载过程之前设置背景颜色
     * @param context
     * @param url
     * @param target
     */
    public void loadImageWithColorPlaceholder(Context context, String url, ImageView target){
        // A finishing activity returns early, before the view is touched or Glide is called.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())){
            return;
        }
        int colorId = R.color.framework_default16;
        // The solid colour shows behind the view while loading and stays behind any transparent
        // parts of the loaded image.
        target.setBackgroundColor(context.getResources().getColor(colorId));
        Glide.with(context)
                .load(url)
                .apply(CacheStrategy.DEFAULT)
                .placeholder(R.drawable.framework_color_logo)
                .error(R.drawable.framework_color_logo)
                .into(target);
    }

    /**
     * 加载带顶部圆角效果
     * @param context
     * @param image
     * @param target
     */
    public void loadTopRoundedImage(Context context, String image, ImageView target){
        Drawable bg = ContextCompat.getDrawable(context, R.drawable.framework_bg_loading_corner);
        Drawable lc = ContextCompat.getDrawable(context, R.drawable.framework_color_logo);
        LayerDrawable loadD = new LayerDrawable(new Drawable[] { bg, lc });
        Glide.with(context)
                .load(image)
                .transform(new GranularRoundedCorners(cornerRadius, cornerRadius, 0, 0))
                .apply(CacheStrategy.DEFAULT)
                .placeholder(loadD)
                .error(loadD)
                .into(target);
    }
    /**
     * Base for the bitmap targets taken by loadBitmapIntoTarget; the load-start callback ignores
     * the placeholder, so a subclass only handles the finished resource.
     */
    public static abstract class ImageTarget<T> extends SimpleTarget<T>{
        @Override
        public void onLoadStarted(Drawable placeholder) {}
    }
}
