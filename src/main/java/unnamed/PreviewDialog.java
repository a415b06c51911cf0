/*
 * Shows the given photos in a full-screen ViewPager, with one ImageView per page that Glide loads
 * from the photo's file path. Pages are built when the pager needs them and removed when it drops
 * them. The pager opens at the chosen position.
 */
package unnamed;

import com.telvodor.tiaotiaoandroid.R;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Full-screen pages of the picker's pictures, opened at position. A tap on a picture closes it.
 */
public class PreviewDialog extends Dialog {

    public Activity activity;
    public int position;
    public List<Photo> photos;

    public PreviewDialog(Activity activity, int position, ImageAdapter imageAdapter, int maxSelectCount, List<Photo> photos) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.position = position;
        this.photos = photos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_dialog_photo_preview);
        ViewPager pager = findViewById(R.id.vp_photos);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives no pages instead of failing.
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so a page matches only
                // its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each new page builds a new ImageView and the adapter keeps none, so a page that
                // comes back into range is loaded again.
                Glide.with(activity).load(new File(photos.get(i).path)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter, so the pager already has pages to move to.
        pager.setCurrentItem(position);
    }
}
