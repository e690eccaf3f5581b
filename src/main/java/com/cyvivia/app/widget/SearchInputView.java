/*
 * A search box that reports the keyboard's search action to a listener and keeps its text free of
 * character styling. initView runs from every constructor and sets the shared typeface, the
 * editor-action handler and a watcher that strips styles after each edit.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class SearchInputView extends FontEditText {
    public OnSearchKeyListener searchKeyListener;

    public SearchInputView(Context context) {
        super(context);
        initView();
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; any other action returns false and keeps its default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchKeyListener.onSearchKey();
            return true;
        }
        return false;
    }

    public final void initView() {
        setTypeface(FontTextView.getStaticTypeface());
        setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Removing spans leaves the characters unchanged, so the watcher is not triggered
                // again, and pasted styled text becomes plain.
                CharacterStyle[] spans = s.getSpans(0, s.length(), CharacterStyle.class);
                for (CharacterStyle span: spans) {
                    s.removeSpan(span);
                }
            }
        });
    }

    public void setOnSearchKeyListener(OnSearchKeyListener searchKeyListener) {
        this.searchKeyListener = searchKeyListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Converting to String also drops any spans in text set from code.
        super.setText(text.toString(), type);
    }

    public interface OnSearchKeyListener {
        void onSearchKey();
    }
}
