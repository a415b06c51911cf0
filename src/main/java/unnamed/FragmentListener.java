/*
 * Callback that receives a fragment manager and a fragment together.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentListener {
    void onFragmentEvent(FragmentManager manager, Fragment fragment);
}
