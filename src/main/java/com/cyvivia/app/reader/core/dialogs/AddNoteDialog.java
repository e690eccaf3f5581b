/*
 * Builds a dialog for entering a note with a name, prefilled with the given name and note text. It
 * styles the fields, focuses the name field with the keyboard shown, and adds cancel and OK
 * buttons. OK passes both texts to the registered NoteListener and then dismisses, so setListener
 * must be called before the user can press OK.
 */
package com.cyvivia.app.reader.core.dialogs;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.base.ReadDialog;

import unnamed.ColorBlender;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;

public class AddNoteDialog extends ReadDialog {
    @BindView(R.id.edt_name)
    public EditText edName;

    @BindView(R.id.edt_note)
    public EditText edNote;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_content)
    public TextView tvContent;

    /**
     * onConfirm calls this listener without a null check, so if it is never set, pressing OK
     * throws.
     */
    public NoteListener listener;

    public AddNoteDialog(@NonNull Context context, String name, String note) {
        super(context, R.layout.layout_read_add_note);

        edNote.setText(note);
        edNote.setTextColor(textColor);
        edNote.setHintTextColor(textColor);
        edName.setTextColor(textColor);
        edName.setHintTextColor(textColor);
        tvName.setTextColor(textColor);
        tvContent.setTextColor(textColor);
        ViewCompat.setBackground(edName, ColorBlender.createDrawable(backgroundColor, ReaderColorUtils.shade(backgroundColor, 0.06), DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(5.0F)));
        ViewCompat.setBackground(edNote, ColorBlender.createDrawable(backgroundColor, ReaderColorUtils.shade(backgroundColor, 0.06), DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(5.0F)));
        setTitle(R.string.add_note);
        edName.setText(name);
        // The name field gets focus even though the note is filled first, so the visible-keyboard
        // mode opens on the name.
        edName.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setNegativeButton(R.string.cancel, null);
        setPositiveButton(R.string.ok, this::onConfirm);
    }

    /**
     * Both fields are read at tap time, untrimmed, so empty strings reach the listener as they
     * are. dismiss runs only if onSave returns normally.
     */
    private void onConfirm(View view) {
        listener.onSave(edName.getText().toString(), edNote.getText().toString());
        dismiss();
    }

    public interface NoteListener {
        void onSave(String name, String note);
    }

    public void setListener(NoteListener listener) {
        this.listener = listener;
    }
}
