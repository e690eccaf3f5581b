/*
 * Feeds a list of tag strings to a RecyclerView, one TagViewHolder per tag. Each tag is drawn as a
 * hash-prefixed label in the theme's primary button colour. setTags replaces the list contents and
 * refreshes the whole list.
 */
package com.cyvivia.app.ui.community.community.holders;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListViewHolder;
import unnamed.ShelfItem;
import unnamed.ThemeUtils;

public class TopicTagAdapter extends RecyclerView.Adapter<TopicTagAdapter.TagViewHolder> {
  /**
   * The same list instance is kept for the adapter's lifetime, and setTags copies elements into
   * it, so later changes to the caller's list do not show up.
   */
  public List<String> tags = new ArrayList<>();

  @Override public int getItemCount() {
    return tags.size();
  }

  @Override public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
    holder.bindTag(tags.get(position));
  }

  @NonNull
  @Override public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new TagViewHolder(parent);
  }

  /**
   * A null argument keeps the old tags but still triggers a full refresh, while an empty list
   * clears them.
   */
  public void setTags(List<String> data) {
    if (data != null) {
      tags.clear();
      tags.addAll(data);
    }
    notifyDataSetChanged();
  }

  public static class TagViewHolder extends BaseListViewHolder<ShelfItem> {
    @BindView(R.id.tv_tag) public TextView tvTag;

    public TagViewHolder(ViewGroup parent) {
      super(parent, R.layout.item_topic_tag);
    }

    public void bindTag(String text) {
      // Example: the tag "news" is shown as "#news".
      tvTag.setText("#" + text);
      tvTag.setTextColor(ThemeUtils.resolveColor(R.attr.colorButtonPrimary));
    }
  }
}
