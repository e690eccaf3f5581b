/*
 * Popup whose only view field is a RecyclerView bound from R.id.list_extension; its constructor
 * passes null to BasePopup.
 */
package com.cyvivia.app.ui.homesearch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BasePopup;

public class FilterPopupWindow extends BasePopup {

    @BindView(R.id.list_extension)
    public RecyclerView listExtension;

    protected FilterPopupWindow() {
        super(null);
    }
}
