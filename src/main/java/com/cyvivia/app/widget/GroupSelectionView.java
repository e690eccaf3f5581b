/*
 * Shows selectable chips in wrapping rows using a FlexboxLayoutManager. setItems copies the given
 * items into a new list, first adding an "all" entry with a null value if setAddSelectAll was
 * enabled, and passes that list to ItemAdapter. The view and the adapter share the same Item
 * objects, so both setItemSelected and taps change the selected flags on the Items themselves.
 * Taps follow single-choice or multi-choice rules according to setMultiChoose. Call
 * setAddSelectAll before setItems, and setItems before setItemSelected or the getters, since they
 * read the list setItems builds.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThemeUtils;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import androidx.core.graphics.ColorUtils;

public class GroupSelectionView extends RecyclerView {

  private ItemAdapter adapter;
  private List<Item> items;
  private boolean multiChoose;
  private boolean addSelectAll;

  public GroupSelectionView(@NonNull Context context) {
    super(context);
    initLayout();
  }

  public GroupSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initLayout();
  }

  public GroupSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout();
  }

  private void initLayout() {
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
    // Flexbox constants: row direction (0), flex-start justification (0) and wrapping enabled (1).
    flexboxLayoutManager.setFlexDirection(0);
    flexboxLayoutManager.setJustifyContent(0);
    flexboxLayoutManager.setFlexWrap(1);

    adapter = new ItemAdapter();
    setLayoutManager(flexboxLayoutManager);
    setAdapter(adapter);
  }

  public List<String> getItemSelected() {
    return adapter.getSelectedItems();
  }

  public String getSingleItemSelected() {
    return adapter.getSingleSelectedItem();
  }

  public void setAddSelectAll(boolean addSelectAll) {
    this.addSelectAll = addSelectAll;
  }

  /**
   * Marks each item whose value appears in itemSelected and unmarks the rest. If nothing matches,
   * it selects the first item instead. For example, with [all, a, b] and ["x"], only "all" ends up
   * selected.
   */
  public void setItemSelected(List<String> itemSelected) {
    int numberSelected = 0;
    // A null list skips matching and goes straight to selecting the first item.
    if (itemSelected != null || items.isEmpty()) {
      for (Item item : items) {
        Item.setSelected(item, itemSelected.contains(Item.getValue(item)));
        if (Item.isSelected(item)) {
          numberSelected++;
        }
      }

      if (numberSelected != 0) {
        return;
      }
    }

    if (!items.isEmpty()) {
      Item.setSelected(items.get(0), true);
    }
  }


  public void setItems(List<Item> items) {
    this.items = new ArrayList<>();
    if (addSelectAll) {
      // The null value is how the adapter recognises the "all" chip, since it tests for an empty
      // value.
      this.items.add(new Item(null, getResources().getString(R.string.all)));
    }
    this.items.addAll(items);

    // The adapter keeps this same list rather than a copy.
    adapter.setData(this.items);
  }

  public void setMultiChoose(boolean multiChoose) {
    this.multiChoose = multiChoose;
    adapter.setMultiChoose(multiChoose);
  }

  /**
   * value is what the getters report, label is what is shown, and selected is changed both by the
   * view and by taps.
   */
  public static class Item {
    private String value;
    private String label;
    private boolean selected;

    public Item(String value, String label) {
      this.value = value;
      this.label = label;
    }

    public static String getValue(Item item) {
      return item.value;
    }

    public static boolean isSelected(Item item) {
      return item.selected;
    }

    public static String getLabel(Item item) {
      return item.label;
    }

    public static void setSelected(Item item, boolean selected) {
      item.selected = selected;
    }
  }

  public static class ItemAdapter extends RecyclerView.Adapter<GroupSelectionView.ItemHolder> {
    private List<Item> items;
    private boolean multiChoose;

    @NonNull
    @Override
    public GroupSelectionView.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new GroupSelectionView.ItemHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupSelectionView.ItemHolder holder, int position) {
      Item item = items.get(position);
      holder.textTag.setText(Item.getLabel(item));

      // Selected chips use the primary button colour. Unselected chips use the light text colour
      // at alpha 100 of 255.
      int textColor = Item.isSelected(item)
              ? ThemeUtils.getColor(R.attr.colorButtonPrimary)
              : ColorUtils.setAlphaComponent(ThemeUtils.getColor(R.attr.colorTextPrimaryLight), 100);

      int backgroundColor = Item.isSelected(item)
              ? ColorUtils.setAlphaComponent(ThemeUtils.getColor(R.attr.colorButtonPrimary), 50)
              : ThemeUtils.getColor(R.attr.colorBackgroundPrimary);

      // setAlphaComponent replaces the alpha rather than scaling it. Whichever branch chose the
      // colours, the fill ends at alpha 30 and the border at alpha 100.
      holder.itemView.setBackground(
              DrawableUtils.roundRect(
                      ColorUtils.setAlphaComponent(backgroundColor, 30),
                      ColorUtils.setAlphaComponent(textColor, 100),
                      DisplayUtils.dpToPx(1.0F),
                      DisplayUtils.dpToPx(4.0F)
              )
      );

      holder.textTag.setTextColor(textColor);
      // The listener is set again on every bind, so it always captures the item now bound at this
      // position.
      holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    @Override
    public int getItemCount() {
      return items == null ? 0 : items.size();
    }

    /**
     * In multi-choice, tapping an empty-value chip clears all others and selects it. Tapping any
     * other chip toggles it, and item 0 is then selected only if no chip from index 1 on is
     * selected. For example, with [all, a, b] and only a selected, tapping a selects "all" again.
     * In single-choice, exactly the tapped chip ends selected.
     */
    private void onItemClick(Item item, View v) {
      if (multiChoose) {
        if (TextUtils.isEmpty(Item.getValue(item))) {
          for (Item value : items) {
            Item.setSelected(value, false);
          }
          Item.setSelected(item, true);
        } else {
          Item.setSelected(item, !Item.isSelected(item));
          Item.setSelected(items.get(0), true);

          for (int i = 1; i < items.size(); i++) {
            if (Item.isSelected(items.get(i))) {
              Item.setSelected(items.get(0), false);
              break;
            }
          }
        }
      } else {
        for (Item cat : items) {
          Item.setSelected(cat, false);
        }
        Item.setSelected(item, true);
      }

      // A full refresh is used because a tap can change any chip's colours.
      notifyDataSetChanged();
    }

    void setData(List<Item> cats) {
      this.items = cats;
      notifyDataSetChanged();
    }

    void setMultiChoose(boolean multiChoose) {
      this.multiChoose = multiChoose;
    }

    /**
     * Returns null when the first item has an empty value and is selected, meaning "all".
     * Otherwise it returns the selected values in list order. There must be at least one item.
     */
    List<String> getSelectedItems() {
      List<String> selected = new ArrayList<>();
      if (TextUtils.isEmpty(Item.getValue(items.get(0))) && Item.isSelected(items.get(0))) {
        return null;
      }
      for (int i = 0; i < items.size(); i++) {
        if (Item.isSelected(items.get(i))) {
          selected.add(Item.getValue(items.get(i)));
        }
      }
      return selected;
    }

    /**
     * Returns the first selected value, or null when none is selected. The "all" chip also yields
     * null because its value is null.
     */
    String getSingleSelectedItem() {
      for (int i = 0; i < items.size(); i++) {
        if (Item.isSelected(items.get(i))) {
          return Item.getValue(items.get(i));
        }
      }
      return null;
    }
  }

  public static class ItemHolder extends RecyclerView.ViewHolder {
    private TextView textTag;

    ItemHolder(@NonNull View itemView) {
      super(itemView);

      textTag = itemView.findViewById(R.id.tv_tag);
    }
  }
}
