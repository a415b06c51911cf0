package unnamed;

/**
 * Builds the message list's presenter (its ItemListSource) and its adapter over the presenter's
 * items; both providers are cached, so the adapter and the page share the same presenter.
 */
public final class DaggerComponent implements ItemListComponent {
    public StringFactory<ItemListSource> dataProvider;
    public StringFactory<MsgAdapter> presenterProvider;

    public DaggerComponent(MsgComponentModule module) {
        this.initializeProviders(module);
    }

    public static Builder builder() {
        return new Builder();
    }

    public final void initializeProviders(MsgComponentModule module) {
        // The source provider must exist before the presenter factory, which takes it as a
        // dependency.
        this.dataProvider = CachingProvider.wrap(ItemListSourceFactory.create(module));
        this.presenterProvider = CachingProvider.wrap(ItemListPresenterFactory.create(module, this.dataProvider));
    }

    @Override
    public void inject(MsgListFragment t) {
        this.injectMembers(t);
    }

    /**
     * Injects the adapter and then the presenter into an existing page and returns that same page.
     */
    public final MsgListFragment injectMembers(MsgListFragment instance) {
        ItemListPageInjector.injectPresenter(instance, this.presenterProvider.get());
        ItemListPageInjector.injectSource(instance, this.dataProvider.get());
        return instance;
    }

    public static final class Builder {
        public MsgComponentModule module;

        public Builder() {
        }

        /**
         * Fails if setModule was never called, since the providers cannot be built without a
         * module.
         */
        public ItemListComponent build() {
            Checks.checkBuilderRequirement(this.module, MsgComponentModule.class);
            return new DaggerComponent(this.module);
        }

        public DaggerComponent.Builder setModule(MsgComponentModule module) {
            Checks.checkNotNull(module);
            this.module = module;
            return this;
        }
    }
}
