// Stand-in for the ClassifyView library (com.anarchy.classify), which Maven Central does not serve: only the members the app calls, written from its callers.
package com.anarchy.classify;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.FolderSelectionHost;
import unnamed.FolderToolbar;
import unnamed.Session;

/**
 * A grid of groups (the main list) whose groups open as a dialog with a grid of their items (the
 * sub list). A long press drags a cell: over the edge of another cell it moves there, held over
 * the middle of another cell it is merged into it on release, and an item dragged out of the
 * group dialog goes back to the main grid. Everything is reported to the adapter's reader (main
 * list) and writer (sub list).
 */
public class ClassifyView extends FrameLayout {
    private final RecyclerView mainList;
    private FolderSelectionHost reader;
    private FolderToolbar writer;
    private int subSpanCount = 3;
    private Dialog subDialog;
    private RecyclerView subList;

    private RecyclerView dragList;
    private RecyclerView.ViewHolder dragHolder;
    private int dragPosition = -1;
    private int mergeTarget = -1;
    private float grabX;
    private float grabY;

    public ClassifyView(Context context) {
        this(context, null);
    }

    public ClassifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainList = new RecyclerView(context);
        mainList.setLayoutManager(new GridLayoutManager(context, 3));
        addView(mainList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listen(mainList);
    }

    public void setAdapter(Session adapter) {
        reader = adapter.getReader();
        writer = adapter.getWriter();
        mainList.setAdapter(reader);
    }

    public void setMainSpanCount(int spanCount) {
        ((GridLayoutManager) mainList.getLayoutManager()).setSpanCount(spanCount);
    }

    public void setSubSpanCount(int spanCount) {
        subSpanCount = spanCount;
        if (subList != null) {
            ((GridLayoutManager) subList.getLayoutManager()).setSpanCount(spanCount);
        }
    }

    /** The header of the group dialog; the sub list goes below it. */
    public View getSubContent() {
        return new FrameLayout(getContext());
    }

    public Dialog createSubDialog() {
        return new Dialog(getContext());
    }

