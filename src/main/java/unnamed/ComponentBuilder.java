/*
 * Collects an app component and a ProviderContext through chained setters and builds a Component
 * holding both; the component's inject sets a HomeFragment's dealProvider from the two.
 */
package unnamed;

import com.fenmera.cpc.main.fragment.HomeFragment;

/**
 * Builds the component that gives a HomeFragment its deal list presenter.
 */
public final class ComponentBuilder {
    public ContextProvider appComponent;
    public ProviderContext providerContext;

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    public ComponentBuilder setAppComponent(ContextProvider appComponent) {
        this.appComponent = appComponent;
        return this;
    }

    public ComponentBuilder setProviderContext(ProviderContext providerContext) {
        this.providerContext = providerContext;
        return this;
    }

    /**
     * Nothing is checked here; both parts must be set before inject, which calls each of them.
     */
    public Component build() {
        return new Component(appComponent, providerContext);
    }

    public static final class Component {
        public ContextProvider appComponent;
        public ProviderContext providerContext;

        public Component(ContextProvider appComponent, ProviderContext providerContext) {
            this.appComponent = appComponent;
            this.providerContext = providerContext;
        }

        public void inject(HomeFragment fragment) {
            // Each inject makes a fresh DealRepository and asks providerContext for the list with
            // the app component's context.
            fragment.dealProvider = providerContext.provideDealList(appComponent.getContext(), new DealRepository());
        }
    }
}
