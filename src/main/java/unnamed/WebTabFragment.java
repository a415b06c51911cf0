package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenmera.cpc.main.fragment.BaseWebFragment;
import com.fenmera.cpc.model.event.BottomChangeEvent;

/**
 * A web page as a bottom tab of the home screen. Its arguments: "url", "title", "show_title" (the
 * top bar shows) and "extra_operate_position" (its slot, matched against BottomChangeEvent).
 */
public class WebTabFragment extends BaseWebFragment {
    /**
     * This stays -1 when no slot argument is given.
     */
    public int position = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            // With no arguments, nothing is loaded.
            return;
        }
        position = args.getInt("extra_operate_position", -1);
        // The top bar shows unless show_title is false.
        topBar.setVisibility(args.getBoolean("show_title", true) ? View.VISIBLE : View.GONE);
        String title = args.getString("title");
        if (!TextUtils.isEmpty(title)) {
            setDefaultTitle(title);
        }
        loadUrl(args.getString("url"));
    }

    @Override
    public void onBottomChanged(BottomChangeEvent event) {
        // Events for other slots are ignored.
        if (event.getIndex() != position) {
            return;
        }
        if (!TextUtils.isEmpty(event.getTitle())) {
            setDefaultTitle(event.getTitle());
        }
        // The URL already loaded is not loaded again, so a repeated event does not reload the
        // page.
        if (!TextUtils.isEmpty(event.getUrl()) && !event.getUrl().equals(getUrl())) {
            loadUrl(event.getUrl());
        }
    }
}
