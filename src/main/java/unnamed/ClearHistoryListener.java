package unnamed;

import com.fenmera.cpc.main.fragment.SearchFragment;
import com.fenmera.cpc.view.SearchLiShiView;

/**
 * The search page's answer to the history view's clear button.
 */
public class ClearHistoryListener implements SearchLiShiView.ClearHistoryListener {
    public final SearchFragment fragment;

    /**
     * The fragment is held for the listener's whole life.
     */
    public ClearHistoryListener(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
