/*
 * Builds a full-size ImageView for each item in the Banner's item list when the ViewPager asks for
 * that position, and removes it when the pager lets the page go. The page view itself is the key
 * object the pager keeps, so isViewFromObject only compares identity. getCount and instantiateItem
 * read banner.getItems() at call time.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.fenmera.cpc.main.mine.resp.Banner;
import com.fenmera.cpc.main.mine.resp.Item;

/**
 * The mine tab's banner pages, one image each; a tap opens the item's url.
 */
public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final Banner banner;

    public BannerAdapter(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
    }

    @Override
    public int getCount() {
        return banner.getItems().size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The item is final so that the click listener built below keeps this page's item rather
        // than looking up a position later.
        final Item item = banner.getItems().get(position);
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the picture to the page's size and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(item.getImage()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeRouter.open(context, item.getUrl());
            }
        });
        // MATCH_PARENT both ways makes the picture fill the page. The returned view is the object
        // that destroyItem later removes.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
