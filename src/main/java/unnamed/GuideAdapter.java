/*
 * Pages a ViewPager through a fixed array of drawable resource ids. instantiateItem builds a new
 * ImageView for each position, and destroyItem removes it. The view itself is the page key, which
 * isViewFromObject compares by identity. Only the last page gets a click listener, and that
 * listener reads onFinishListener at tap time, so a listener set after the page was built is still
 * called.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * The guide pages, one full-screen image each; a tap on the last page ends the guide.
 */
public class GuideAdapter extends PagerAdapter {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Activity activity;
    private final int[] images;
    /**
     * May stay null, in which case a tap on the last page does nothing.
     */
    private OnFinishListener onFinishListener;

    public GuideAdapter(Activity activity, int[] images) {
        this.activity = activity;
        this.images = images;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // position stays within 0..images.length-1 because getCount reports the array length.
        imageView.setImageResource(images[position]);
        // With a single image, page 0 is also the last page and ends the guide when tapped.
        if (position == images.length - 1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFinishListener != null) {
                        onFinishListener.onFinish();
                    }
                }
            });
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
