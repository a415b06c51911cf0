/*
 * Inflates the footer layout into itself and shows only the child whose FooterState is set; a
 * state matching none of the three hides all three. A tap on the retry line switches back to
 * loading and asks the inherited listener for the next page.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmera.cpc.R;

/**
 * The footer the lists use: a spinner with "loading", a tap-to-retry line, or "no more".
 */
public class DefaultLoadMoreFooter extends LoadMoreFooter {
    private final View loadingView;
    private final View errorView;
    private final View noMoreView;

    public DefaultLoadMoreFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this);
        loadingView = findViewById(R.id.ll_loading);
        errorView = findViewById(com.telvodor.tiaotiaoandroid.R.id.load_more_err);
        noMoreView = findViewById(R.id.ll_nomoredata);
        // Without a listener the tap does nothing. Loading is shown before onLoadMore, so the
        // retry line is gone when the request starts.
        errorView.setOnClickListener(v -> {
            if (listener != null) {
                setState(FooterState.LOADING);
                listener.onLoadMore();
            }
        });
        // A new footer starts on the spinner until its list sets another state.
        setState(FooterState.LOADING);
    }

    @Override
    public void setState(FooterState state) {
        loadingView.setVisibility(state == FooterState.LOADING ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == FooterState.ERR ? View.VISIBLE : View.GONE);
        noMoreView.setVisibility(state == FooterState.NO_MORE ? View.VISIBLE : View.GONE);
    }
}
