/*
 * Shows a settings row whose summary is one entry from a list, picked from a ShelfPopupMenu. The
 * row consumes every touch and feeds it to a gesture detector. A single tap opens the menu with
 * this view, the tap event and the current position, and the chosen index goes to the
 * OnSelectChangeListener. The menu choice is not written back here; only setPosition updates the
 * summary and the stored position.
 */
package com.cyvivia.app.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;

import java.util.Arrays;
import java.util.List;

import androidx.core.view.GestureDetectorCompat;
import unnamed.ShelfPopupMenu;

public class ListLayout extends LinearLayout {

    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_summary) public TextView tvSummary;

    public CharSequence title;
    public List<CharSequence> entries;
    public OnSelectChangeListener onSelectChangeListener;
    public int position;

    public ListLayout(Context context) {
        // Both shorter constructors delegate to the three-argument one, so init runs exactly once
        // per instance.
        this(context, null);
    }

    public ListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public static void handleSingleTap(ListLayout layout, MotionEvent event) {
        layout.showDialog(event);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onItemSelectListener) {
        this.onSelectChangeListener = onItemSelectListener;
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.pref_list_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs,
                    R.styleable.ListLayout);
            this.title = t.getText(1);
            // Entries from XML are optional. Without them, entries stays null until setEntries is
            // called.
            if (t.hasValue(0)) {
                this.entries = Arrays.asList(t.getTextArray(0));
            }
            t.recycle();
        }
        tvTitle.setText(title);
        GestureDetectorCompat gestureHelper = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                ListLayout.handleSingleTap(ListLayout.this, e);
                return true;
            }
        });
        // Returning true claims the whole gesture, including the down event the detector needs in
        // order to recognise a tap-up. Because the view's own touch handling is skipped, click
        // listeners on this row do not fire.
        setOnTouchListener((v, event) -> {
            gestureHelper.onTouchEvent(event);
            return true;
        });
    }

    public final void showDialog(MotionEvent e) {
        ShelfPopupMenu menu = new ShelfPopupMenu(getContext(), entries, position);
        menu.setOnSelectListener(this::onItemSelected);
        menu.show(this, e);
    }

    private void onItemSelected(int position) {
        onSelectChangeListener.onItemSelected(position);
    }

    public void setEntries(List<CharSequence> entries) {
        this.entries = entries;
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = Arrays.asList(entries);
    }

    /**
     * Clamps the value into the entry range before showing that entry. With 3 entries, 5 becomes 2
     * and -1 becomes 0, and the clamped value is the one stored. With null or empty entries, the
     * raw value is stored and the summary is left unchanged.
     */
    public void setPosition(int position) {
        if (entries != null && entries.size() > 0) {
            if (position < 0) {
                position = 0;
            } else if (position >= entries.size()) {
                position = entries.size() - 1;
            }
            tvSummary.setText(entries.get(position));
        }

        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public interface OnSelectChangeListener {
        void onItemSelected(int position);
    }
}
