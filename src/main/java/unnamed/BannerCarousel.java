/*
 * A ViewPager that fills its parent and builds its own adapter in setData from the banner list it
 * was given at construction. Each page is a center-cropped ImageView loaded with the banner's
 * picture. It is added to the pager on request and removed on destroy. setData also registers a
 * page-change listener that passes each selected position to the caller's PageListener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fenmera.cpc.model.Banner;

import java.util.List;

/**
 * The free-shipping tab's banners, one page each; a tap opens the banner's link.
 */
public class BannerCarousel extends ViewPager {
    /**
     * Called from onPageSelected, which the pager fires when the selected page changes.
     */
    public interface PageListener {
        void onPageShown(int position);
    }

    /**
     * The list is kept as it was given. The adapter reads it on every count and page request.
     */
    private final List<Banner> banners;

    public BannerCarousel(Context context, List<Banner> banners) {
        super(context);
        this.banners = banners;
        // MATCH_PARENT both ways so the pager fills its container.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the banners; listener hears of each page that comes into view. */
    public void setData(final PageListener listener) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final Banner banner = banners.get(position);
                ImageView imageView = new ImageView(container.getContext());
                // CENTER_CROP fills the page while keeping the aspect ratio, and crops whatever
                // overflows.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(container.getContext()).load(banner.getPic()).into(imageView);
                imageView.setOnClickListener(v -> {
                    // A banner with a null or empty link ignores taps. Any other link goes to
                    // SchemeRouter with the tapped view's context.
                    if (!TextUtils.isEmpty(banner.getLink())) {
                        SchemeRouter.open(v.getContext(), banner.getLink());
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The page-change listener stays on the pager. Each selected position goes to the listener
        // passed to setData.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageShown(position);
            }
        });
    }
}
