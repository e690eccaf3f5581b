/*
 * A generic dependency graph that maps each node to a list of its outgoing edges and orders the
 * nodes so that every node comes after all nodes it has edges to. Nodes must be registered with
 * addNode before addEdge may link them. Edge lists are created on the first edge and recycled
 * through a small pool when the graph is cleared. topologicalSort walks every key depth-first
 * through depthFirstVisit, sharing the sortResult and visited fields, and throws when it meets a
 * cycle.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DirectedAcyclicGraph<T> {
    /**
     * Holds cleared edge lists for reuse; it keeps at most 10, and a list released while it is
     * full is dropped.
     */
    public final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<>(10);
    /**
     * A node with no outgoing edges maps to null rather than to an empty list, so readers must
     * check for null.
     */
    public final SimpleArrayMap<T, ArrayList<T>> graph = new SimpleArrayMap<>();
    /**
     * Reused by every topologicalSort call, so a caller that keeps the returned list sees it
     * cleared and refilled by the next sort.
     */
    public final ArrayList<T> sortResult = new ArrayList<>();
    /**
     * Holds only the nodes on the current recursion path of depthFirstVisit, which lets it tell a
     * cycle apart from a node reached twice by different paths.
     */
    public final HashSet<T> visited = new HashSet<>();
    /**
     * Edges are not deduplicated: adding the same pair twice stores the target twice.
     */
    public void addEdge(@NonNull T node, @NonNull T edge) {
        if (!graph.containsKey(node) || !graph.containsKey(edge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }
        ArrayList<T> outgoingEdges = graph.get(node);
        if (outgoingEdges == null) {
            outgoingEdges = obtainEdgeList();
            graph.put(node, outgoingEdges);
        }
        outgoingEdges.add(edge);
    }
    public void addNode(@NonNull T node) {
        if (!graph.containsKey(node)) {
            graph.put(node, null);
        }
    }
    public void clear() {
        final int size = graph.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = graph.valueAt(i);
            if (edges != null) {
                returnToPool(edges);
            }
        }
        graph.clear();
    }
    public boolean contains(@NonNull T node) {
        return graph.containsKey(node);
    }
    /**
     * Post-order walk: a node is appended only after all its targets are, so for edges A to B and
     * B to C the result is C, B, A. A node already in sortResult is skipped, while a node still in
     * visited is on the current path and means a cycle.
     */
    public final void depthFirstVisit(T node, ArrayList<T> sortResult, HashSet<T> visited) {
        if (sortResult.contains(node)) {

            return;
        }
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        final ArrayList<T> outgoingEdges = graph.get(node);
        if (outgoingEdges != null) {
            for (int i = 0, size = outgoingEdges.size(); i < size; i++) {
                depthFirstVisit(outgoingEdges.get(i), sortResult, visited);
            }
        }
        visited.remove(node);
        sortResult.add(node);
    }
    @NonNull
    public final ArrayList<T> obtainEdgeList() {
        ArrayList<T> list = listPool.acquire();
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }
    /**
     * Returns the stored list itself, so changing it changes the graph; null for a node without
     * edges or not in the graph.
     */
    @Nullable
    public List getEdges(@NonNull T node) {
        return graph.get(node);
    }
    /**
     * Scans every edge list and returns null rather than an empty list when nothing points at the
     * node.
     */
    @Nullable
    public List<T> getPredecessors(@NonNull T node) {
        final int size = graph.size();
        ArrayList<T> predecessors = null;
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = graph.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (predecessors == null) {
                    predecessors = new ArrayList<>();
                }
                predecessors.add(graph.keyAt(i));
            }
        }

        return predecessors;
    }
    @NonNull
    public ArrayList<T> topologicalSort() {
        sortResult.clear();
        visited.clear();
        for (int i = 0, size = graph.size(); i < size; i++) {
            T node = graph.keyAt(i);
            depthFirstVisit(node, sortResult, visited);
        }
        return sortResult;
    }
    /**
     * Same scan as getPredecessors, stopping at the first list that contains the node.
     */
    public boolean hasIncoming(@NonNull T node) {
        final int size = graph.size();
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = graph.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Cleared before release so a pooled list never carries old edges into its next owner.
     */
    public final void returnToPool(@NonNull ArrayList<T> list) {
        list.clear();
        listPool.release(list);
    }
}
