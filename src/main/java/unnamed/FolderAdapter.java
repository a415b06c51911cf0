/*
 * Shows the folders from setData behind one extra leading row. getView labels that row with the
 * sum of all folders' picture counts and gives it the first folder's cover. selectIndex counts
 * rows, so 0 selects the all-pictures row, and setSelectIndex redraws only on a change.
 */
package unnamed;

import com.telvodor.tiaotiaoandroid.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's folder list: row 0 is all pictures, row i the folder i - 1. The selected row shows
 * its indicator.
 */
public class FolderAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * After setData this is the caller's own list, not a copy.
     */
    public List<Folder> folders = new ArrayList<>();
    public int selectIndex = 0;

    public FolderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list empties the list already held rather than replacing it.
     */
    public void setData(List<Folder> list) {
        if (list != null) {
            folders = list;
        } else {
            folders.clear();
        }
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int i) {
        // The same index again causes no redraw.
        if (selectIndex == i) {
            return;
        }
        selectIndex = i;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row more than folders: 3 folders give 4 rows.
        return folders.size() + 1;
    }

    @Override
    public Folder getItem(int position) {
        // Row 0 has no folder of its own, so callers get null for it.
        if (position == 0) {
            return null;
        }
        return folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every child is set below and a reused row keeps no old label, cover
        // or indicator.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.framework_list_item_folder, parent, false);
        }
        ImageView cover = convertView.findViewById(R.id.cover);
        TextView name = convertView.findViewById(R.id.name);
        View indicator = convertView.findViewById(R.id.indicator);
        Photo coverPhoto = null;
        if (position == 0) {
            // Folders with 5 and 7 pictures give "(12)" after the all label.
            int total = 0;
            for (Folder f : folders) {
                total += f.images.size();
            }
            name.setText(context.getString(R.string.framework_folder_all) + "(" + total + ")");
            // With no folders the all row has no cover.
            if (folders.size() > 0) {
                coverPhoto = folders.get(0).cover;
            }
        } else {
            // Row 2 shows folders[1].
            Folder folder = getItem(position);
            name.setText(folder.name + "(" + folder.images.size() + ")");
            coverPhoto = folder.cover;
        }
        if (coverPhoto != null) {
            Glide.with(context).load(new File(coverPhoto.path)).centerCrop().into(cover);
        } else {
            // A folder without a cover clears the image, so a reused row shows no old picture.
            cover.setImageDrawable(null);
        }
        // INVISIBLE keeps the indicator's space, so rows line up whether selected or not.
        indicator.setVisibility(selectIndex == position ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
