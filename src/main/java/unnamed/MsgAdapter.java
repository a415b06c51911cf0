/*
 * Uses each message's message_type as the view type. Creation picks one of three layouts and a
 * holder class for that type, and binding dispatches on the holder's class. Every holder gets the
 * one shared rowListener, which reads the position the holder put in the row's tag and hands that
 * message to the ErrorHandler. The constructor fills the items and attaches a
 * DefaultLoadMoreFooter whose error taps go to the given FooterListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmera.cpc.main.msgcenter.model.MsgItem;
import com.fenmera.cpc.main.msgcenter.viewHolder.EarnViewHolder;
import com.fenmera.cpc.main.msgcenter.viewHolder.OrderViewHolder;
import com.fenmera.cpc.main.msgcenter.viewHolder.RecommViewHolder;
import com.fenmera.cpc.main.msgcenter.viewHolder.SaleViewHolder;
import com.fenmera.cpc.main.msgcenter.viewHolder.SysViewHolder;
import com.telvodor.tiaotiaoandroid.R;

import java.util.List;

/**
 * The messages of one list, each in the row of its message_type, then the load-more footer. A
 * tapped row goes to the ErrorHandler with its message.
 */
public class MsgAdapter extends FooterAdapter<MsgItem, RecyclerView.ViewHolder> {
    public Context context;
    public ErrorHandler errorHandler;

    /** The holders put the row's position in its tag. */
    public View.OnClickListener rowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag has to hold an Integer. A row without one makes the unboxing throw.
            int position = (Integer) v.getTag();
            errorHandler.onItemClick(getItem(position), position);
        }
    };

    public MsgAdapter(Context context, List<MsgItem> items, ErrorHandler errorHandler, LoadMoreFooter.FooterListener footerListener) {
        this.context = context;
        this.errorHandler = errorHandler;
        setItems(items);
        LoadMoreFooter footer = new DefaultLoadMoreFooter(context);
        // In the ERR state, a tap on the footer calls footerListener.onLoadMore.
        footer.setOnErrListener(footerListener);
        setFooter(footer);
    }

    @Override
    public int getItemType(int position) {
        // The raw message_type is passed on unchanged, so the switch below decides which row each
        // value gets.
        return getItem(position).getMessage_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // TYPE_SALE and TYPE_EARN share the big-image layout but use different holders.
        // TYPE_RECOMM and every other type share the text layout.
        switch (viewType) {
            case MsgItem.TYPE_SALE:
                return new SaleViewHolder(inflater.inflate(R.layout.item_msg_big_image, parent, false), rowListener);
            case MsgItem.TYPE_EARN:
                return new EarnViewHolder(inflater.inflate(R.layout.item_msg_big_image, parent, false), rowListener);
            case MsgItem.TYPE_ORDER:
                return new OrderViewHolder(inflater.inflate(R.layout.item_msg_small_image, parent, false), rowListener);
            case MsgItem.TYPE_RECOMM:
                return new RecommViewHolder(inflater.inflate(R.layout.item_msg_text, parent, false), rowListener);
            // Any message_type not listed above, including values this adapter does not know, gets
            // the system-message row.
            default:
                return new SysViewHolder(inflater.inflate(R.layout.item_msg_text, parent, false), rowListener);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MsgItem item = getItem(position);
        // Each holder is bound through its own class, matching the five classes
        // onCreateItemViewHolder builds. A holder of any other class is left unbound.
        if (holder instanceof SaleViewHolder) {
            ((SaleViewHolder) holder).bind(item, position);
        } else if (holder instanceof EarnViewHolder) {
            ((EarnViewHolder) holder).bind(item, position);
        } else if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).bind(item, position);
        } else if (holder instanceof RecommViewHolder) {
            ((RecommViewHolder) holder).bind(item, position);
        } else if (holder instanceof SysViewHolder) {
            ((SysViewHolder) holder).bind(item, position);
        }
    }
}
