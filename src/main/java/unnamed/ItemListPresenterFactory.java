package unnamed;

/**
 * Provider of the message list's adapter, from its module, over the items of the presenter the
 * source provider gives.
 */
public final class ItemListPresenterFactory implements StringFactory<MsgAdapter> {
    public final MsgComponentModule module;
    public final StringFactory<ItemListSource> sourceProvider;

    public ItemListPresenterFactory(MsgComponentModule module, StringFactory<ItemListSource> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public MsgAdapter get() {
        // Each get calls the module again, passing a presenter fetched from sourceProvider at that
        // moment.
        return Checks.checkNotNull(module.provideAdapter(sourceProvider.get()));
    }

    public static ItemListPresenterFactory create(MsgComponentModule module, StringFactory<ItemListSource> sourceProvider) {
        return new ItemListPresenterFactory(module, sourceProvider);
    }
}
