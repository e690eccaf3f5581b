/*
 * A search bar that switches between a clickable placeholder label and an editable input, and
 * shows or hides the soft keyboard as it does. Tapping the placeholder calls showSearch, which
 * reveals and focuses the input, selects any old text and posts a keyboard request 200 ms later.
 * The search key or the search icon leads to submitSearch, which hides the input and reports the
 * query. Each edit is copied into the placeholder; typed edits go to textListener, while setText
 * sets suppressTextChange first so its change is not reported. alwaysOpen keeps the whole view
 * visible while the input is hidden.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.cyvivia.app.R;

import unnamed.StringUtils;

public class SearchView extends FrameLayout implements View.OnClickListener {

    public SearchInputView inputView;
    public TextView placeholderView;

    public SearchViewVisibilityListener visibilityListener;
    public SearchViewTextListener textListener;

    public boolean alwaysOpen;
    /**
     * Set by setText just before a programmatic change and cleared in afterTextChanged right after
     * it, so only that one change goes unreported; the clearing happens only while textListener is
     * non-null.
     */
    public boolean suppressTextChange = false;

    public SearchView(Context context) {
        super(context);
        initViews();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void onInputSubmit() {
        String query = inputView.getText().toString();
        submitSearch(query);
    }

    /**
     * INVISIBLE rather than GONE keeps the label's layout space.
     */
    private void onPlaceholderClick(View view) {
        placeholderView.setVisibility(View.INVISIBLE);
        showSearch();
    }

    private void submitInputText() {
        String query = getText();
        submitSearch(query);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Called only from the post in scheduleShowKeyboard, after showSearch has made the input
        // visible and focused.
        imm.showSoftInput(inputView, InputMethodManager.SHOW_FORCED);
    }

    public void hideSearch() {
        placeholderView.setVisibility(VISIBLE);
        inputView.setVisibility(INVISIBLE);
        inputView.clearFocus();

        hideKeyboard();
        // With alwaysOpen the view itself stays visible and only the input gives way to the
        // placeholder; otherwise the whole widget goes GONE and takes no layout space.
        setVisibility(alwaysOpen ? VISIBLE : GONE);

        if (visibilityListener != null) {
            visibilityListener.onSearchHidden();
        }
    }

    /**
     * Returns true when a manager exists and is active and a hide was asked for, not when a
     * keyboard was actually on screen.
     */
    public boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    public final void initViews() {
        inflate(getContext(), R.layout.search_view, this);
        inputView = findViewById(R.id.edit_search);
        placeholderView = findViewById(R.id.tv_search);

        ImageView iconSearch = findViewById(R.id.iv_search);
        ImageView iconClose = findViewById(R.id.iv_close_search);

        iconClose.setOnClickListener(this);
        iconSearch.setOnClickListener(this);

        inputView.setOnSearchKeyListener(this::onInputSubmit);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // The placeholder copies the input, so the collapsed bar still shows the last
                // query.
                placeholderView.setText(text);
                if (textListener != null) {
                    // Programmatic text changes are not reported as typing
                    if (!suppressTextChange) {
                        textListener.onSearchTextChanged(text.toString());
                    }
                    suppressTextChange = false;
                }
            }
        });
        placeholderView.setOnClickListener(this::onPlaceholderClick);
    }

    public String getText() {
        return inputView.getText().toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_search: {
                // With text present, the close icon only clears it; a second tap on the now empty
                // input hides the search. The clear uses inputView.setText rather than
                // this.setText, so textListener hears it as an edit to the empty string.
                if (getText().length() > 0) {
                    inputView.setText("");
                    break;
                } else {
                    hideSearch();
                    break;
                }
            }
            case R.id.iv_search: {
                // The icon tap submits 100 ms later, reading the text through getText at that
                // moment rather than at the tap.
                new Handler().postDelayed(
                        this::submitInputText,
                        100
                );
                break;
            }
        }
    }

    public void showSearch() {
        setVisibility(View.VISIBLE);
        inputView.setVisibility(View.VISIBLE);
        inputView.requestFocus();
        // Selecting all existing text lets the first keystroke replace the old query.
        if (!StringUtils.isEmpty(inputView.getText())) {
            inputView.setSelection(0, inputView.getText().length());
        }
        scheduleShowKeyboard();

        if (visibilityListener != null) {
            visibilityListener.onSearchShown();
        }
    }

    public final void submitSearch(String query) {
        // Submitting changes no text, so the next afterTextChanged call is reported to textListener.
        suppressTextChange = false;
        // Hiding comes first, so onSearchHidden fires before onSearchSubmitted when both listeners
        // are set.
        hideSearch();
        if (textListener != null) {
            textListener.onSearchSubmitted(query);
        }
    }

    public final void scheduleShowKeyboard() {
        new Handler().postDelayed(
                this::showKeyboard,
                200
        );
    }

    public void setAlwaysOpen(boolean alwaysOpen) {
        setAlwaysOpen(alwaysOpen, true);
    }

    public void setHint(@StringRes int hint) {
        inputView.setHint(hint);
    }

    public void setListener(SearchViewVisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setText(CharSequence text) {
        // Only the next afterTextChanged is silenced; the placeholder still receives the new text.
        suppressTextChange = true;
        inputView.setText(text.toString());
    }

    public void setTextListener(SearchViewTextListener listener) {
        textListener = listener;
    }

    public interface SearchViewVisibilityListener {
        void onSearchShown();

        void onSearchHidden();
    }

    public void setAlwaysOpen(boolean alwaysOpen, boolean openNow) {
        this.alwaysOpen = alwaysOpen;
        // With openNow false the flag only affects later hideSearch calls; passing false for
        // alwaysOpen never hides the view here.
        if (alwaysOpen && openNow) {
            showSearch();
        }
    }

    public void setHint(CharSequence hint) {
        inputView.setHint(hint.toString());
    }

    public interface SearchViewTextListener {
        void onSearchTextChanged(String query);

        void onSearchSubmitted(String query);
    }
}
