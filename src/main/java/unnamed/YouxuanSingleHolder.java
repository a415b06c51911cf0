package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmera.cpc.main.youxuan.YouxuanGridView;
import com.fenmera.cpc.model.ItemDeal;
import com.fenmera.cpc.model.YouxuanItem;
import com.fenmera.cpc.model.YouxuanModel;
import com.telvodor.tiaotiaoandroid.R;

import java.util.List;

/**
 * Row of a youxuan (community pick) block in a deal list: the block's title, then its items in a
 * YouxuanGridView, which opens the tapped one; a full-row block (type 1) shows its first item only.
 */
public class YouxuanSingleHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public YouxuanGridView grid;

    public YouxuanSingleHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_title);
        grid = itemView.findViewById(R.id.grid);
    }

    public void bind(ItemDeal item) {
        YouxuanModel model = item.getYouxuanModel();
        title.setText(model == null ? "" : model.getTitle());
        List<YouxuanItem> items = model == null ? null : model.getExtraContent();
        if (items == null) {
            // Clearing keeps a recycled row from showing the items of the deal it held before.
            grid.removeAllViews();
            return;
        }
        // Type 1 keeps at most the first item, and Math.min keeps an empty list at 0 so subList
        // does not throw. With 3 items: type 1 gives subList(0, 1), any other type gives
        // subList(0, 3).
        int count = model.getType() == 1 ? Math.min(1, items.size()) : items.size();
        grid.bindItems(model, items.subList(0, count));
    }
}