    private void listen(RecyclerView list) {
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> onCellClick(list, v));
                view.setOnLongClickListener(v -> onCellLongClick(list, v));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        list.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (dragHolder == null || rv != dragList) {
                    return false;
                }
                onDragEvent(e);
                return true;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                onDragEvent(e);
            }
        });
    }

    private void onCellClick(RecyclerView list, View cell) {
        int position = list.getChildAdapterPosition(cell);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (list == subList) {
            writer.onItemClick(list, position, cell);
        } else if (reader.onGroupLongPress(position, cell)) {
            openGroup(position);
        } else {
            reader.onGroupClick(list, position, cell);
        }
    }

    private boolean onCellLongClick(RecyclerView list, View cell) {
        int position = list.getChildAdapterPosition(cell);
        if (position == RecyclerView.NO_POSITION || dragHolder != null) {
            return false;
        }
        if (list == mainList && !reader.canDragGroup(position, cell)) {
            return false;
        }
        dragList = list;
        dragHolder = list.getChildViewHolder(cell);
        dragPosition = position;
        mergeTarget = -1;
        grabX = cell.getWidth() / 2f;
        grabY = cell.getHeight() / 2f;
        cell.setTranslationZ(8 * getResources().getDisplayMetrics().density);
        ViewParent parent = list.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (list == mainList) {
            reader.setFocus(position);
            reader.onBindGroupStart(dragHolder, position);
        } else {
            writer.onBindItemStart(dragHolder, position);
        }
        return true;
    }

    /** Opens the dialog of the group at position with the group's items. */
    private void openGroup(int position) {
        if (subList != null) {
            subList.setAdapter(null);
        }
        writer.setPosition(position);
        subDialog = createSubDialog();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(getSubContent(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        subList = new RecyclerView(getContext());
        subList.setLayoutManager(new GridLayoutManager(getContext(), subSpanCount));
        subList.setAdapter(writer);
        content.addView(subList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        listen(subList);
        subDialog.setContentView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        writer.onDialogBind(subDialog, position);
        writer.onDialogItem(subDialog, position);
        writer.refresh();
        subDialog.show();
    }

    private void onDragEvent(MotionEvent e) {
        if (dragHolder == null) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onDragMove(e.getX(), e.getY());
                break;
            case MotionEvent.ACTION_UP:
                endDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(false);
                break;
            default:
                break;
        }
    }

    private void onDragMove(float x, float y) {
        View dragged = dragHolder.itemView;
        dragged.setTranslationX(x - grabX - dragged.getLeft());
        dragged.setTranslationY(y - grabY - dragged.getTop());
        if (dragList == subList) {
            if (x < 0 || y < 0 || x > subList.getWidth() || y > subList.getHeight()) {
                leaveGroup();
                return;
            }
        }
        View target = null;
        for (int i = 0; i < dragList.getChildCount(); i++) {
            View child = dragList.getChildAt(i);
            if (child != dragged && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                target = child;
                break;
            }
        }
        int targetPosition = target == null ? RecyclerView.NO_POSITION : dragList.getChildAdapterPosition(target);
        if (targetPosition == RecyclerView.NO_POSITION) {
            cancelMerge();
            return;
        }
        if (dragList == subList) {
            if (writer.moveItem(dragPosition, targetPosition)) {
                dragPosition = targetPosition;
            }
            return;
        }
        // The middle half of the target merges, its edges move.
        float dx = Math.abs(x - (target.getLeft() + target.getRight()) / 2f) / target.getWidth();
        float dy = Math.abs(y - (target.getTop() + target.getBottom()) / 2f) / target.getHeight();
        RecyclerView.ViewHolder targetHolder = dragList.getChildViewHolder(target);
        if (dx < 0.25f && dy < 0.25f && reader.canSwipeGroup(dragPosition, targetPosition)) {
            if (mergeTarget != targetPosition) {
                cancelMerge();
                mergeTarget = targetPosition;
                reader.onDragStart(dragHolder, targetHolder, dragPosition, targetPosition);
            }
            int progress = (int) (100 * (1 - 4 * Math.max(dx, dy)));
            reader.onDragProgress(dragHolder, targetHolder, dragPosition, targetPosition, progress);
        } else {
            cancelMerge();
            if (dx >= 0.25f || dy >= 0.25f) {
                if (reader.moveGroup(dragPosition, targetPosition)) {
                    dragPosition = targetPosition;
                    reader.setFocus(targetPosition);
                }
            }
        }
    }

    private void cancelMerge() {
        if (mergeTarget == -1) {
            return;
        }
        RecyclerView.ViewHolder targetHolder = mainList.findViewHolderForAdapterPosition(mergeTarget);
        if (targetHolder != null) {
            reader.onDragEnd(dragHolder, targetHolder, dragPosition, mergeTarget);
        }
        mergeTarget = -1;
    }

    /** The dragged item left the group dialog: it goes back to the main grid. */
    private void leaveGroup() {
        RecyclerView.ViewHolder holder = dragHolder;
        int position = dragPosition;
        resetDragged();
        writer.onBindItemEnd(holder, position);
        int newPosition = reader.moveGroupChild(position, writer);
        if (subDialog != null) {
            subDialog.dismiss();
        }
        reader.notifyDataSetChanged();
        mainList.scrollToPosition(Math.max(newPosition, 0));
    }

    private void endDrag(boolean drop) {
        if (dragHolder == null) {
            return;
        }
        RecyclerView.ViewHolder holder = dragHolder;
        int position = dragPosition;
        RecyclerView list = dragList;
        if (list == mainList && drop && mergeTarget != -1) {
            RecyclerView.ViewHolder targetHolder = mainList.findViewHolderForAdapterPosition(mergeTarget);
            int target = mergeTarget;
            mergeTarget = -1;
            resetDragged();
            if (targetHolder != null) {
                reader.onDragDrop(holder, targetHolder, position, target);
            }
            reader.onBindGroupEnd(holder, position);
            reader.notifyDataSetChanged();
            return;
        }
        cancelMerge();
        resetDragged();
        if (list == mainList) {
            reader.onBindGroupEnd(holder, position);
        } else {
            writer.onBindItemEnd(holder, position);
        }
    }

    private void resetDragged() {
        View dragged = dragHolder.itemView;
        dragged.setTranslationX(0);
        dragged.setTranslationY(0);
        dragged.setTranslationZ(0);
        dragHolder = null;
        dragList = null;
        dragPosition = -1;
    }
}
