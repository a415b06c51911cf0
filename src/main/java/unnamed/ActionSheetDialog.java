/*
 * Builds a bottom action sheet whose steps must run in order. First set the item height and
 * background colour, then queue entries with addItem, then call setContentLayout. That call reads
 * those fields once and adds one centred TextView per queued item. Items added or settings changed
 * afterwards do not reach the rows already shown. init makes the window full width and pins it to
 * the bottom edge.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices at the bottom of the screen. The items are laid into the content layout given
 * to setContentLayout; a tap closes the sheet and tells the item's listener its position, counted
 * from 1.
 */
public class ActionSheetDialog extends Dialog {

    public enum ItemColor {
        /**
         * Each constant carries the text colour applied to its row.
         */
        Black(Color.BLACK), Blue(Color.BLUE), Red(Color.RED);

        public final int color;

        ItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public static class Item {
        public final String name;
        public final ItemColor color;
        public final OnItemClickListener listener;

        public Item(String name, ItemColor color, OnItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    public final List<Item> items = new ArrayList<>();
    public boolean titleVisible = true;
    /**
     * Row height in dp, 48 unless changed before setContentLayout.
     */
    public int itemHeightDp = 48;
    public int backgroundColor = Color.WHITE;

    public ActionSheetDialog(Context context) {
        super(context, R.style.framework_dialog_style);
    }

    /** Pins the sheet to the bottom edge, full width. */
    public void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
    }

    public void setItemHeight(int dp) {
        itemHeightDp = dp;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void addItem(String name, ItemColor color, OnItemClickListener listener) {
        items.add(new Item(name, color, listener));
    }

    public void setContentLayout(int layoutRes) {
        // The layout's root must be a LinearLayout or the cast throws; it is inflated with no
        // parent, so the items go straight into this root.
        LinearLayout content = (LinearLayout) LayoutInflater.from(getContext()).inflate(layoutRes, null);
        content.setBackgroundColor(backgroundColor);
        // Converted once, so every row gets the same pixel height.
        int height = AppSetup.dpToPx(getContext(), itemHeightDp);
        for (int i = 0; i < items.size(); i++) {
            final Item item = items.get(i);
            // Positions count from 1: the second item added reports 2.
            final int position = i + 1;
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.name);
            view.setTextColor(item.color.color);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener runs; an item with a null listener only
                    // closes it.
                    dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(position);
                    }
                }
            });
            // Rows stack full width in the order they were added.
            content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        setContentView(content);
    }
}
