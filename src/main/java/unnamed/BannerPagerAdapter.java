/*
 * Pages are ImageViews that the ViewPager creates for each position through instantiateItem and
 * removes in destroyItem. The view is the page's key object. A tap reports the banner and its
 * position to onItemClickListener, which is looked up when the tap happens.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.fenmera.cpc.model.Banner;

import java.util.List;

/**
 * One picture page per banner; a tap on a page goes to the item click listener with the banner
 * and its position.
 */
public class BannerPagerAdapter extends PagerAdapter {
    public Context context;
    public List<Banner> banners;
    /**
     * Read at tap time, so a listener set after pages exist still gets their taps. Taps are
     * dropped while it is null.
     */
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Banner banner, int position);
    }

    public BannerPagerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null banner list counts as zero pages instead of failing.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Both banner and position are final, so the click callback reports this page's own banner
        // and index.
        final Banner banner = banners.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(banner.getPic()).into(imageView);
        imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(banner, position);
            }
        });
        // The page fills the pager in both directions.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
