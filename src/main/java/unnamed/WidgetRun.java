/*
 * Base for solving one widget's layout in one orientation as a dependency graph. Each run owns
 * start, end and dimension nodes, and the connect helpers link them to nodes in other widgets'
 * runs, recording margins on the source node. Subclasses build, reset and apply that graph.
 * resolveCenter reads the positions that the widget's two anchors target and derives the free
 * distance. It may turn that distance into a match-constraint size through resolveMatchConstraint,
 * then places start and end. resolveDimension clamps sizes to the widget's limits, and ratio or
 * percent sizes read the widget's other run or its parent's run.
 */
package unnamed;

public abstract class WidgetRun implements Dependency {

    /**
     * Returned by isResolved. It is separate from the resolved flags on the dimension and position
     * nodes, which the resolution code checks instead.
     */
    public boolean resolved;

    /**
     * The DimensionDependency node for this widget dimension
     */
    public DimensionDependency dimension;

    /**
     * The start node of the widget
     */
    public DependencyNode start;

    /**
     * Value of the dimension behaviour
     */
    public ConstraintWidget.DimensionBehaviour dimensionBehaviour;

    /**
     * The resolution state
     */
    public ResolutionState resolutionState;

    /**
     * Set to 0 by the constructor; the orientation parameters in this class use 0 for horizontal
     * and 1 for vertical.
     */
    public int orientation;

    /**
     * Selects how a match-constraint dimension is resolved (0 to 3)
     */
    public int matchConstraintsType;

    public RunGroup parentRun;

    public ConstraintWidget widget;

    /**
     * The end node of the widget
     */
    public DependencyNode end;

    /**
     * Creates fresh start, end and dimension nodes owned by this run. dimensionBehaviour stays
     * null and matchConstraintsType stays 0 until they are set, so resolveCenter skips
     * match-constraint sizing until then.
     */
    public WidgetRun(ConstraintWidget widget) {
        this.dimension = new DimensionDependency(this);
        this.orientation = 0;
        this.resolved = false;
        this.start = new DependencyNode(this);
        this.end = new DependencyNode(this);
        this.resolutionState = ResolutionState.NONE;
        this.widget = widget;
    }

    public enum ResolutionState {
        NONE,
        START,
        END,
        CENTER
    }

    /**
     * Widens the dimension's value to long; an unresolved dimension reports 0 whatever value it
     * holds.
     */
    public long getDimensionValue() {
        if (this.dimension.resolved) {
            return (long) this.dimension.value;
        }
        return 0;
    }

    public boolean isResolved() {
        return resolved;
    }

    /**
     * These hooks and update do nothing in this class; subclasses may override them.
     */
    public void dependencyAdded(Dependency dependency) {
    }

    public void dependencyRemoved(Dependency dependency) {
    }

    /**
     * Links the two nodes both ways: start lists target among the nodes it drives, and target
     * lists start among its dependencies. The offset replaces start's previous margin, so a node
     * keeps a single margin however many targets it gets.
     */
    public final void connect(DependencyNode start, DependencyNode target, int offset) {
        start.targets.add(target);
        start.margin = offset;
        target.dependencies.add(start);
    }

    /**
     * Variant that stores offset as marginFactor and the passed dimension as marginDependency.
     * start is added to that dimension's dependencies, and this run's own dimension node joins
     * start's targets.
     */
    public final void connectWithDimension(DependencyNode start, DependencyNode target, int offset, DimensionDependency dimension) {
        start.targets.add(target);
        start.targets.add(this.dimension);
        start.marginFactor = offset;
        start.marginDependency = dimension;
        target.dependencies.add(start);
        dimension.dependencies.add(start);
    }

    @Override
    public void update(Dependency dependency) {
    }

    /**
     * Subclass steps for the node graph: resetting it, building it, applying constraints, and
     * reporting whether this run handles the widget.
     */
    public abstract void resetDependencies();

    public abstract void buildDependencies();

    public abstract void applyConstraints();

    public abstract boolean isSupported();

