/*
 * A FrameLayout overlay on a parent ViewGroup that holds ghost views, ordered to match the drawing
 * order of the views they stand for. The constructor records the holder in the parent's tag and in
 * GhostRegistry, and getHolder reads it back from that tag. addGhost builds the new ghost's
 * ancestor chain, binary-searches the existing children by comparing chains, and inserts at the
 * index found. When the last ghost leaves, the holder unregisters and becomes detached, after
 * which reattach and adding views throw.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")

public class GhostViewHolder extends FrameLayout {

    @NonNull
    public ViewGroup parent;
    public boolean attached;

    public GhostViewHolder(ViewGroup parent) {
        super(parent.getContext());
        // Clipping is off so ghosts can draw outside this layout's own bounds.
        this.setClipChildren(false);
        this.parent = parent;
        this.parent.setTag(TransitionIds.ghost_view_holder, this);
        GhostRegistry.forGroup(this.parent).add(this);
        this.attached = true;
    }

    public static GhostViewHolder getHolder(@NonNull ViewGroup viewGroup) {
        return (GhostViewHolder) viewGroup.getTag(TransitionIds.ghost_view_holder);
    }
    
    public void reattach() {
        if (!attached) {
            throw new IllegalStateException("This GhostViewHolder is detached!");
        }
        GhostRegistry.forGroup(parent).remove(this);
        GhostRegistry.forGroup(parent).add(this);
    }

    @Override
    public void onViewAdded(View child) {
        if (!attached) {
            throw new IllegalStateException("This GhostViewHolder is detached!");
        }
        super.onViewAdded(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // The removed child may still be counted when this runs, so either one remaining child
        // that is this child or no children at all means the last ghost is leaving.
        if (getChildCount() == 1 && getChildAt(0) == child || getChildCount() == 0) {
            parent.setTag(TransitionIds.ghost_view_holder, null);
            GhostRegistry.forGroup(parent).remove(this);
            this.attached = false;
        }
    }

    public static void collectParentsInto(View start, ArrayList<View> collected) {
        // Recurses before adding, so the list runs from the topmost ViewGroup ancestor down to
        // start; for example, root > A > B gives [root, A, B].
        ViewParent parent = start.getParent();
        if (parent instanceof ViewGroup) {
            collectParentsInto((View) parent, collected);
        }
        collected.add(start);
    }

    public static boolean isAboveInZOrder(View child1, View child2) {
        ViewGroup container = (ViewGroup) child1.getParent();
        int childCount = container.getChildCount();
        // First check view properties before children ordering
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && child1.getZ() != child2.getZ()) {
            return child1.getZ() > child2.getZ();
        }
        // Check children ordering otherwise
        for (int i = 0; i < childCount; i++) {
            // Children are visited in drawing order as GhostRegistry.getChildIndex maps it;
            // whichever view appears first is drawn first, so child1 is above only when child2 is
            // met before it.
            View child = container.getChildAt(GhostRegistry.getChildIndex(container, i));
            if (child == child1) {
                return false;
            }
            if (child == child2) {
                return true;
            }
        }
        return true;
    }
    
    public static boolean isSameHierarchyPrefix(ArrayList<View> viewHierarchy1,
                                         ArrayList<View> viewHierarchy2) {
        // An empty chain or chains with different roots count as "place after", which moves the
        // search right.
        if (viewHierarchy1.isEmpty() || viewHierarchy2.isEmpty()
                || viewHierarchy1.get(0) != viewHierarchy2.get(0)) {
            return true;
        }

        int minDepth = Math.min(viewHierarchy1.size(), viewHierarchy2.size());
        // Index 0 is the shared root, so comparison starts at 1 and the first differing pair is
        // ordered by isAboveInZOrder.
        for (int i = 1; i < minDepth; i++) {
            View a = viewHierarchy1.get(i);
            View b = viewHierarchy2.get(i);
            if (a != b) {
                return isAboveInZOrder(a, b);
            }
        }
        // When one chain is a prefix of the other, this gives true only if the existing ghost's
        // chain is no longer than the shared part.
        return viewHierarchy2.size() == minDepth;
    }
    
    public void addGhost(GhostView ghostView) {
        final ArrayList<View> viewHierarchy = new ArrayList<>();
        collectParentsInto(ghostView.view, viewHierarchy);
        int insertAt = findInsertIndex(viewHierarchy);
        // An index past the last child means the ghost is appended.
        if (insertAt < 0 || insertAt >= getChildCount()) {
            addView(ghostView);
        } else {
            addView(ghostView, insertAt);
        }
    }
    
    // Binary search over the existing ghosts for the insertion index
    public final int findInsertIndex(ArrayList<View> newGhostHierarchy) {
        ArrayList<View> ghostHierarchy = new ArrayList<>();
        int start = 0;
        int end = getChildCount() - 1;
        while (start <= end) {
            int mid = (start + end) / 2;
            View midView = getChildAt(mid);
            collectParentsInto(((GhostView) midView).view, ghostHierarchy);
            // A true result moves start right, so start ends at the first ghost the new one must
            // precede; ghostHierarchy is reused and cleared each round.
            if (isSameHierarchyPrefix(newGhostHierarchy, ghostHierarchy)) {
                start = mid + 1;
            } else {
                end = mid - 1;
            }
            ghostHierarchy.clear();
        }
        return start;
    }
}
