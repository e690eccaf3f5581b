/*
 * Assigns the fragment's title, cover, name, author, settings, link and description views from the
 * source view. It also wires the back icon through a debouncing click listener to onBack. unbind
 * nulls every field, removes that listener and refuses a second call.
 */
package com.cyvivia.app.ui.extensions.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public final class ExtensionConfigFragment_ViewBinding implements Unbinder {
    public ExtensionConfigFragment fragment;

    public View backView;

    @UiThread
    public ExtensionConfigFragment_ViewBinding(final ExtensionConfigFragment fragment, View source) {
        this.fragment = fragment;

        fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        fragment.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        fragment.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        fragment.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        // Kept as a plain View with no cast, because the fragment only sets a click listener on
        // it.
        fragment.btnSet = Utils.findRequiredView(source, R.id.btn_set, "field 'btnSet'");
        fragment.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
        fragment.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        View view;
        // The back icon is looked up only to wire the click and is not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
        // Held here so unbind can remove the listener.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        ExtensionConfigFragment fragment = this.fragment;
        // Throws on a second unbind because the fragment reference is already null.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.tvTitle = null;
        fragment.ivCover = null;
        fragment.tvName = null;
        fragment.tvAuthor = null;
        fragment.btnSet = null;
        fragment.tvLink = null;
        fragment.tvDescription = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
