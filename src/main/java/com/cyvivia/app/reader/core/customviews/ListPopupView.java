/*
 * A preference-style row that shows a title and the currently chosen entry, and opens a selection
 * popup when tapped. init inflates the row, binds its views through ButterKnife and routes every
 * touch through a GestureDetector. A single tap builds popup labels from entries and shows a
 * SelectionPopup near the touch, opened at the current position. Picking an item sets position,
 * refreshes the summary and calls selectListener. position -1 means nothing is chosen, and
 * updateSummary shows an empty summary for any position outside entries.
 */
package com.cyvivia.app.reader.core.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelectionPopup;

public class ListPopupView extends LinearLayout {

    public interface OnSelectListener {

        void onSelect(int position, Entry entry);
    }

    /**
     * One choice: primary is shown as the summary, and in the popup a multiline entry adds
     * secondary on a second line.
     */
    public static class Entry {

        public String  primary;
        public String  secondary;
        public boolean multiline;

        public Entry(String primary, String secondary, boolean multiline) {
            this.primary = primary;
            this.secondary = secondary;
            this.multiline = multiline;
        }

        public String getPrimary() {
            return primary;
        }

        public String getSecondary() {
            return secondary;
        }

        public static boolean isMultiline(Entry entry) {
            return entry.multiline;
        }
    }

    /**
     * -1 until something is chosen or set.
     */
    public int position = -1;
    public List<Entry> entries;
    public OnSelectListener selectListener;

    @BindView(R.id.tv_title)    public TextView tvTitle;
    @BindView(R.id.tv_summary)  public TextView tvSummary;
    @BindView(R.id.iv_next)     public ImageView ivNext;

    public ListPopupView(Context context) {
        this(context, null);
    }

    public ListPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Example: entry ("Serif", "Classic", true) becomes "Serif\nClassic"; with multiline false it
     * is just "Serif".
     */
    private List<CharSequence> getValues() {
        List<CharSequence> values = new ArrayList<>();
        for (Entry entry : entries) {
            if (Entry.isMultiline(entry)) {
                values.add(entry.getPrimary() + "\n" + entry.getSecondary());
            } else {
                values.add(entry.getPrimary());
            }
        }
        return values;
    }

    @SuppressLint("ResourceType")
    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.pref_list_layout, this);
        setGravity(Gravity.CENTER_VERTICAL);

        // Must follow inflate, since it looks up the inflated children; ListPopupView_ViewBinding
        // fills the three annotated fields.
        ButterKnife.bind(this);

        GestureDetector helper = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With no entries a tap is consumed without opening anything.
                if (entries == null || entries.isEmpty()) {
                    return true;
                }

                List<CharSequence> values = getValues();

                SelectionPopup popup = new SelectionPopup(getContext(), values, position);
                popup.setOnItemSelectedListener(this::selectItem);
                popup.showNearTouch(ListPopupView.this, e);

                return true;
            }

            // Called by the popup with the chosen index; position here is that index, not the
            // field.
            private void selectItem(int position) {
                ListPopupView.this.setPosition(position);
                if (selectListener != null) {
                    selectListener.onSelect(position, entries.get(position));
                }
            }
        });
        // Returning true for every event, including the down, keeps the detector receiving the
        // whole gesture so it can recognise the tap. The framework skips a touch listener on a
        // disabled view, so taps do nothing after setEnabled(false).
        setOnTouchListener((v, event) -> {
            helper.onTouchEvent(event);
            return true;
        });
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        setTitle(getResources().getString(resId));
    }

    public int getPosition() {
        return position;
    }

    public final void updateSummary() {
        if (entries != null && position >= 0 && position < entries.size()) {
            tvSummary.setText(entries.get(position).getPrimary());
        } else {
            tvSummary.setText("");
        }
    }

    public void setPosition(int position) {
        this.position = position;
        updateSummary();
    }

    /**
     * position is kept as it is, so a shorter list can leave it out of range, which updateSummary
     * shows as an empty summary.
     */
    public void setEntries(List<Entry> entries) {
        this.entries = entries;
        updateSummary();
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setColor(int color) {
        tvTitle.setTextColor(color);
        tvSummary.setTextColor(color);
        tvSummary.setHintTextColor(color);
        ivNext.setColorFilter(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Dimmed to half opacity while disabled.
        setAlpha(enabled ? 1f : 0.5f);
    }

}
