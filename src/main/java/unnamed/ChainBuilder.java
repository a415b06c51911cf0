/*
 * Walks a chain of Subscriber widgets along one axis, starting at a head widget and following
 * mutually linked end and start anchors, and records sizes, margins, weights and its first, last
 * and match-constrained members. The constructor only stores the head, the axis and the bias flag;
 * compute runs the walk, and the result fields mean something only after it. The walk also
 * rewrites each visited member's nextChainMembers and prevChainMembers slots for that axis, so
 * those arrays are state shared with the Subscriber objects. isMatchConstrained decides which
 * members go into matchWidgets.
 */
package unnamed;

import java.util.ArrayList;

public class ChainBuilder {

    public int orientation;
    public boolean useHeadBias = false;
    public boolean hasMixedWeights;
    public boolean computed;
    public int totalSize;
    public float totalWeight = 0;
    public int totalSpace;
    public int visibleCount;
    public int visitCount;
    public Subscriber headWidget;
    public Subscriber firstVisibleWidget;
    public Subscriber lastVisibleWidget;
    public Subscriber lastWidget;
    public Subscriber firstMatchWidget;
    public Subscriber lastMatchWidget;
    public boolean hasNegativeWeight;
    public boolean hasPositiveWeight;
    public int matchCount;
    public ArrayList<Subscriber> matchWidgets;
    public Subscriber endWidget;

    public ChainBuilder(Subscriber startMember, int orientation, boolean useHeadBias) {
        this.headWidget = startMember;
        this.orientation = orientation;
        this.useHeadBias = useHeadBias;
    }

    /**
     * True only for a widget that is not gone, whose size mode on this axis is MATCH_CONSTRAINT
     * and whose match default is 0 or 3; default 2 fails here although computeChain still counts
     * it in matchCount.
     */
    public static boolean isMatchConstrained(Subscriber widget, int orientation) {
        // 8 表示不可见（gone）
        if (widget.getVisibility() != 8
                && widget.dimensionBehaviours[orientation] == Subscriber.SizeMode.MATCH_CONSTRAINT) {
            if (widget.matchConstraintDefaults[orientation] == 0
                    || widget.matchConstraintDefaults[orientation] == 3
            ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the walk at most once per instance, because the totals grow with += and a second walk
     * would double them.
     */
    public void compute() {
        if (!computed) {
            computeChain();
        }
        computed = true;
    }

    public final void computeChain() {
        // Anchors sit two per axis, start then end, so axis 0 uses anchors 0 and 1 and axis 1 uses
        // anchors 2 and 3.
        int offset = orientation * 2;
        Subscriber tempVisited = headWidget;
        boolean done = false;
        Subscriber widget = headWidget;
        while (!done) {
            visitCount++;

            // Both link slots are cleared first so no link from an earlier walk survives; the next
            // slot is filled again on the following pass.
            widget.nextChainMembers[orientation] = null;
            widget.prevChainMembers[orientation] = null;
            if (widget.getVisibility() != 8) {
                visibleCount++;
                // A match-constrained member adds only its margins, since its length is not fixed
                // yet; every other visible member adds its length plus both margins.
                if (widget.getDimensionBehaviour(orientation) != Subscriber.SizeMode.MATCH_CONSTRAINT) {
                    totalSize += widget.getLength(orientation);
                }
                totalSize += widget.anchors[offset].getMargin();
                totalSize += widget.anchors[offset + 1].getMargin();
                totalSpace += widget.anchors[offset].getMargin();
                totalSpace += widget.anchors[offset + 1].getMargin();
                if (firstVisibleWidget == null) {
                    firstVisibleWidget = widget;
                }
                lastVisibleWidget = widget;
                if (widget.dimensionBehaviours[orientation] == Subscriber.SizeMode.MATCH_CONSTRAINT) {
                    if (widget.matchConstraintDefaults[orientation] == 0
                            || widget.matchConstraintDefaults[orientation] == 3
                            || widget.matchConstraintDefaults[orientation] == 2
                    ) {
                        matchCount++;

                        // Only positive weights reach totalWeight, but a negative weight still
                        // sets hasNegativeWeight when the member passes isMatchConstrained.
                        float weight = widget.weights[orientation];
                        if (weight > 0) {
                            totalWeight += widget.weights[orientation];
                        }
                        if (isMatchConstrained(widget, orientation)) {
                            if (weight < 0) {
                                hasNegativeWeight = true;
                            } else {
                                hasPositiveWeight = true;
                            }
                            if (matchWidgets == null) {
                                matchWidgets = new ArrayList<Subscriber>();
                            }
                            matchWidgets.add(widget);
                        }
                        if (firstMatchWidget == null) {
                            firstMatchWidget = widget;
                        }
                        // Match members are linked in walk order through the prevChainMembers
                        // slot, with each earlier match member pointing at the next one found.
                        if (lastMatchWidget != null) {
                            lastMatchWidget.prevChainMembers[orientation] = widget;
                        }
                        lastMatchWidget = widget;
                    }
                    if (orientation == 0) {
                        if (widget.leftAlign == 0 && widget.rightAlign == 0) {
                            int horizontalAlign = widget.horizontalAlign;
                        }
                    } else if (widget.topAlign == 0 && widget.bottomAlign == 0) {
                        int verticalAlign = widget.verticalAlign;
                    }
                    if (widget.weight > 0) ;
                }
            }
            // On the first pass tempVisited is the head itself, so no self-link is written; after
            // that the previous member's next slot points here.
            if (tempVisited != widget) {
                tempVisited.nextChainMembers[orientation] = widget;
            }
            Anchor widgetNext = widget.anchors[offset + 1].target;
            Subscriber nextWidget = null;
            if (widgetNext != null) {
                Subscriber candidate = widgetNext.owner;
                // A neighbour joins only when the link is mutual: this widget's end anchor targets
                // it and its start anchor targets back to this widget.
                if (candidate.anchors[offset].target != null
                        && candidate.anchors[offset].target.owner == widget) {
                    nextWidget = candidate;
                }
            }
            // With no mutual neighbour the loop stops on the current widget, which becomes
            // lastWidget.
            if (nextWidget == null) {
                nextWidget = widget;
                done = true;
            }
            tempVisited = widget;
            widget = nextWidget;
        }
        // The outer margins of the first and last visible members leave totalSize but stay in
        // totalSpace; widgets of 100 and 50 with 8 on every side give 182, then 166, while
        // totalSpace stays 32.
        if (firstVisibleWidget != null) {
            totalSize -= firstVisibleWidget.anchors[offset].getMargin();
        }
        if (lastVisibleWidget != null) {
            totalSize -= lastVisibleWidget.anchors[offset + 1].getMargin();
        }
        lastWidget = widget;
        // endWidget is the tail only for a horizontal chain built with useHeadBias, and the head
        // in every other case.
        if (orientation == 0 && useHeadBias) {
            endWidget = widget;
        } else {
            endWidget = headWidget;
        }
        hasMixedWeights = hasPositiveWeight && hasNegativeWeight;
    }
}
