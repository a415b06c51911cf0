package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * What a deal list page gives its component: the page (the presenter's view), the category url
 * name and whether it is the home category.
 */
public class ProviderContext {
    public Fragment fragment;
    public String urlName;
    public boolean isHome;

    public ProviderContext(Fragment fragment, String urlName, boolean isHome) {
        this.fragment = fragment;
        this.urlName = urlName;
        this.isHome = isHome;
    }

    public HomeDealListPresenter provideDealList(Context context, DealRepository repository) {
        // The fragment must implement DealListView, or this cast throws ClassCastException.
        HomeDealListPresenter presenter = new HomeDealListPresenter(context, (DealListView) fragment, urlName, isHome);
        // Set after construction, so the presenter's constructor cannot use this repository.
        presenter.dealRepository = repository;
        return presenter;
    }
}
