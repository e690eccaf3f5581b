/*
 * The constructor drops the platform title, installs the fixed frame layout and looks up its
 * title, content, button-bar and button views, then gives the window a background from the theme.
 * Every content setter, including the overridden setContentView pair, ends in setCustomView, so
 * callers fill only the content area and the frame with its title and buttons stays in place. The
 * title hides itself on null, and the button bar is made visible by the first button set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.cyvivia.app.R;

/**
 * The app's dialog: an optional title, the content layout and up to two text buttons. A button
 * without a listener dismisses the dialog; a button with one leaves dismissing to the listener.
 */
public class BaseDialog extends AppCompatDialog {
    public final TextView tvTitle;
    public final ViewGroup contentView;
    public final View buttonBar;
    public final TextView btnPositive;
    public final TextView btnNegative;

    public BaseDialog(Context context) {
        super(context);
        // Requested before any content is set; the title shows in tvTitle instead.
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // Calls super directly because this class's setContentView is overridden to fill
        // contentView, which is still unassigned at this point.
        super.setContentView(R.layout.layout_base_dialog);
        tvTitle = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.fl_dialog_content);
        buttonBar = findViewById(R.id.ll_dialog_buttons);
        btnPositive = findViewById(R.id.btn_dialog_positive);
        btnNegative = findViewById(R.id.btn_dialog_negative);
        if (getWindow() != null) {
            // The background colour comes from the theme's colorBackgroundPrimary; the 8 dp value
            // is converted to pixels first.
            getWindow().setBackgroundDrawable(DrawableUtils.createBackground(
                    ThemeUtils.getAttrColor(R.attr.colorBackgroundPrimary), 0, 0, DisplayUtils.dpToPx(8)));
        }
    }

    /** Puts the layout into the content area. */
    public View setContentLayout(@LayoutRes int layoutId) {
        // Inflated against contentView so its layout params suit that parent, but not attached;
        // setCustomView adds it after clearing.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, contentView, false);
        setCustomView(view);
        return view;
    }

    /** Puts the view into the content area, in place of any earlier content. */
    public void setCustomView(View view) {
        // Cleared first, so each call replaces the content rather than stacking views.
        contentView.removeAllViews();
        contentView.addView(view);
    }

    public void setView(View view) {
        setCustomView(view);
    }

    public void setView(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    public void setCustomView(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    /**
     * Overridden so that code calling setContentView fills the content area rather than replacing
     * the whole frame.
     */
    @Override
    public void setContentView(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    @Override
    public void setContentView(View view) {
        setCustomView(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        // Only null hides the title row; an empty string keeps it visible but blank.
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setPositiveButton(@StringRes int textId, View.OnClickListener listener) {
        setButton(btnPositive, getContext().getString(textId), listener);
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        setButton(btnPositive, text, listener);
    }

    public void setNegativeButton(@StringRes int textId, View.OnClickListener listener) {
        setButton(btnNegative, getContext().getString(textId), listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        setButton(btnNegative, text, listener);
    }

    /**
     * Calling this again on the same button replaces its text and listener; showing either button
     * also shows the bar.
     */
    private void setButton(TextView button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        buttonBar.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            } else {
                dismiss();
            }
        });
    }
}
