/*
 * Builds a confirmation dialog for removing a book from the shelf. It sets the layout, binds
 * tvContent, sets the title, and fills the message from a string resource formatted with the book
 * name and rendered as HTML. It then adds a cancel button with no listener.
 */
package com.cyvivia.app.ui.dialog;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import unnamed.BaseDialog;
import unnamed.HtmlUtils;

public class DeleteBookDialog extends BaseDialog{

    @BindView(R.id.tv_content)
    FontTextView tvContent;

    public DeleteBookDialog(
            Context context,
            String name
    ) {
        super(context);
        
        setContentLayout(R.layout.layout_delete_book);
        ButterKnife.bind(this);

        setTitle(R.string.delete_in_shelf);

        String html = context.getResources().getString(R.string.delete_book_note, name);
        tvContent.setText(HtmlUtils.fromHtml(html, 0));

        setNegativeButton(R.string.cancel, null);
    }
}
