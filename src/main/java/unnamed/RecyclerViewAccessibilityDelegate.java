/*
 * Accessibility delegate for a RecyclerView that passes events, node info and actions on to the
 * view's layout manager, plus a nested ItemDelegate meant for item views. Both classes leave the
 * layout manager out while shouldSkipDelegate (the RecyclerView's n0 result) is true or no layout
 * manager is set. ItemDelegate holds a weak map from views to delegates that saveDelegate
 * collected. Most of its callbacks go to the delegate saved for the host view, or to the base
 * behaviour when none is saved. It reads the RecyclerView and the skip check through its owner, so
 * one ItemDelegate is tied to one RecyclerViewAccessibilityDelegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class RecyclerViewAccessibilityDelegate extends ViewAccessibilityDelegate {
    public final RecyclerView recyclerView;

    /**
     * Fixed once in the constructor and returned by getItemDelegate.
     */
    public final ItemDelegate accessibilityDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // In this class getItemDelegate just returns the final field, which is still null at this
        // point, so a new ItemDelegate is created unless a subclass overrides getItemDelegate to
        // return an existing one.
        ViewAccessibilityDelegate existing = getItemDelegate();
        if (existing != null && (existing instanceof ItemDelegate)) {
            accessibilityDelegate = (ItemDelegate) existing;
        } else {
            accessibilityDelegate = new ItemDelegate(this);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Goes by the host argument rather than the recyclerView field, so events for a host that
        // is not a RecyclerView only get the base handling.
        if (host instanceof RecyclerView && !shouldSkipDelegate()) {
            RecyclerView rv = (RecyclerView) host;
            if (rv.getLayoutManager() != null) {
                rv.getLayoutManager().K0(event);
            }
        }

    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (!shouldSkipDelegate() && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().M0(info);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base handling gets the first chance; only an action it does not consume reaches g1,
        // and the result is false when skipping or when there is no layout manager.
        if (super.performAccessibilityAction(host, action, args))
            return true;
        if (!shouldSkipDelegate() && recyclerView.getLayoutManager() != null) {
            return recyclerView.getLayoutManager().g1(action, args);
        }
        return false;
    }

    public ViewAccessibilityDelegate getItemDelegate() {
        return accessibilityDelegate;
    }

    public boolean shouldSkipDelegate() {
        return recyclerView.n0();
    }

    public static class ItemDelegate extends ViewAccessibilityDelegate {

        public final RecyclerViewAccessibilityDelegate owner;


        /**
         * Weak keys let item views that are no longer referenced drop out of the map without a
         * removeDelegate call.
         */
        public Map<View, ViewAccessibilityDelegate> delegates = new WeakHashMap<>();

        public ItemDelegate(RecyclerViewAccessibilityDelegate owner) {
            this.owner = owner;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            // The same lookup pattern repeats below: a delegate saved for this exact host view
            // replaces the base behaviour for the call, and without one the base behaviour runs.
            ViewAccessibilityDelegate d = delegates.get(host);
            if (d != null) {
                return d.dispatchPopulateAccessibilityEvent(host, event);
            } else {
                return super.dispatchPopulateAccessibilityEvent(host, event);
            }
        }

        @Override
        public AccessibilityNodeProviderWrapper getAccessibilityNodeProvider(View host) {
            ViewAccessibilityDelegate d = delegates.get(host);
            if (d != null) {
                return d.getAccessibilityNodeProvider(host);
            } else {
                return super.getAccessibilityNodeProvider(host);
            }
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            final ViewAccessibilityDelegate d = delegates.get(host);
            if (d != null) {
                d.onInitializeAccessibilityEvent(host, event);
            } else {
                super.onInitializeAccessibilityEvent(host, event);
            }
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
            // While skipping or without a layout manager, only the base fills in the info;
            // otherwise O0 fills it first, and then the saved delegate or the base adds to the
            // same info object.
            if (owner.shouldSkipDelegate() || owner.recyclerView.getLayoutManager() == null) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
            }
            owner.recyclerView.getLayoutManager().O0(host, info);
            ViewAccessibilityDelegate d = delegates.get(host);
            if (d != null) {
                d.onInitializeAccessibilityNodeInfo(host, info);
            } else {
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            final ViewAccessibilityDelegate d = delegates.get(host);
            if (d != null) {
                d.onPopulateAccessibilityEvent(host, event);
            } else {
                super.onPopulateAccessibilityEvent(host, event);
            }
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            // The lookup key here is the ViewGroup host, not the child, so only a delegate saved
            // for the host is used.
            ViewAccessibilityDelegate d = delegates.get(host);
            if (d != null) {
                return d.onRequestSendAccessibilityEvent(host, child, event);
            } else {
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            // Same skip rule as node info: without a layout manager the base alone decides.
            if (owner.shouldSkipDelegate() || owner.recyclerView.getLayoutManager() == null) {
                return super.performAccessibilityAction(host, action, args);
            }
            final ViewAccessibilityDelegate d = delegates.get(host);
            if (d != null) {
                // The saved delegate, or the base when none is saved, gets the first try; i1 is
                // asked only when that returns false.
                if (d.performAccessibilityAction(host, action, args))
                    return true;
            } else {
                if (super.performAccessibilityAction(host, action, args))
                    return true;
            }
            return owner.recyclerView.getLayoutManager().i1(host, action, args);
        }

        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            final ViewAccessibilityDelegate d = delegates.get(host);
            if (d != null) {
                d.sendAccessibilityEvent(host, eventType);
            } else {
                super.sendAccessibilityEvent(host, eventType);
            }
        }

        @Override
        public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
            final ViewAccessibilityDelegate d = delegates.get(host);
            if (d != null) {
                d.sendAccessibilityEventUnchecked(host, event);
            } else {
                super.sendAccessibilityEventUnchecked(host, event);
            }
        }

        /**
         * Returns the delegate that was saved for the view, or null if none was.
         */
        public ViewAccessibilityDelegate removeDelegate(View view) {
            return delegates.remove(view);
        }

        public void saveDelegate(View child) {
            final ViewAccessibilityDelegate d = ViewHelper.getAccessibilityDelegate(child);
            // Nothing is stored when the child has no delegate or already uses this ItemDelegate,
            // since storing this one would make every forwarding method above call itself without
            // end.
            if (d == null || d == this) return;
            delegates.put(child, d);
        }
    }
}
