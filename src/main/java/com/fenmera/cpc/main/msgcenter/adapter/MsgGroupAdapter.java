/*
 * RecyclerView adapter for message groups. Each row shows a title, a time, a message, an unread
 * badge and an icon picked by message type. onBindViewHolder stores the row's position as the item
 * view's tag. The adapter itself is the click listener for every row and reads that tag to report
 * the clicked item and its position. The list is kept by reference, so changes to it show only
 * after the adapter is notified.
 */
package com.fenmera.cpc.main.msgcenter.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.main.msgcenter.model.MsgGroupItem;

import java.util.List;

import unnamed.OnItemClickListener;

public class MsgGroupAdapter extends RecyclerView.Adapter<MsgGroupAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * This must not be null: getItemCount and onClick read it directly.
     */
    public List<MsgGroupItem> items;
    /**
     * When this is null, row clicks are ignored.
     */
    public OnItemClickListener<MsgGroupItem> clickListener;

    /**
     * The raw listener type is accepted and stored in the typed field without a check.
     */
    public MsgGroupAdapter(List<MsgGroupItem> items, OnItemClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        public ImageView imgIcon;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_num)
        public TextView tvNum;
        @BindView(R.id.tv_subtitle)
        public TextView tvSubtitle;
        @BindView(R.id.tv_time)
        public TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // MsgGroupAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is reset on every bind because a recycled view may now show a different
        // position, and onClick depends on it.
        holder.itemView.setTag(position);
        MsgGroupItem item = items.get(position);
        // A null item skips binding, so the row keeps whatever its recycled views last showed.
        if (item != null) {
            holder.tvTitle.setText(item.getTitle());
            holder.tvTime.setText(item.getTime());
            holder.tvSubtitle.setText(item.getMessage());
            String num = formatBadgeNum(item.getNum());
            if (!TextUtils.isEmpty(num)) {
                holder.tvNum.setText(num);
                holder.tvNum.setVisibility(View.VISIBLE);
            } else {
                holder.tvNum.setVisibility(View.GONE);
            }
            // Types other than 1, 2, 3, 4 and 6 leave the icon unchanged.
            switch (item.getMessage_type()) {
                case 1:
                    holder.imgIcon.setImageResource(R.drawable.ic_sys);
                    break;

                case 2:
                    holder.imgIcon.setImageResource(R.drawable.ic_sale);
                    break;

                case 3:
                    holder.imgIcon.setImageResource(R.drawable.ic_order);
                    break;

                case 4:
                    holder.imgIcon.setImageResource(R.drawable.ic_recomm);
                    break;

                case 6:
                    holder.imgIcon.setImageResource(R.drawable.ic_earn_much);
                    break;
            }
        }
    }

    /**
     * Badge text: 0 or below gives an empty string, which hides the badge, 7 gives "7", 99 gives
     * "99" and 150 gives "99+".
     */
    public final String formatBadgeNum(int num) {
        String result = "";
        if (num > 0) {
            result = "99+";
            if (num <= 99) {
                result = String.valueOf(num);
            }
        }
        return result;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_msg_group, parent, false);
        // One listener, the adapter, serves every row, and it tells rows apart by their tag.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The tag holds the Integer set in onBindViewHolder and is unboxed here.
            int position = (int) v.getTag();
            clickListener.onItemClick(items.get(position), position);
        }
    }
}
