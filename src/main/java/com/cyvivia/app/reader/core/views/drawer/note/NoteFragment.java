/*
 * Shows the reader's notes as a vertical list in a drawer page, with a button that starts adding a
 * note, and routes row gestures to readListener. initViews binds the views and builds the list,
 * whose direction comes from novelConfig.isRevertNote. onViewReady passes the fragment to
 * readListener.notifyData and onViewDestroyed passes it to onDataRemoved, with notes arriving
 * through onPagesLoaded in between. toggleReverseLayout flips the stored direction, and
 * applyBackgroundColor and onSelected restyle the divider, button and empty text.
 */
package com.cyvivia.app.reader.core.views.drawer.note;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.drawer.DrawerFragment;
import com.cyvivia.app.widget.FlatButton;

import java.util.List;

import unnamed.BaseReaderFragment;
import unnamed.Bookmark;
import unnamed.ReaderColorUtils;
import unnamed.DividerBuilder;
import unnamed.IntCallback;
import unnamed.PagesCallback;
import unnamed.ReadNoteAdapter;
import unnamed.ThemeAware;

public class NoteFragment extends BaseReaderFragment implements IntCallback, PagesCallback, ThemeAware {

    @BindView(R.id.list_note)
    public RecyclerView listNote;
    @BindView(R.id.btn_add_note)
    public FlatButton btnAddNote;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.ll_empty)
    public View llEmpty;

    public ReadNoteAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_note;
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        listNote.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, novelConfig.isRevertNote()));
        listNote.setAdapter(adapter = new ReadNoteAdapter());
        // A plain tap gives only the note's id to readListener.setReadingTimer. The jump to the
        // note's chapter and offset is bound to the long press below.
        adapter.setListener((view1, chapter) -> {
            NoteFragment.this.onItemClick(view1, chapter);
        });
        adapter.setLongClickListener((view1, chapter) -> {
            NoteFragment.this.onItemLongClick(view1, chapter);
        });
        // Besides delete (by id) and the tap on the row (jump), each row has an edit action that
        // hands the whole note to the readListener, not just its id.
        adapter.setActionListener((view1, chapter) -> {
            NoteFragment.this.onItemAction(view1, chapter);
        });
    }

    private void onItemClick(View view, Bookmark bookmark) {
        readListener.setReadingTimer(bookmark.getId());
    }

    private void onItemLongClick(View view, Bookmark bookmark) {
        readListener.jumpToPosition(bookmark.getChapter(), bookmark.getOffset());
    }

    private void onItemAction(View view, Bookmark bookmark) {
        readListener.showEditNote(bookmark);
    }

    @Override
    public void onViewReady(View view, Bundle dialogConfig) {
        readListener.notifyData(this);
    }

    @Override
    public void onViewDestroyed() {
        readListener.onDataRemoved(this);
        // Detaching the adapter makes the RecyclerView stop observing it and recycle its rows as
        // the view goes away.
        listNote.setAdapter(null);
    }

    /**
     * Reached through the binding's debounced click on btn_add_note. It only calls
     * readListener.searchSelection and creates no note here.
     */
    @OnClick(R.id.btn_add_note)
    public void onAddNote() {
        readListener.searchSelection();
    }

    /**
     * The saved order is flipped first and the manager is rebuilt from it. Reversed, the last note
     * is drawn at the top, so 5 notes scroll to index 4; otherwise the list scrolls to index 0.
     */
    public void toggleReverseLayout() {
        novelConfig.setRevertNote(!novelConfig.isRevertNote());
        listNote.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, novelConfig.isRevertNote()));
        if (novelConfig.isRevertNote()) {
            listNote.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            listNote.scrollToPosition(0);
        }
        // The sort icon is refreshed only when the parent is a DrawerFragment.
        if (getParentFragment() instanceof DrawerFragment) {
            ((DrawerFragment) getParentFragment()).refreshSortIcon();
        }
    }

    @Override
    public void onPagesLoaded(List<Bookmark> pages) {
        adapter.setItems(pages);
        // A null list and an empty list both show the empty view; the adapter gets the list as
        // received either way.
        if (pages == null || pages.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyBackgroundColor(int color) {
        // removeItemDecorationAt(0) is only reached when the list holds at least one item decoration.
        if (listNote.getItemDecorationCount() > 0) {
            listNote.removeItemDecorationAt(0);
        }
        // The button's text takes the background color itself, while onSelected sets the button's
        // flat color.
        btnAddNote.setTextColor(color);
        // The earlier divider was removed above, so repeated calls keep a single divider rather
        // than stacking them.
        DividerBuilder.SimpleRecyclerDividerBuilder builder = new DividerBuilder.SimpleRecyclerDividerBuilder(requireContext());
        builder.color(ReaderColorUtils.withAlpha(color, 0.1));
        builder.sizeRes(R.dimen.one_dp);
        listNote.addItemDecoration(builder.build());
    }

    @Override
    public void onSelected(int color) {
        tvEmpty.setTextColor(color);
        adapter.notifyDataSetChanged();
        btnAddNote.setFlatColor(color);
    }
}