    /**
     * The second parameter is the orientation: 0 uses the widget's width limits and other values
     * use its height limits. A positive maximum caps x; with no positive maximum, x is raised to
     * the minimum. Example: x 50, min 80 and max 0 give 80; x 120 and max 100 give 100.
     */
    public final int resolveDimension(int x, int max) {
        if (max == 0) {
            int dimensionBehaviour = this.widget.matchConstraintMaxWidth;
            int maxDim = Math.max(this.widget.matchConstraintMinWidth, x);
            if (dimensionBehaviour > 0) {
                maxDim = Math.min(dimensionBehaviour, x);
            }
            if (maxDim != x) {
                x = maxDim;
            }
            return x;
        } else {
            int minDim = this.widget.matchConstraintMaxHeight;
            int maxDim = Math.max(this.widget.matchConstraintMinHeight, x);
            if (minDim > 0) {
                maxDim = Math.min(minDim, x);
            }
            if (maxDim != x) {
                x = maxDim;
            }
            return x;
        }
    }

    /**
     * Picks the node from the target's type alone. LEFT and RIGHT give the target widget's
     * horizontal start and end, TOP and BOTTOM give its vertical start and end, and BASELINE gives
     * its vertical baseline node. An anchor without a target, or a target of any other type, gives
     * null.
     */
    public final DependencyNode getTargetNode(ConstraintAnchor anchor) {
        ConstraintAnchor target = anchor.target;
        if (target == null) {
            return null;
        }
        ConstraintWidget targetWidget = target.owner;
        ConstraintAnchor.AnchorType type = target.type;
        WidgetRun targetRun;
        DependencyNode node = null;
        switch (type) {
            case LEFT:
                targetRun = targetWidget.horizontalRun;
                node = targetRun.start;
                break;
            case RIGHT:
                targetRun = targetWidget.horizontalRun;
                node = targetRun.end;
                break;
            case TOP:
                targetRun = targetWidget.verticalRun;
                node = targetRun.start;
                break;
            case BASELINE:
                node = targetWidget.verticalRun.baseline;
                break;
            case BOTTOM:
                targetRun = targetWidget.verticalRun;
                node = targetRun.end;
                break;
        }
        return node;
    }

    /**
     * Unlike getTargetNode, the orientation argument picks the target widget's run, and the type
     * only chooses start (LEFT or TOP) or end (RIGHT or BOTTOM). Other types, BASELINE included,
     * give null, as does an anchor with no target.
     */
    public final DependencyNode getTargetNodeForAnchor(ConstraintAnchor anchor, int orientation) {
        ConstraintAnchor target = anchor.target;
        if (target == null) {
            return null;
        }

        ConstraintWidget targetWidget = target.owner;
        // Target is HORIZONTAL:
        WidgetRun targetRun;
        if (orientation == 0) targetRun = targetWidget.horizontalRun;
        // Target is VERTICAL:
        else targetRun = targetWidget.verticalRun;
        DependencyNode node = null;

        ConstraintAnchor.AnchorType type = target.type;
        switch (type) {
            case LEFT:
            case TOP:
                node = targetRun.start;
                break;
            case RIGHT:
            case BOTTOM:
                node = targetRun.end;
                break;
        }
        return node;
    }

