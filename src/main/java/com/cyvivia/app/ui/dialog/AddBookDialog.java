/*
 * Shows a dialog asking to add a named book to the shelf, with a follow checkbox row that appears
 * only when the caller passes isSearching. The constructor sets the layout, binds the views, then
 * fills the title and the text. Callers read the choice through isFollowChecked, and tapping the
 * whole row toggles the box.
 */
package com.cyvivia.app.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;
import com.cyvivia.app.widget.SmoothCheckBox;

import unnamed.BaseDialog;

public class AddBookDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    public FontTextView tvContent;
    @BindView(R.id.cb_follow)
    public SmoothCheckBox cbFollow;
    @BindView(R.id.ll_follow)
    public LinearLayout llFollow;

    public AddBookDialog(Context context, String bookName, boolean isSearching) {
        super(context);
        setContentLayout(R.layout.layout_add_book);
        // Binding must come after setContentLayout because the views are looked up in that layout;
        // before this line the fields are null.
        ButterKnife.bind(this);

        setTitle(R.string.add_book);
        // GONE removes the row from layout entirely, so when not searching the checkbox keeps its
        // initial state.
        llFollow.setVisibility(isSearching ? View.VISIBLE : View.GONE);
        // bookName is formatted into the resource string before the HTML parse, so markup in
        // either one is rendered.
        tvContent.setText(Html.fromHtml(getContext().getString(R.string.add_book_shelf, bookName)));
    }

    public boolean isFollowChecked() {
        return cbFollow.isChecked();
    }

    @OnClick(R.id.ll_follow)
    public void onChangeFollow() {
        cbFollow.toggle(true);
    }
}
