/*
 * Shows a plain settings row with a title and a summary, reusing the pref_list_layout view, and
 * has no click or selection handling of its own. The title comes from index 0 of the NormalLayout
 * styleable and is applied even without attributes, which leaves the title empty for a row built
 * in code. The summary changes only through setSummary.
 */
package com.cyvivia.app.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;


public class NormalLayout extends LinearLayout {

    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_summary) public TextView tvSummary;

    public CharSequence title;

    public NormalLayout(Context context) {
        super(context);
        init(context, null);
    }

    public NormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NormalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.pref_list_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs,
                    R.styleable.NormalLayout);
            this.title = t.getText(0);
            t.recycle();
        }
        tvTitle.setText(title);
    }

    public void setSummary(CharSequence summary) {
        tvSummary.setText(summary);
    }
}
