/*
 * Shows and edits one book's details in a dialog anchored to the bottom of the screen, as the view
 * half of an MVP pair. The book id given to newInstance is stored in the arguments, and
 * createPresenter passes it to BookDetailPresenterImpl. onViewCreated asks the presenter to load
 * the book, and the result comes back through showBook, which fills the fields and decides which
 * action rows are visible. Taps on the bound rows call presenter methods, and BookDetailView
 * callbacks such as showAddBook, showDownloadDialog or showExport open follow-up dialogs, toasts
 * or screens. The only state kept here is coverUri, which the image picker sets and onDone sends
 * to saveBook together with the edited name, author and follow flag.
 */
package com.cyvivia.app.ui.home.detail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.download.DownloadService;
import com.cyvivia.app.ui.community.share.ShareBookFragment;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.dialog.AddBookDialog;
import com.cyvivia.app.ui.dialog.DownloadBookDialog;
import com.cyvivia.app.ui.export.ExportFragment;
import com.cyvivia.app.ui.home.tag.TagListDialog;
import com.cyvivia.app.ui.migration.BookMigrationFragment;
import com.cyvivia.app.widget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;
import unnamed.BaseMvpDialogFragment;
import unnamed.BookCover;
import unnamed.BookDetailPresenter;
import unnamed.BookDetailPresenterImpl;
import unnamed.BookDetailView;
import unnamed.BookEntity;
import unnamed.DisplayUtils;
import unnamed.DownloadLimitDialog2;
import unnamed.DrawableUtils;
import unnamed.FragmentNavigator;
import unnamed.ImageLoader;
import unnamed.ImagePicker;
import unnamed.KeyboardUtils;
import unnamed.PremiumHintDialog;
import unnamed.ShelfItem;
import unnamed.ShortcutHelper;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * The bound fields are assigned by BookDetailDialogFragment_ViewBinding and set back to null by
 * its unbind, so they are only usable while the view is bound.
 */
public final class BookDetailDialogFragment extends BaseMvpDialogFragment<BookDetailPresenter> implements BookDetailView {

    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    @BindView(R.id.ed_name)
    public EditText edName;
    @BindView(R.id.ed_author)
    public EditText edAuthor;

