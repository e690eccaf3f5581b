/*
 * Tab layout that gives every added tab a custom view from item_tab, which holds a label and a
 * badge. The label and badge colours follow the tab text colours. setBadge shows a positive count
 * on a tab or hides its badge, and setTabTextColors recolours the labels of tabs that already
 * exist.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;

import unnamed.DisplayUtils;
import unnamed.RoundRectDrawables;

public class AppTabLayout extends TabLayout {
  public AppTabLayout(@NonNull Context context) {
    super(context);
  }

  public AppTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public AppTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
    // The custom view must be set before super.addTab, and the text1 and tv_badge lookups below
    // depend on item_tab providing them.
    tab.setCustomView(R.layout.item_tab);
    TextView textViewTab = tab.getCustomView().findViewById(android.R.id.text1);
    TextView tvBadge = tab.getCustomView().findViewById(R.id.tv_badge);
    // The badge fill uses the default-state colour of the tab text colours, so it matches the
    // unselected label colour at the moment the tab is added.
    tvBadge.setBackground(RoundRectDrawables.create(
            getTabTextColors().getDefaultColor(),
        0,
        0,
        DisplayUtils.dpToPx(30.0F)));

    textViewTab.setTextColor(getTabTextColors());
    super.addTab(tab, position, setSelected);
  }

  /**
   * A value of zero or less hides the badge. For example, setBadge(1, 5) shows "5" and setBadge(1,
   * 0) hides it. A position with no tab returns null from getTabAt and is ignored.
   */
  public void setBadge(int position, int value) {
    final TabLayout.Tab tab = getTabAt(position);
    if (tab != null) {
      TextView tvBadge = tab.getCustomView().findViewById(R.id.tv_badge);
      if (value > 0) {
        tvBadge.setVisibility(VISIBLE);
        tvBadge.setText(String.valueOf(value));
      } else {
        tvBadge.setVisibility(GONE);
      }
    }
  }

  @Override
  public void setTabTextColors(@Nullable ColorStateList textColor) {
    // Labels set in addTab kept the old colour list, so each existing tab's custom label is
    // recoloured here before super stores the new list.
    for (int i = 0; i < getTabCount(); i++) {
      final TabLayout.Tab tab = getTabAt(i);
      TextView textViewTab = tab.getCustomView().findViewById(android.R.id.text1);
      textViewTab.setTextColor(textColor);
    }
    super.setTabTextColors(textColor);
  }
}
