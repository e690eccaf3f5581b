/*
 * Shows the chapters of one book in a dialog and lets the user either close it or start a
 * download. newInstance stores the book id under "book.id", and createPresenter reads it back to
 * build an ExportChaptersPresenter. onViewCreated sets up the list and then asks that presenter to
 * refresh, and the records arrive through showChapters. The download button hands control back to
 * the parent ExportFragment.
 */
package com.cyvivia.app.ui.export;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;

import java.util.List;

import unnamed.BaseDialogFragment;
import unnamed.ChapterRecord;
import unnamed.DividerBuilder;
import unnamed.ExportChaptersPresenter;
import unnamed.RefreshContract;
import unnamed.RefreshPresenter;
import unnamed.ThemeUtils;

public final class ChapterListDialogFragment
      extends BaseDialogFragment<RefreshContract>
      implements RefreshPresenter {

   @BindView(R.id.list_chapter)
   public RecyclerView listChapter;

   public ChapterListAdapter adapter;

   /**
    * Create the dialog through this factory. createPresenter reads "book.id" from the arguments
    * and has no other source for the id.
    */
   public static ChapterListDialogFragment newInstance(String bookId) {
      Bundle args = new Bundle();
      args.putString("book.id", bookId);
      ChapterListDialogFragment fragment = new ChapterListDialogFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public int getLayoutRes() {
      return R.layout.fragment_chapter_list_dialog;
   }

   @Override
   public RefreshContract createPresenter() {
      Bundle args = getArguments();

      String bookId = args.getString("book.id");
      return new ExportChaptersPresenter(bookId);
   }

   @Override
   public void onViewCreated(@NonNull View view,
                             @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      listChapter.setLayoutManager(new LinearLayoutManager(getContext()));
      // The adapter field is assigned before refreshView runs, so showChapters always has an
      // adapter to fill.
      listChapter.setAdapter(adapter = new ChapterListAdapter());
      listChapter.addItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(getContext())
            .color(ThemeUtils.getColorAttr(R.attr.colorDivider))
            .sizeRes(R.dimen.one_dp)
            .build());
      presenter.refreshView();
   }

   @OnClick(R.id.iv_close)
   public void onClose() {
      dismiss();
   }

   /**
    * Closes the dialog first, then asks the parent to check downloads. If the dialog was shown
    * from a fragment other than ExportFragment, or from no fragment, it only closes.
    */
   @OnClick(R.id.iv_download)
   public void onDownload() {
      dismiss();
      if (getParentFragment() instanceof ExportFragment) {
         ExportFragment exportFragment = (ExportFragment) getParentFragment();
         exportFragment.triggerDownload();
      }
   }

   // Implement view.

   @Override
   public void showChapters(List<ChapterRecord> chapters) {
      adapter.setItems(chapters);
   }
}
