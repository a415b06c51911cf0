/*
 * Binds each correction type string to a text cell and marks the one at selectedPosition as
 * selected.
 */
package unnamed;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvodor.tiaotiaoandroid.R;

import java.util.List;

/**
 * The correction types of the report screen, one cell each; the chosen one shows selected.
 */
public class CorrectTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 means no type is chosen yet.
     */
    public int selectedPosition = -1;

    public CorrectTypeAdapter(List<String> data) {
        super(R.layout.item_correct_type, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every cell so the old choice loses its mark.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView text = helper.getView(R.id.tv_correct);
        text.setText(item);
        // The adapter position minus the header count is the item's index: with one header,
        // position 3 is item 2.
        text.setSelected(helper.getAdapterPosition() - getHeaderLayoutCount() == selectedPosition);
    }
}
