/*
 * Shows a settings row with a title and a path line inflated from pref_file_chooser, and registers
 * the row as its own click listener. The title is read from index 1 of the FileChooseLayout
 * styleable through getString, which yields null when that attribute is absent. tvPath is bound
 * but never written here, so its text comes from the layout or from callers using the public
 * field.
 */
package com.cyvivia.app.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;


public class FileChooseLayout extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_path) public TextView tvPath;

    public FileChooseLayout(Context context) {
        super(context);
        init(context, null);
    }

    public FileChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FileChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.pref_file_chooser, this);
        ButterKnife.bind(this);
        setOnClickListener(this);
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs,
                    R.styleable.FileChooseLayout);
            tvTitle.setText(t.getString(1));
            t.recycle();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
