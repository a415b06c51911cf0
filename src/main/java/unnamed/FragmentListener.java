package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Callback for a fragment event, given the host and the fragment involved.
 */
public interface FragmentListener {
    void onFragmentEvent(FragmentHost manager, Fragment fragment);
}
