package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.YouxuanItem;
import com.fenmera.cpc.model.YouxuanModel;

import java.util.List;

/**
 * Row of a youxuan (community pick) block in a deal list: the block's title, then its items'
 * pictures; a full-row block (type 1) shows its first item only.
 */
public class YouxuanSingleHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;

    public YouxuanSingleHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView;
    }

    public void bind(ItemDeal item) {
        container.removeAllViews();
        YouxuanModel model = item.getYouxuanModel();
        if (model == null) {
            return;
        }
        Context context = container.getContext();
        TextView title = new TextView(context);
        title.setText(model.getTitle());
        container.addView(title);
        List<YouxuanItem> items = model.getExtraContent();
        if (items == null) {
            return;
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(row);
        int count = model.getType() == 1 ? Math.min(1, items.size()) : items.size();
        int size = AppSetup.dpToPx(context, 100f);
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            Glide.with(context).load(items.get(i).getImage()).into(image);
        }
    }
}
