/*
 * Feeds a ListView with suggestion rows, each showing a word and up to three tag labels; a tap
 * reports the row's word and position to the listener set on the adapter. Rows are recycled
 * through a view holder stored in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmera.cpc.model.SearchRecommend;
import com.telvodor.tiaotiaoandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion list of the search entry page: one row per suggested word, with up to three tags.
 * Tapping a row hands its word to the listener.
 */
public class RecommendAdapter extends BaseAdapter {
    public Context context;
    public List<SearchRecommend> data = new ArrayList<>();
    public OnRecommendClickListener onRecommendClickListener;

    public interface OnRecommendClickListener {
        void onRecommendClicked(String keyword, int position);
    }

    public class ViewHolder {
        public TextView word;
        /**
         * Fixed at three slots, so tags past the third are never shown.
         */
        public TextView[] tags = new TextView[3];
    }

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    public void setOnRecommendClickListener(OnRecommendClickListener listener) {
        this.onRecommendClickListener = listener;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter. It
     * does not notify observers itself, and a null list throws.
     */
    public void setData(List<SearchRecommend> list) {
        data = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SearchRecommend getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates and looks up its views; a recycled row reads back the holder
        // stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_recommend, parent, false);
            holder = new ViewHolder();
            holder.word = view.findViewById(R.id.tv_item_search_list);
            holder.tags[0] = view.findViewById(R.id.tv_search_tag_0);
            holder.tags[1] = view.findViewById(R.id.tv_search_tag_1);
            holder.tags[2] = view.findViewById(R.id.tv_search_tag_2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final SearchRecommend item = getItem(position);
        holder.word.setText(item.word);
        List<String> tags = item.getTagList();
        // Each slot gets the tag at its index or is hidden, so a recycled row never keeps a tag
        // from its previous item; with two tags, slots 0 and 1 show and slot 2 is hidden.
        for (int i = 0; i < holder.tags.length; i++) {
            if (i < tags.size()) {
                holder.tags[i].setText(tags.get(i));
                holder.tags[i].setVisibility(View.VISIBLE);
            } else {
                holder.tags[i].setVisibility(View.GONE);
            }
        }
        // The click listener is replaced on every bind, so a click carries the item now shown. It
        // reads the adapter's listener at click time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecommendClickListener != null) {
                    onRecommendClickListener.onRecommendClicked(item.word, position);
                }
            }
        });
        return view;
    }
}