    /**
     * The follow checkbox is only read in onDone; tapping its row just toggles it locally.
     */
    @BindView(R.id.cb_follow)
    public SmoothCheckBox cbFollow;
    @BindView(R.id.ll_info)
    public View llInfo;
    /**
     * The export row's visibility depends on the book location, and tapping it is also gated on
     * premium status in onExport.
     */
    @BindView(R.id.ll_export)
    public View exportView;
    @BindView(R.id.ll_add_book)
    public View addBookView;
    @BindView(R.id.ll_archive)
    public View addArchiveView;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.ll_follow)
    public View llFollow;
    /**
     * Bound to ll_check; tapping it calls onDownload, which asks the presenter to check the
     * download.
     */
    @BindView(R.id.ll_check)
    public View llDownload;
    /**
     * This badge is shown to non-premium users, and only for book types 1, 2 and 5, where showBook
     * sets it.
     */
    @BindView(R.id.iv_vip)
    public View ivVip;
    @BindView(R.id.iv_refresh)
    public ImageView ivRefresh;
    @BindView(R.id.ll_add_shortcut)
    public View llAddShortcut;
    @BindView(R.id.ll_delete)
    public View llDelete;
    @BindView(R.id.tv_source)
    public TextView tvSource;
    @BindView(R.id.tv_tags)
    public TextView tvTag;
    @BindView(R.id.ll_share)
    public View llShare;

    /**
     * Null until onActivityResult receives RESULT_OK, then passed to saveBook unchanged, so it
     * stays null when no image was picked.
     */
    public Uri coverUri;

    /**
     * The id is stored under the "id" key, which both createPresenter and onShare read back; with
     * the bare constructor, getArguments() would be null and those reads would fail.
     */
    public static BookDetailDialogFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        BookDetailDialogFragment f = new BookDetailDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 = dialog without title
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_detail_dialog;
    }

    @Override
    public BookDetailPresenter createPresenter() {
        return new BookDetailPresenterImpl(getArguments().getString("id"));
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metric = getResources().getDisplayMetrics();
            // Caps the width at 360dp but never beyond the screen: if dpToPx(360) is 1080px, a
            // 1440px-wide screen gets a 1080px dialog and a 720px screen gets 720px.
            int width = Math.min(DisplayUtils.dpToPx(360), metric.widthPixels);

            int height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shortcut row is hidden when the launcher cannot pin shortcuts, so onAddShortcut is
        // only reachable where pinning is supported.
        llAddShortcut.setVisibility(ShortcutManagerCompat.isRequestPinShortcutSupported(requireContext()) ? View.VISIBLE : View.GONE);
        // The loaded book arrives later through showBook; the card backgrounds below do not depend
        // on it.
        presenter.loadBook();
        applyCardBackground(llInfo);
        applyCardBackground(addBookView);
        applyCardBackground(llDownload);
        applyCardBackground(llAddShortcut);
        applyCardBackground(exportView);
        applyCardBackground(addArchiveView);
        applyCardBackground(llDelete);
        applyCardBackground(llShare);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void showBook(@NonNull BookEntity book) {
        // When auto naming is on, the translated name and author are used, but an empty
        // translation falls back to the original value, so untranslated books still show their
        // name.
        boolean autoNameEnable = AppConfig.getInstance().isAutoNameEnabled();

        edAuthor.setText(autoNameEnable && !TextUtils.isEmpty(book.getAuthorTrans()) ? book.getAuthorTrans() : book.getAuthor());
        edName.setText(autoNameEnable && !TextUtils.isEmpty(book.getNameTrans()) ? book.getNameTrans() : book.getName());

        // Following is offered only when follow mode is not 0, the book supports updates and its
        // location is 1.
        boolean canFollow = AppConfig.getInstance().getFollowMode() != 0 && book.isSupportUpdate() && book.getBookLocation() == 1;
        llFollow.setVisibility(canFollow ? View.VISIBLE : View.GONE);
        cbFollow.setChecked(book.isFollowNewChap());

        // For book types 1, 2 and 5 the action rows are revealed; for other types these rows keep
        // whatever visibility they already have.
        if (book.getBookType() == 1 || book.getBookType() == 5 || book.getBookType() == 2) {
            llInfo.setVisibility(View.VISIBLE);
            llDownload.setVisibility(View.VISIBLE);
            exportView.setVisibility(UserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
            // The add row is hidden at location 1 and the archive row is hidden at location 3.
            addBookView.setVisibility(book.getBookLocation() == 1 ? View.GONE : View.VISIBLE);
            addArchiveView.setVisibility(book.getBookLocation() == 3 ? View.GONE : View.VISIBLE);
            exportView.setVisibility(book.getBookLocation() == 1 ? View.VISIBLE : View.GONE);
            ivVip.setVisibility(UserSession.getInstance().isPremium() ? View.GONE : View.VISIBLE);
            llShare.setVisibility(UserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        }

        ImageLoader.loadRoundedCover(
                requireContext(), new BookCover(book.getCover(), book.getName(), book.getBookId()),
                DisplayUtils.dpToPxInt(5), ivCover
        );

        // An empty or null last chapter hides both the status line and the source line.
        if (TextUtils.isEmpty(book.getLastChapter())) {
            tvStatus.setVisibility(View.GONE);
            tvSource.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvSource.setVisibility(View.VISIBLE);

            // The percent is multiplied by 100 before formatting, so a stored 0.42 is shown as 42
            // in the read_status text, which Html.fromHtml then renders.
            tvStatus.setText(Html.fromHtml(
                    getString(R.string.read_status,
                            book.getPercent() * 100,
                            book.getLastChapter(),
                            KeyboardUtils.formatTime(book.getTimestamp())
                    )));

            // Types 3 and 4 get no source line; other types show the source name in bold, followed
            // by a tappable migrate_source link that passes this book's id to open.
            if (book.getBookType() != 4 && book.getBookType() != 3) {
                tvSource.setVisibility(View.VISIBLE);

                SpannableStringBuilder spanTxt = new SpannableStringBuilder(Html.fromHtml(
                        getString(R.string.source) + ": <b>" + book.getBookSource() + "</b>"));
                spanTxt.append(", ");

                SpannableString spanString = new SpannableString(getString(R.string.migrate_source));
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        open(book.getBookId());
                    }
                }, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spanString.setSpan(new ForegroundColorSpan(ThemeUtils.resolveColor(R.attr.colorButtonPrimary)), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanTxt.append(spanString);
                tvSource.setText(spanTxt);
                // LinkMovementMethod lets the ClickableSpan receive taps; without it the link text
                // does not respond.
                tvSource.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tvSource.setVisibility(View.GONE);
            }
        }

        ivRefresh.setVisibility(book.getBookType() == 2 || book.getBookType() == 5 || book.getBookType() == 1 ? View.VISIBLE : View.GONE);

        // tagNames returns null when the book has no tags or no tag list is configured, and an
        // empty string when none of the ids match; both cases are shown as "none".
        String tagNames = tagNames(book.getTags());
        if(TextUtils.isEmpty(tagNames)) {
            tagNames = getString(R.string.none);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.tag));
        ssb.append(": ");

        SpannableString ds = new SpannableString(tagNames);
        ds.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The dialog receives the raw comma-separated tag ids, not the display names shown
                // in the text.
                showTagDialog(book.getTags());
            }
        }, 0, ds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ds.setSpan(new ForegroundColorSpan(ThemeUtils.resolveColor(R.attr.colorButtonPrimary)), 0, ds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ds);

        tvTag.setText(ssb);
        tvTag.setMovementMethod(LinkMovementMethod.getInstance());

        List<ShelfItem> tags = AppConfig.getInstance().getTags();
        // The tag line is hidden when no tags are defined, and the location check below hides it
        // at location 2 regardless of that.
        tvTag.setVisibility(tags == null || tags.isEmpty() ? View.GONE : View.VISIBLE);

        if(book.getBookLocation() == 2) {
            tvTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddBook(@NonNull BookEntity book) {
        // Unlike showBook, follow eligibility here does not look at the book location.
        boolean canFollow = AppConfig.getInstance().getFollowMode() != 0 && book.isSupportUpdate();

        final AddBookDialog dialog = new AddBookDialog(requireContext(), book.getName(), canFollow);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, v -> confirmAddBook(dialog, v));
        dialog.show();
    }

    /**
     * The confirmation and this detail dialog both close right after addBook is called, without
     * waiting for its outcome.
     */
    private void confirmAddBook(AddBookDialog dialog, View v) {
        presenter.addBook(dialog.isFollowChecked());
        dialog.dismiss();
        dismiss();
    }

    @Override
    public void showDownloadDialog(@NonNull String id) {
        final DownloadBookDialog dialog = new DownloadBookDialog(requireContext(), id);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, v -> confirmDownload(dialog, v));
        dialog.show();
    }

    /**
     * Only the confirmation closes here; this dialog stays open until onDownloadQueued dismisses
     * it.
     */
    private void confirmDownload(DownloadBookDialog dialog, View v) {
        presenter.download(dialog.isDownloadChecked());
        dialog.dismiss();
    }


    @Override
    public void showAddSuccess() {
        ToastUtils.success(requireContext(), R.string.add_download_success).show();
    }

    @Override
    public void showDownloadExists() {
        ToastUtils.error(requireContext(), R.string.book_download_exist).show();
    }

    /**
     * Starts the download service check before closing, using a context that is still attached at
     * this point.
     */
    @Override
    public void onDownloadQueued() {
        ToastUtils.success(requireContext(), R.string.add_download_success).show();
        DownloadService.startCheck(requireContext());
        dismiss();
    }

    @Override
    public void onCancelDownload(String bookId) {
        DownloadService.startCancel(requireContext(), bookId);
    }

    @Override
    public void showDownloadLimit() {
        new DownloadLimitDialog2(requireContext()).show();
    }

    /**
     * The export screen reads the id under "book.id", a different key from the "id" used in this
     * fragment's arguments.
     */
    @Override
    public void showExport(String bookId) {
        Bundle args = new Bundle();
        args.putString("book.id", bookId);

        FragmentNavigator.navigate(requireContext(), ExportFragment.class, args);
        dismiss();
    }

    /**
     * Storage permission is required before the picker opens. The result comes back through onActivityResult.
     */
    @OnClick(R.id.iv_cover)
    public void onChangeCover() {
        // Only onPermissionGranted is overridden, so a denied permission does nothing.
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        ImagePicker picker = ImagePicker.create(BookDetailDialogFragment.this);
                        picker.setMaxCount(2);
                        picker.setRequestCode(1002);
                        picker.start();
                    }
                })
                .check();
    }

    @OnClick(R.id.ll_export)
    public void onExport() {
        // Premium status is checked at tap time, in addition to the row's visibility rules in
        // showBook.
        if (UserSession.getInstance().isPremium()) {
            presenter.exportBook();
        } else {
            new PremiumHintDialog(requireContext()).show();
        }
    }

    @OnClick(R.id.ll_info)
    public void onInfo() {
        presenter.openInfo();
    }

    @OnClick(R.id.ll_archive)
    public void onAddArchive() {
        presenter.addToArchive();
    }

    @OnClick(R.id.ll_add_book)
    public void onAddBook() {
        presenter.prepareAddBook();
    }

    @OnClick(R.id.ll_add_shortcut)
    public void onAddShortcut() {
        presenter.requestShortcut();
    }

    @Override
    public void addShortcut(BookEntity book, Bitmap bitmap) {
        if (ShortcutHelper.addShortcut(requireContext(), book, bitmap)) {
            ToastUtils.successText(requireContext(), getString(R.string.shortcut_added, book.getName())).show();
        } else {
            ToastUtils.error(requireContext(), R.string.shortcut_add_failed).show();
        }
    }

    @Override
    public void removeShortcut(String bookId) {
        ShortcutHelper.removeShortcut(requireContext(), bookId);
    }

    @OnClick(R.id.ll_follow)
    public void onFollow() {
        // Toggling only changes the checkbox; the new value reaches the presenter when onDone
        // calls saveBook.
        cbFollow.toggle(true);
    }

    @OnClick(R.id.ll_delete)
    public void onDelete() {
        presenter.deleteBook();
    }

    @OnClick(R.id.ll_share)
    public void onShare() {
        // Shown through the child fragment manager, so the share dialog is tied to this fragment's
        // lifecycle.
        ShareBookFragment shareBookFragment = ShareBookFragment.newInstance(getArguments().getString("id"));
        shareBookFragment.show(getChildFragmentManager(), "");
    }

    @OnClick(R.id.btn_done)
    public void onDone() {
        // Sends the text exactly as typed, the picked cover or null, and the follow flag; this
        // method does not dismiss the dialog itself, and close() is the callback that does.
        presenter.saveBook(edName.getText().toString(), edAuthor.getText().toString(), coverUri, cbFollow.isChecked());
    }

    @OnClick(R.id.ll_check)
    public void onDownload() {
        presenter.checkDownload();
    }

    @OnClick(R.id.iv_refresh)
    public void onRefreshCover() {
        ToastUtils.info(requireContext(), R.string.refresh_cover).show();
        presenter.refreshCover();
    }

    public final void showTagDialog(String tags) {
        List<String> mTags = new ArrayList<>();
        // Null or empty tags give an empty preselection; for example, "3,7" becomes ["3", "7"].
        if(!TextUtils.isEmpty(tags)) {
            mTags.addAll(Arrays.asList(tags.split(",")));
        }

        final TagListDialog dialog = new TagListDialog(requireContext(), mTags);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, v -> confirmTags(dialog, v));
        dialog.show();
    }

    private void confirmTags(TagListDialog dialog, View v) {
        applyTags(dialog.getSelectedTags());
        dialog.dismiss();
    }

    public final void applyTags(List<String> tags) {
        // Joins ids in the same comma format that showTagDialog and tagNames split; ["3", "7"]
        // becomes "3,7", and an empty selection becomes an empty string.
        String tagConnect = TextUtils.join(",", tags.toArray());
        presenter.updateTags(tagConnect);
    }

    @Override
    public void openDetail(String bookId) {
        Bundle detailArgs = new Bundle();
        detailArgs.putString("id", bookId);
        FragmentNavigator.navigate(requireContext(), DetailFragment.class, detailArgs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any RESULT_OK reply replaces coverUri and previews the image; the presenter only
            // receives it when onDone runs.
            coverUri = data.getData();
            ImageLoader.loadUri(
                    this,
                    coverUri,
                    ivCover);
        }
    }

    /**
     * Maps stored ids to display names in AppConfig's order, not the stored order: stored "7,3"
     * with tags [3:A, 7:B] gives "A, B". Ids with no matching tag are dropped.
     */
    public final String tagNames(String tags) {
        if(!TextUtils.isEmpty(tags)) {
            List<String> selectedTags = Arrays.asList(tags.split(","));
            List<ShelfItem> listTags = AppConfig.getInstance().getTags();
            List<String> newList = new ArrayList<>();
            if(listTags != null) {
                for(ShelfItem tag : listTags) {
                    if(selectedTags.contains(tag.getId())) {
                        newList.add(tag.getName());
                    }
                }
                return TextUtils.join(", ", newList);
            }
        }
        return null;
    }

    /**
     * Every action row gets the same rounded-border drawable; onViewCreated calls this once per
     * row.
     */
    public final void applyCardBackground(View ll) {
        ll.setBackground(DrawableUtils.roundedBorder(
                Color.TRANSPARENT,
                ThemeUtils.resolveColor(R.attr.colorBackgroundLight),
                DisplayUtils.dpToPxInt(1),
                DisplayUtils.dpToPxInt(3)
        ));
    }

    /**
     * Receives a book id from the migrate link in showBook, opens the migration screen for it, and
     * closes this dialog.
     */
    public final void open(String url) {
        FragmentNavigator.navigate(requireContext(), BookMigrationFragment.class, BookMigrationFragment.newArguments(url));
        dismiss();
    }
}
