/*
 * Collects widgets into a numbered group for one orientation, merges groups by moving widgets into
 * another group, and measures a group by solving its layout. Ids come from a static counter shared
 * by all instances. transferTo records the target in mergedInto, and resolveGroup later uses that
 * id to move the widgets again, and drops the group from the list when it holds no widgets.
 * solveGroup resets the LinearSystem before loading it and again after reading the result.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ConstraintGroup {
    /**
     * Incremented on each construction, so the first group created gets id 0.
     */
    public static int nextId = 0;

    public int uniqueId = -1;

    public int orientation = 0;

    public ArrayList<Subscriber> widgets = new ArrayList<>();

    public ArrayList<WidgetSnapshot> measures = null;

    /**
     * Id of the group this one was transferred into, or -1 when it has not been merged.
     */
    public int mergedInto = -1;


    public ConstraintGroup(int orientation) {
        uniqueId = nextId++;
        this.orientation = orientation;
    }

    public boolean addWidget(Subscriber widget) {
        if (widgets.contains(widget)) {
            return false;
        }
        widgets.add(widget);
        return true;
    }

    /**
     * The widget count is taken before any transfer, and transferTo does not empty this list, so a
     * merged group that has widgets stays in groups; only an empty group removes itself.
     */
    public void resolveGroup(ArrayList<ConstraintGroup> groups) {
        int count = widgets.size();

        if (mergedInto != -1) {
            if (count > 0) {
                for (int i = 0; i < groups.size(); i++) {
                    ConstraintGroup group = groups.get(i);
                    if (mergedInto == group.uniqueId) {
                        transferTo(orientation, group);
                    }
                }
            }
        }

        if (count == 0) {
            groups.remove(this);
        }
    }

    public int getId() {
        return uniqueId;
    }

    public int getOrientation() {
        return orientation;
    }

    public final String getOrientationName() {
        if (orientation == 0) {
            return "Horizontal";
        } else if (orientation == 1) {
            return "Vertical";
        } else if (orientation == 2) {
            return "Both";
        } else {
            return "Unknown";
        }
    }

    public int measure(LinearSystem system, int orientation) {
        int count = widgets.size();
        if (count == 0) return 0;
        return solveGroup(system, widgets, orientation);
    }

    public void setDirty(boolean dirty) {

    }

    /**
     * The orientation argument, not the field, picks which group id each widget gets: 0 sets
     * horizontalGroupId, and any other value sets verticalGroupId. addWidget skips widgets the
     * target already holds.
     */
    public void transferTo(int orientation, ConstraintGroup toGroup) {

        Iterator<Subscriber> iterator = widgets.iterator();
        while (iterator.hasNext()) {
            Subscriber widget = iterator.next();
            toGroup.addWidget(widget);
            if (orientation == 0) {
                widget.horizontalGroupId = toGroup.getId();
            } else {
                widget.verticalGroupId = toGroup.getId();
            }
        }
        mergedInto = toGroup.uniqueId;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Requires a non-empty list, since the parent is read from the first widget; measure guards
     * that. The parent and widgets are loaded into the system, chain constraints are added only
     * for the solved direction, and a failing minimize is printed but the result is still read.
     * Returns the parent's extent: direction 0 gives right minus left, for example 720 - 0 = 720,
     * and any other value gives bottom minus top.
     */
    public final int solveGroup(LinearSystem system, ArrayList<Subscriber> widgets, int direction) {

        int count = widgets.size();
        WidgetContainer parent = (WidgetContainer) widgets.get(0).getParent();
        system.reset();
        parent.updateFromSolver(system, false);
        for (int i = 0; i < count; i++) {
            Subscriber widget = widgets.get(i);
            widget.updateFromSolver(system, false);
        }
        if (direction == 0 && parent.horizontalChainCount > 0) {
            ChainBuilder.applyChainConstraints(parent, system, widgets, 0);
        }
        if (direction == 1 && parent.verticalChainCount > 0) {
            ChainBuilder.applyChainConstraints(parent, system, widgets, 1);
        }

        try {
            system.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        measures = new ArrayList<WidgetSnapshot>();

        for (int i = 0; i < widgets.size(); i++) {
            Subscriber widget = widgets.get(i);
            WidgetSnapshot measure = new WidgetSnapshot(widget, system, direction);
            measures.add(measure);
        }
        int left;
        int right;
        if (direction == 0) {
            left = system.getValue(parent.left);
            right = system.getValue(parent.right);
            system.reset();
            return right - left;
        } else {
            left = system.getValue(parent.top);
            right = system.getValue(parent.bottom);
            system.reset();
            return right - left;
        }
    }

    @Override
    public String toString() {
        String output = getOrientationName() + " [" + uniqueId + "] <";
        for (Subscriber widget : widgets) {
            output += " " + widget.getDebugName();
        }
        output += " >";
        return output;
    }

    public class WidgetSnapshot {

        public WidgetSnapshot(Subscriber widget, LinearSystem system, int orientation) {
            new WeakReference<>(widget);
            system.getValue(widget.left);
            system.getValue(widget.top);
            system.getValue(widget.right);
            system.getValue(widget.bottom);
            system.getValue(widget.baseline);
        }
    }
}
