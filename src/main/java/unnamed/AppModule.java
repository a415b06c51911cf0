package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The application-level module of the ContextProvider component: it supplies the application
 * Context.
 */
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Context provideContext() {
        // The Application itself, so the Context lives as long as the process.
        return application;
    }
}
