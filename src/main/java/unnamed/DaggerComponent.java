package unnamed;

/**
 * Builds the item list page's presenter and data source; both providers are cached, so the
 * presenter and the page share the same source.
 */
public final class DaggerComponent implements ItemListComponent {
    public StringFactory<ItemListSource> dataProvider;
    public StringFactory<ItemListPresenter> presenterProvider;

    public DaggerComponent(ItemListModule module) {
        this.initializeProviders(module);
    }

    public static Builder builder() {
        return new Builder();
    }

    public final void initializeProviders(ItemListModule module) {
        // The source provider must exist before the presenter factory, which takes it as a
        // dependency.
        this.dataProvider = CachingProvider.wrap(ItemListSourceFactory.create(module));
        this.presenterProvider = CachingProvider.wrap(ItemListPresenterFactory.create(module, this.dataProvider));
    }

    @Override
    public void inject(ItemListPage t) {
        this.injectMembers(t);
    }

    /**
     * Injects the presenter and then the source into an existing page and returns that same page.
     */
    public final ItemListPage injectMembers(ItemListPage instance) {
        ItemListPageInjector.injectPresenter(instance, this.presenterProvider.get());
        ItemListPageInjector.injectSource(instance, this.dataProvider.get());
        return instance;
    }

    public static final class Builder {
        public ItemListModule module;

        public Builder() {
        }

        /**
         * Fails if setModule was never called, since the providers cannot be built without a
         * module.
         */
        public ItemListComponent build() {
            Checks.checkBuilderRequirement(this.module, ItemListModule.class);
            return new DaggerComponent(this.module);
        }

        public DaggerComponent.Builder setModule(ItemListModule module) {
            Checks.checkNotNull(module);
            this.module = module;
            return this;
        }
    }
}
