/*
 * Adapts a list of Photo objects to a grid, with an optional leading camera cell that shifts every
 * picture by one. With showCamera on, position 0 is the camera and position n is images[n-1].
 * Selection lives in selectedImages and is matched by Photo equality. select toggles a photo,
 * setDefaultSelected adds photos by path, and setData clears the selection. Each of these calls
 * notifyDataSetChanged so getView redraws the checkmark and mask. Checkmark taps reach the
 * Callback with the photo and its grid position, not its list index.
 */
package unnamed;

import com.telvodor.tiaotiaoandroid.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker grid's cells: a camera cell first when showCamera, then the pictures, each with a
 * selection mark when the indicator is shown.
 */
public class ImageAdapter extends BaseAdapter {

    /**
     * These ids must stay within 0..getViewTypeCount()-1, as BaseAdapter requires for view
     * recycling.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;

    public Context context;
    public LayoutInflater inflater;
    public boolean showCamera;
    /**
     * Read in getView for each picture cell; true by default.
     */
    public boolean showSelectIndicator = true;
    public List<Photo> images = new ArrayList<>();
    public List<Photo> selectedImages = new ArrayList<>();
    public Callback callback;

    public interface Callback {
        void onImageClick(Photo photo, int position);
    }

    public ImageAdapter(Context context, boolean showCamera, int column) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.showCamera = showCamera;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showSelectIndicator(boolean b) {
        showSelectIndicator = b;
    }

    public void setShowCamera(boolean b) {
        // An unchanged value returns early and skips the redraw.
        if (showCamera == b) {
            return;
        }
        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Marks the picture selected, or unselected if it was.
     */
    public void select(Photo photo) {
        // contains and remove rely on Photo.equals, so an equal but distinct instance toggles the
        // same entry.
        if (selectedImages.contains(photo)) {
            selectedImages.remove(photo);
        } else {
            selectedImages.add(photo);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks selected the pictures of the list whose path is among paths.
     */
    public void setDefaultSelected(ArrayList<String> paths) {
        // For each path, the first unselected picture with that exact path is added. A path that
        // matches none adds nothing. The scan visits every picture for every path.
        for (String path : paths) {
            for (Photo photo : images) {
                if (photo.path.equals(path) && !selectedImages.contains(photo)) {
                    selectedImages.add(photo);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the pictures and clears the selection marks.
     */
    public void setData(List<Photo> list) {
        // The selection is cleared before the swap, so no mark refers to a picture from the old
        // list.
        selectedImages.clear();
        if (list != null) {
            // The given list is kept as is, not copied, so later changes by the caller appear on
            // the next redraw.
            images = list;
        } else {
            images = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return TYPE_CAMERA;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        // Example: 5 pictures with the camera on gives 6 cells.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Photo getItem(int position) {
        if (showCamera) {
            if (position == 0) {
                // The camera cell has no Photo.
                return null;
            }
            return images.get(position - 1);
        }
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Camera cells are only inflated, never bound; the separate view type keeps their recycled
        // views apart from picture cells.
        if (getItemViewType(position) == TYPE_CAMERA) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.framework_list_item_camera, parent, false);
            }
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.framework_list_item_image, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.image);
            holder.checkmark = convertView.findViewById(R.id.checkmark);
            holder.mask = convertView.findViewById(R.id.mask);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position is a grid position; getItem applies the camera offset.
        final Photo photo = getItem(position);
        if (showSelectIndicator) {
            holder.checkmark.setVisibility(View.VISIBLE);
            boolean selected = selectedImages.contains(photo);
            holder.checkmark.setImageResource(selected ? R.drawable.framework_btn_selected : R.drawable.framework_btn_unselected);
            holder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
            // The listener is replaced on every bind, so a recycled cell reports its current photo
            // and position.
            holder.checkmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onImageClick(photo, position);
                    }
                }
            });
        } else {
            holder.checkmark.setVisibility(View.GONE);
            holder.mask.setVisibility(View.GONE);
        }
        // photo.path is loaded as a local file, center-cropped into the cell.
        Glide.with(context).load(new File(photo.path)).centerCrop().into(holder.image);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView image;
        public ImageView checkmark;
        public View mask;
    }
}
