/*
 * Implements PresenterCreator by building a new ListPresenterImpl from the given loader, view,
 * model and context on each call.
 */
package unnamed;

import android.content.Context;

public final class PresenterFactory implements PresenterCreator {

    @Override
    public Presenter createPresenter(ImageLoader loader, PresenterView presenterView, PresenterModel presenterModel, Context context) {
        return new ListPresenterImpl(loader, presenterView, presenterModel, context);
    }

}
