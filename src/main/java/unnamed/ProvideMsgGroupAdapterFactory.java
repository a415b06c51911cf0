/*
 * Supplies a MsgGroupAdapter on each get() call. It pulls a model from modelProvider and passes it
 * to the module's createAdapter, in the shape of a dependency-injection provider.
 */
package unnamed;

import com.fenmera.cpc.main.msgcenter.adapter.MsgGroupAdapter;

public final class ProvideMsgGroupAdapterFactory implements StringFactory<MsgGroupAdapter> {
  public final MsgGroupModule module;
  public final StringFactory<MsgGroupModel> modelProvider;

  public ProvideMsgGroupAdapterFactory(MsgGroupModule module, StringFactory<MsgGroupModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override 
  public MsgGroupAdapter get() {
    // The model provider is queried on every call, so each adapter is built from whatever model
    // that provider yields at that moment.
    return provideMsgGroupAdapter(module, modelProvider.get());
  }

  public static ProvideMsgGroupAdapterFactory create(MsgGroupModule module, StringFactory<MsgGroupModel> modelProvider) {
    return new ProvideMsgGroupAdapterFactory(module, modelProvider);
  }

  public static MsgGroupAdapter provideMsgGroupAdapter(MsgGroupModule instance, MsgGroupModel model) {
    return NullChecks.checkNotNull(instance.createAdapter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
