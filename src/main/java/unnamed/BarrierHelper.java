/*
 * Places a zero-thickness barrier line at the outermost edge of a group of widgets, on the side
 * given by direction. compute resolves the position directly when every counted widget is already
 * resolved on that axis; otherwise updateFromSolver turns the barrier into solver constraints
 * against each widget's edge. A widget is counted when allowsGoneWidgets is true or the widget
 * reports isEnabled. The resolved flag links the two: compute sets it, and updateFromSolver clears
 * it after pinning the edges, so each solver pass resolves afresh.
 */
package unnamed;

public class BarrierHelper extends WidgetHelper {
    // 0 = left, 1 = right, 2 = top, 3 = bottom
    public int direction = 0;

    /**
     * Set by compute and cleared by updateFromSolver once the fixed position is written into the
     * solver; both isHorizontallyResolved and isVerticallyResolved report it.
     */
    public boolean resolved = false;

    /**
     * When true, every widget counts regardless of isEnabled; when false, only enabled widgets
     * shape the barrier.
     */
    public boolean allowsGoneWidgets = true;

    /**
     * Offset added to the computed position for every direction and passed into the solver
     * constraints.
     */
    public int margin = 0;

    public BarrierHelper() {}

    public int getDirection() {
        return direction;
    }

    public int getMargin() {
        return margin;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public boolean isAllowsGoneWidgets() {
        return allowsGoneWidgets;
    }

    public void setAllowsGoneWidgets(boolean allowsGoneWidgets) {
        this.allowsGoneWidgets = allowsGoneWidgets;
    }

    /**
     * Returns the orientation of the barrier
     * @return 0 for a left or right barrier, 1 for a top or bottom barrier, otherwise -1
     */
    public int getOrientation() {
        switch (direction) {
            case 0:
            case 1:
                return 0;
            case 2:
            case 3:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Indicate if the barrier has been resolved
     * @return true if resolved, otherwise false
     */
    @Override
    public boolean isHorizontallyResolved() {
        return resolved;
    }

    /**
     * Resolves the barrier without the solver. The first loop sets hasGoneWidget when any counted
     * widget is still unresolved on the barrier's axis; in that case nothing is resolved and false
     * is returned, as it also is with no widgets. Otherwise the second loop takes the minimum left
     * or top edge, or the maximum right or bottom edge, and adds margin. Example: direction 0,
     * left edges 40, 20 and 60, and margin 8 give 28.
     */
    public boolean compute() {
        boolean hasGoneWidget = false;

        for (int i = 0; i < widgetCount; i++) {
            Subscriber widget = widgets[i];
            if (allowsGoneWidgets || widget.isEnabled()) {
                if (direction == 0 || direction == 1) {
                    if (!widget.isHorizontallyResolved()) {
                        hasGoneWidget = true;
                    }
                } else if (direction == 2 || direction == 3) {
                    if (!widget.isVerticallyResolved()) {
                        hasGoneWidget = true;
                    }
                }
            }
        }

        if (!hasGoneWidget && widgetCount > 0) {
            int barrierPosition = 0;
            boolean first = true;
            for (int i = 0; i < widgetCount; i++) {
                Subscriber widget = widgets[i];
                if (allowsGoneWidgets || widget.isEnabled()) {
                    // Seeding from the first counted widget keeps the starting 0 from winning the
                    // min or max against real edge values.
                    if (first) {
                        first = false;
                        if (direction == 0) {
                            barrierPosition = widget.getAnchor(Anchor.Side.LEFT).getResolvedValue();
                        } else if (direction == 1) {
                            barrierPosition = widget.getAnchor(Anchor.Side.RIGHT).getResolvedValue();
                        } else if (direction == 2) {
                            barrierPosition = widget.getAnchor(Anchor.Side.TOP).getResolvedValue();
                        } else if (direction == 3) {
                            barrierPosition = widget.getAnchor(Anchor.Side.BOTTOM).getResolvedValue();
                        }
                    }

                    if (direction == 0) {
                        barrierPosition = Math.min(barrierPosition, widget.getAnchor(Anchor.Side.LEFT).getResolvedValue());
                    } else if (direction == 1) {
                        barrierPosition = Math.max(barrierPosition, widget.getAnchor(Anchor.Side.RIGHT).getResolvedValue());
                    } else if (direction == 2) {
                        barrierPosition = Math.min(barrierPosition, widget.getAnchor(Anchor.Side.TOP).getResolvedValue());
                    } else if (direction == 3) {
                        barrierPosition = Math.max(barrierPosition, widget.getAnchor(Anchor.Side.BOTTOM).getResolvedValue());
                    }
                }
            }
            barrierPosition += margin;
            if (direction == 0 || direction == 1) {
                // Passing the same value as both ends gives the barrier zero width on its axis.
                resolveHorizontally(barrierPosition, barrierPosition);
            } else {
                resolveVertically(barrierPosition, barrierPosition);
            }
            resolved = true;
            return true;
        }
        return false;
    }

    @Override
    public void updateFromSolver(LinearSystem system, boolean optimize) {
        anchors[0] = left;
        anchors[2] = top;
        anchors[1] = right;
        anchors[3] = bottom;
        for (int i = 0; i < anchors.length; i++) {
            anchors[i].solverVariable = system.createVariable(anchors[i]);
        }
        if (direction >= 0 && direction < 4) {
            Anchor target = anchors[direction];
            if (!resolved) {
                compute();
            }
            if (resolved) {
                resolved = false;
                if (direction == 0 || direction == 1) {
                    system.addFixedValue(left.solverVariable, horizontalValue);
                    system.addFixedValue(right.solverVariable, horizontalValue);
                } else if (direction == 2 || direction == 3) {
                    system.addFixedValue(top.solverVariable, verticalValue);
                    system.addFixedValue(bottom.solverVariable, verticalValue);
                }
                return;
            }
            // Set when a counted widget stretches as MATCH_CONSTRAINT on the barrier's axis with
            // both of its sides attached; this flag is forwarded to the barrier constraints and
            // rules out useParent.
            boolean hasMatchConstraintWidgets = false;
            for (int i = 0; i < widgetCount; i++) {
                Subscriber widget = widgets[i];
                if (allowsGoneWidgets || widget.isEnabled()) {
                    if ((direction == 0 || direction == 1)
                            && widget.getHorizontalSizeMode() == Subscriber.SizeMode.MATCH_CONSTRAINT
                            && widget.left.target != null && widget.right.target != null) {
                        hasMatchConstraintWidgets = true;
                    } else if ((direction == 2 || direction == 3)
                            && widget.getVerticalSizeMode() == Subscriber.SizeMode.MATCH_CONSTRAINT
                            && widget.top.target != null && widget.bottom.target != null) {
                        hasMatchConstraintWidgets = true;
                    }
                }
            }

            boolean hasHorizontalConstraints = this.left.isConnected() || this.right.isConnected();
            boolean hasVerticalConstraints = this.top.isConnected() || this.bottom.isConnected();

            // useParent holds only when no such widget exists and the barrier itself is connected
            // on its own axis; it raises the equality strength below from 4 to 5.
            boolean useParent = !hasMatchConstraintWidgets
                    && (((direction == 0) && hasHorizontalConstraints)
                    || ((direction == 2) && hasVerticalConstraints)
                    || ((direction == 1) && hasHorizontalConstraints)
                    || ((direction == 3) && hasVerticalConstraints));

            int strength = useParent ? 5 : 4;

            for (int i = 0; i < widgetCount; i++) {
                Subscriber widget = widgets[i];
                if (allowsGoneWidgets || widget.isEnabled()) {
                    // The local margin shadows the field: it is the widget's own margin when that
                    // widget's side targets this barrier, and 0 otherwise, while this.margin is
                    // the barrier's offset.
                    SolverVariable v = system.createVariable(widget.anchors[direction]);
                    widget.anchors[direction].solverVariable = v;
                    int margin;
                    if (widget.anchors[direction].target != null && widget.anchors[direction].target.owner == this) {
                        margin = widget.anchors[direction].margin;
                    } else {
                        margin = 0;
                    }
                    // The widget margin is subtracted for left and top but added for right and
                    // bottom, so with this.margin 8 and widget margin 3 the offsets are 5 and 11;
                    // the equality that follows always uses the sum.
                    if (direction == 0 || direction == 2) {
                        system.addLowerBarrier(target.solverVariable, v, this.margin - margin, hasMatchConstraintWidgets);
                    } else {
                        system.addGreaterBarrier(target.solverVariable, v, this.margin + margin, hasMatchConstraintWidgets);
                    }

                    system.addEquality(target.solverVariable, v, this.margin + margin, strength);
                }
            }
            // Ties the barrier's two edges together with strength 8, then equates its left or top
            // edge to the parent's opposite edge at strength 4 and to the parent's same-side edge
            // at strength 0.
            if (direction == 0) {
                system.addEquality(right.solverVariable, left.solverVariable, 0, 8);
                system.addEquality(left.solverVariable, parent.right.solverVariable, 0, 4);
                system.addEquality(left.solverVariable, parent.left.solverVariable, 0, 0);
            } else if (direction == 1) {
                system.addEquality(left.solverVariable, right.solverVariable, 0, 8);
                system.addEquality(left.solverVariable, parent.left.solverVariable, 0, 4);
                system.addEquality(left.solverVariable, parent.right.solverVariable, 0, 0);
            } else if (direction == 2) {
                system.addEquality(bottom.solverVariable, top.solverVariable, 0, 8);
                system.addEquality(top.solverVariable, parent.bottom.solverVariable, 0, 4);
                system.addEquality(top.solverVariable, parent.top.solverVariable, 0, 0);
            } else if (direction == 3) {
                system.addEquality(top.solverVariable, bottom.solverVariable, 0, 8);
                system.addEquality(top.solverVariable, parent.top.solverVariable, 0, 4);
                system.addEquality(top.solverVariable, parent.bottom.solverVariable, 0, 0);
            }
        }
    }

    /**
     * Flags every counted widget as being in a barrier of this barrier's orientation
     */
    public void updateWidgetAnchors() {
        // Uses the same counting rule as compute; a direction outside 0 to 3 flags nothing.
        for (int i = 0; i < widgetCount; i++) {
            Subscriber widget = widgets[i];
            if (allowsGoneWidgets || widget.isEnabled()) {
                if (direction == 0 || direction == 1) {
                    widget.setInBarrier(0, true);
                } else if (direction == 2 || direction == 3) {
                    widget.setInBarrier(1, true);
                }
            }
        }
    }

    @Override
    public boolean isVerticallyResolved() {
        return resolved;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String toString() {
        // Lists every widget's debug name, comma separated, including widgets that compute would
        // skip.
        String output = "[Barrier] " + getDebugName() + " {";
        for (int i = 0; i < widgetCount; i++) {
            Subscriber widget = widgets[i];
            if (i > 0) {
                output += ", ";
            }
            output += "" + widget.getDebugName();
        }
        return output + "}";
    }
}
