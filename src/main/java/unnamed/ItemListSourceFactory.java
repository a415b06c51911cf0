/*
 * Hands out the message list's ItemListSource: each get calls the module's provideSource again and
 * passes the result through Checks.checkNotNull.
 */
package unnamed;

/**
 * Provider of the message list's presenter, from its module.
 */
public final class ItemListSourceFactory implements StringFactory<ItemListSource> {
    public final MsgComponentModule module;

    public ItemListSourceFactory(MsgComponentModule module) {
        this.module = module;
    }

    @Override
    public ItemListSource get() {
        return Checks.checkNotNull(module.provideSource());
    }

    public static ItemListSourceFactory create(MsgComponentModule module) {
        return new ItemListSourceFactory(module);
    }
}
