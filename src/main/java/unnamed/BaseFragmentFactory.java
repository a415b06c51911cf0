/*
 * Abstract base for factories that supply item views by index and a readiness flag, plus a
 * deprecated helper that builds a fragment by class name.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseFragmentFactory {
    public abstract View getItemView(int i);

    public abstract boolean isReady();

    @Deprecated
    public Fragment createFragment(Context context, String str, Bundle bundle) {
        return Fragment.instantiate(context, str, bundle);
    }
}
