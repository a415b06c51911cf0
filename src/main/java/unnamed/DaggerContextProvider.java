package unnamed;

import android.content.Context;

/**
 * The ContextProvider component over AppModule, written as the Dagger code generator writes a
 * component: a Builder that takes the module, and getContext() served by the module.
 */
public final class DaggerContextProvider implements ContextProvider {
    private final AppModule appModule;

    private DaggerContextProvider(AppModule appModule) {
        this.appModule = appModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Context getContext() {
        // Each call goes to the module; nothing is cached here.
        return appModule.provideContext();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // A null module fails here, at once, not later at build.
            if (appModule == null) {
                throw new NullPointerException();
            }
            this.appModule = appModule;
            return this;
        }

        public ContextProvider build() {
            // Building without a module fails with the module's class name in the message.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerContextProvider(appModule);
        }
    }
}