    /**
     * This method resolves the start and end DependencyNode that depends on another WidgetRun
     */
    public void resolveCenter(Dependency dependency, ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, int orientation) {
        // Both anchors must target a type that getTargetNode maps, because the returned nodes are
        // dereferenced below without a null check.
        DependencyNode start = getTargetNode(startAnchor);
        DependencyNode end = getTargetNode(endAnchor);

        // Nothing is resolved until both target nodes have positions.
        if (start.resolved && end.resolved) {
            int startOffset = startAnchor.getMargin();
            int endOffset = endAnchor.getMargin();
            int startPos = start.value + startOffset;
            int endPos = end.value - endOffset;
            // distance is the free space between the margins. Example: targets at 0 and 200 with
            // margins of 10 each give startPos 10, endPos 190 and distance 180.
            int distance = endPos - startPos;
            if (!this.dimension.resolved && this.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                // we may need to update our match constraint dimension here
                resolveMatchConstraint(orientation, distance);
            }
            if (this.dimension.resolved) {
                // When the size exactly fills the free space, the margins alone fix both edges.
                if (this.dimension.value == distance) {
                    // all good
                    this.start.resolve(startPos);
                    this.end.resolve(endPos);
                } else {
                    // need to compute the bias
                    float bias = orientation == 0 ? this.widget.getHorizontalBiasPercent() : this.widget.getVerticalBiasPercent();
                    // Both anchors target the same node, as when a widget is centred on one edge.
                    // The margins are dropped and bias 0.5 centres the widget on that node: a node
                    // at 100 with size 40 gives start 80 and end 120.
                    if (start == end) {
                        startPos = start.value;
                        endPos = end.value;
                        bias = 0.5f;
                    }
                    // The bias splits the leftover space (endPos minus startPos minus size), and
                    // the added 0.5 rounds to the nearest whole value for non-negative results.
                    // Example: startPos 10, endPos 190, size 100 and bias 0.5 give start 50.
                    this.start.resolve((int) (startPos + 0.5f + (endPos - startPos - this.dimension.value) * bias));
                    // End is derived from the new start, so the placed size equals the dimension
                    // whether the free space is smaller or larger.
                    this.end.resolve(this.start.value + this.dimension.value);
                }
            }
        }
    }

    /**
     * Computes the match constraint dimension
     */
    public final void resolveMatchConstraint(int orientation, int padding) {
        // The free distance arrives as padding. Types outside 0 to 3 leave the dimension
        // unresolved. So do cases 2 and 3 while the run they read from is unresolved or, for case
        // 2, while the widget has no parent.
        switch (this.matchConstraintsType) {
            case 0: {
                int dim = resolveDimension(padding, orientation);
                this.dimension.resolve(dim);
                break;
            }
            case 1: {
                // Wrap size clamped to the limits, but never more than the free distance: a wrap
                // of 150 with distance 120 gives 120.
                int dim = resolveDimension(this.dimension.wrapValue, orientation);
                int resolved = Math.min(dim, padding);
                this.dimension.resolve(resolved);
                break;
            }
            case 2: {
                ConstraintWidget parent = this.widget.getParent();
                if (parent != null) {
                    WidgetRun parentRun = orientation == 0 ? parent.horizontalRun : parent.verticalRun;
                    if (parentRun.dimension.resolved) {
                        ConstraintWidget dimRatio = this.widget;
                        float ratio = orientation == 0 ? dimRatio.matchConstraintPercentWidth : dimRatio.matchConstraintPercentHeight;
                        // Percent of the parent's resolved size, rounded and then clamped: parent
                        // 300 at 0.5 gives 150.
                        int resolved = (int) (parentRun.dimension.value * ratio + 0.5f);
                        int dim = resolveDimension(resolved, orientation);
                        this.dimension.resolve(dim);
                    }
                }
                break;
            }
            case 3: {
                // Ratio sizing needs the other orientation to supply a known side, so it is
                // skipped when both runs are match-constraint of type 3.
                if (this.widget.horizontalRun.dimensionBehaviour != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        || this.widget.horizontalRun.matchConstraintsType != 3
                        || this.widget.verticalRun.dimensionBehaviour != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        || this.widget.verticalRun.matchConstraintsType != 3) {
                    WidgetRun run = orientation == 0 ? this.widget.verticalRun : this.widget.horizontalRun;
                    if (run.dimension.resolved) {
                        float ratio = this.widget.getDimensionRatio();
                        int value = -1;
                        // Height is width divided by the ratio and width is height times the
                        // ratio, rounded: ratio 2 with a known side of 100 gives 50 vertically or
                        // 200 horizontally.
                        if (orientation == 1) {
                            value = (int) (run.dimension.value / ratio + 0.5f);
                        } else {
                            value = (int) (ratio * run.dimension.value + 0.5f);
                        }
                        this.dimension.resolve(value);
                    }
                }
                break;
            }
        }
    }
}
