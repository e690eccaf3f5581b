/*
 * Holds the two views of the end item in a RecyclerView, a text and a button, bound through
 * ButterKnife, and tints both with one theme color through setColors.
 */
package com.cyvivia.app.reader.comic.views.chap.page;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

public class EndViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_text)
    public FontTextView tvText;

    @BindView(R.id.bt_check_new_chap)
    public FlatButton btReload;

    public EndViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The button takes the color twice, once as its flat color and once as its text color, so it
     * matches the label above it.
     */
    public void setColors(int color) {
        tvText.setTextColor(color);
        btReload.setFlatColor(color);
        btReload.setTextColor(color);
    }
}
