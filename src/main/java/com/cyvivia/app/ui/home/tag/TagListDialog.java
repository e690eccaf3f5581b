/*
 * Builds a scrollable column with one check box per tag from AppConfig.getTags, checking those
 * whose id is in selectedIds, and getSelectedTags reads back the checked ids.
 */
package com.cyvivia.app.ui.home.tag;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.BaseDialog;
import unnamed.DisplayUtils;
import unnamed.ShelfItem;

/**
 * Dialog listing every shelf tag with a check box; the tags whose ids were passed in start
 * checked. getSelectedTags gives the ids checked when the user confirms.
 */
public class TagListDialog extends BaseDialog {
    /**
     * tags and boxes are parallel lists: the box at index i stands for the tag at index i, which
     * getSelectedTags depends on.
     */
    public final List<ShelfItem> tags = new ArrayList<>();
    public final List<CheckBox> boxes = new ArrayList<>();

    public TagListDialog(Context context, List<String> selectedIds) {
        super(context);
        setTitle(com.cyvivia.app.R.string.tag);
        List<ShelfItem> all = AppConfig.getInstance().getTags();
        // With no tags configured the dialog shows an empty list and getSelectedTags returns an
        // empty list.
        if (all != null) {
            tags.addAll(all);
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtils.dpToPx(16);
        list.setPadding(padding, 0, padding, 0);
        for (ShelfItem tag : tags) {
            CheckBox box = new CheckBox(context);
            box.setText(tag.getTitle());
            // selectedIds must not be null; matching is by id.
            box.setChecked(selectedIds.contains(tag.getId()));
            boxes.add(box);
            list.addView(box);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        setCustomView(scrollView);
    }

    public List<String> getSelectedTags() {
        List<String> ids = new ArrayList<>();
        // Ids come back in tag order, not in the order they were checked; with tags a, b, c and b
        // and c checked, the result is [b, c].
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                ids.add(tags.get(i).getId());
            }
        }
        return ids;
    }
}
