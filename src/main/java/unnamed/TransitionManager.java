/*
 * Runs a transition for changes made to a view group before its next frame. beginDelayedTransition
 * marks the root as pending, clones the transition, pauses transitions already running on that
 * root, captures values and exits the current scene, then registers a listener. On the next
 * pre-draw the listener records the clone in a per-thread map of running transitions, captures
 * values again, resumes the paused transitions and plays the clone, and an end listener later
 * removes it from the map. If the root is detached first, the pending mark is dropped, running
 * transitions are resumed and the clone's captured values are cleared.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TransitionManager {


    /**
     * Used when a caller passes null; it is cloned before use, so this shared instance is never
     * itself captured into or played.
     */
    public static Transition defaultTransition = new DefaultTransition();

    /**
     * Each thread has its own map, held only weakly here; getRunningTransitions rebuilds an empty
     * one when none is set or the old one was collected.
     */
    public static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> runningTransitions =
            new ThreadLocal<>();

    /**
     * Holds roots between beginDelayedTransition and their pre-draw or detach; while a root is
     * listed, further calls for it are ignored.
     */
    public static ArrayList<ViewGroup> pendingSceneRoots = new ArrayList<>();


    public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition) {
        // A second call for the same root before its next frame, or any call on a root not yet
        // laid out, does nothing, so for example two calls in a row only run the first transition.
        if (!pendingSceneRoots.contains(sceneRoot) && ViewHelper.isLaidOut(sceneRoot)) {


            pendingSceneRoots.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            // Each call gets its own instance, so listeners and captured values are never shared
            // between calls or with the default.
            final Transition transitionClone = transition.clone();

            // Running transitions must be paused and values captured before the current scene is
            // cleared and the pre-draw listener is registered.
            endTransitions(sceneRoot, transitionClone);
            Scene.setCurrentScene(sceneRoot, null);

            // Add/started the new transition
            addTransitionListeners(sceneRoot, transitionClone);

        }
    }

    public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransition =
                runningTransitions.get();
        // Callers get the live map, so entries they add stay in it for as long as something holds
        // it strongly, such as the end listener created in onPreDraw.
        ArrayMap<ViewGroup, ArrayList<Transition>> transitions =
                null;
        if (runningTransition != null) {
            transitions = runningTransition.get();
        }
        if (transitions == null) {
            transitions = new ArrayMap<>();
            runningTransition = new WeakReference<>(transitions);
            runningTransitions.set(runningTransition);
        }
        return transitions;
    }

    public static class TransitionAttachListener implements ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {
        public Transition transition;
        public ViewGroup sceneRoot;

        public TransitionAttachListener(Transition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        public final void removeListeners() {
            // Whichever callback fires first removes both listeners, so only one of onPreDraw or
            // onViewDetachedFromWindow acts for a given begin call.
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public boolean onPreDraw() {
            removeListeners();

            // remove returns false when the root is no longer pending, for example after a detach,
            // and then the frame draws with nothing played.
            if (!pendingSceneRoots.remove(sceneRoot)) {
                return true;
            }
            // Add to running list, handle end to remove it
            final ArrayMap<ViewGroup, ArrayList<Transition>> running = getRunningTransitions();
            ArrayList<Transition> currentTransitions = running.get(sceneRoot);
            ArrayList<Transition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<Transition>();
                running.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Snapshot of transitions that were already running, which endTransitions paused;
                // they are resumed after this transition has captured its values.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(transition);
            transition.addListener(new TransitionEndListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    // The end listener fetches the root's list again, removes the finished
                    // transition and unregisters itself, so it runs only once.
                    ArrayList<Transition> currentTransitions = running.get(sceneRoot);
                    currentTransitions.remove(transition);
                    transition.removeListener(this);
                }
            });
            // This second capture, with false, is taken at pre-draw, after the changes made since
            // beginDelayedTransition.
            transition.captureValues(sceneRoot, false);
            if (previousRunningTransitions != null) {
                for (Transition runningTransition : previousRunningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            transition.playTransition(sceneRoot);

            // Returning true lets the frame draw go ahead.
            return true;
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            removeListeners();

            // Removing the pending mark also makes any later onPreDraw for this listener return
            // early.
            pendingSceneRoots.remove(sceneRoot);
            ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition runningTransition : runningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            // The clone never plays on this path, so the values it captured are discarded.
            transition.clearValues(true);
        }
    }

    public static void addTransitionListeners(final ViewGroup sceneRoot, Transition transition) {
        // A null root or null transition registers nothing.
        if (transition == null || sceneRoot == null) {
            return;
        }

        TransitionAttachListener listener = new TransitionAttachListener(transition, sceneRoot);
        sceneRoot.addOnAttachStateChangeListener(listener);
        sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
    }


    /**
     * Pauses the transitions running on the scene root, captures values for the new
     * transition and exits the current scene of the root.
     *
     * @param sceneRoot              The root of the View hierarchy.
     * @param exitingToEndTransition The new transition, may be null.
     */
    public static void endTransitions(final ViewGroup sceneRoot, final Transition exitingToEndTransition) {

        ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
        // A root with no running list, or an empty one, has nothing to pause.
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition transition : runningTransitions) {
                transition.pause(sceneRoot);
            }
        }

        if (exitingToEndTransition != null) {
            exitingToEndTransition.captureValues(sceneRoot, true);
        }

        // A root with no current scene has nothing to exit.
        final Scene scene = Scene.getCurrentScene(sceneRoot);
        if (scene != null) {
            scene.exit();
        }
    }


}
