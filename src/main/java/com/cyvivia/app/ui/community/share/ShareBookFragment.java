/*
 * Shows a bottom-anchored dialog where the user types a message to share one book, whose id
 * arrives in the fragment arguments. newInstance stores the id under "bookId", and createPresenter
 * reads that key back, so the fragment should be built through newInstance. Once the view exists,
 * the presenter is asked to load the book and hands it back through showBook. The share button
 * passes a non-empty message to the presenter, and showShareSuccess shows a toast and closes the
 * dialog. The companion binding class fills and later nulls the view fields.
 */
package com.cyvivia.app.ui.community.share;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.BaseReaderFragment;
import unnamed.BookEntity;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.SharePresenter;
import unnamed.SharePresenterImpl;
import unnamed.ShareView;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;

public class ShareBookFragment extends BaseReaderFragment<SharePresenter> implements ShareView {

    @BindView(R.id.iv_book_cover)
    public ImageView ivBookCover;
    @BindView(R.id.tv_book_name)
    public TextView tvBookName;
    @BindView(R.id.tv_book_link)
    public TextView tvBookLink;
    @BindView(R.id.tv_message)
    public EditText tvMessage;
    @BindView(R.id.btn_share)
    public View btnShare;

    /**
     * The "bookId" key written here is the one createPresenter reads; without these arguments
     * getArguments() would be null there.
     */
    public static ShareBookFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("bookId", id);
        ShareBookFragment fragment = new ShareBookFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not being shown as a dialog, so the window
        // styling is skipped then.
        if (dialog != null) {
            // The transparent window background lets the layout's own background show, and the
            // window is set to full width, content height, pinned to the bottom.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loaded book comes back to this fragment through showBook.
        presenter.loadBook();
        tvMessage.setBackground(DrawableUtils.createBorderDrawable(0,
                ThemeUtils.getColor(R.attr.colorDivider),
                DisplayUtils.dpToPx(1),
                DisplayUtils.dpToPx(3))
        );

        // The keyboard is requested 200 ms later, not right away; showKeyboard guards against the
        // views having been unbound by then.
        view.postDelayed(this::showKeyboard, 200);
    }


    @Override
    public void showBook(BookEntity bookEntity) {
        tvBookName.setText(bookEntity.getName());
        tvBookLink.setText(bookEntity.getBookSource());
        // The cover is drawn with a corner radius of 3 dp converted to pixels.
        ImageLoader.loadRounded(getContext(), bookEntity.getCover(), DisplayUtils.dpToPx(3), ivBookCover);
    }

    @Override
    public SharePresenter createPresenter() {
        return new SharePresenterImpl(getArguments().getString("bookId"));
    }

    @OnClick(R.id.btn_share)
    public void onShare() {
        String message = tvMessage.getText().toString();
        // An empty message does nothing and leaves the button enabled.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The button is disabled before sending, so a second tap cannot send the message again
        // while the first request is in progress.
        btnShare.setEnabled(false);
        presenter.share(message);
    }

    private void showKeyboard() {
        // The dialog may have closed within the 200 ms; its views are unbound then.
        if (tvMessage != null) {
            KeyboardUtils.showKeyboard(tvMessage);
        }
    }

    @Override
    public void showShareSuccess(String bookName) {
        // The toast is built from the context before dismiss() closes the dialog.
        ToastUtils.successMessage(getContext(),
                getString(R.string.share_book_success, bookName)).show();
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_book;
    }
}
